/*
 * No-op listener whose five callbacks are empty, so a subclass overrides only what it needs, as
 * ActivationCodeTask does with success, failure and exception.
 */
package com.talvirio.gamesdk.task;

import com.talvirio.gamesdk.inter.IHttpBackListener;

import org.json.JSONObject;

/**
 * IHttpBackListener的空实现，按需覆写
 */
public class HttpBackImpl implements IHttpBackListener {
    @Override
    public void onHttpStart() {
    }

    @Override
    public void onHttpSuccess(JSONObject object) {
    }

    @Override
    public void onHttpFailure(String status, String error_msg) {
    }

    @Override
    public void onHttpException(String message) {
    }

    @Override
    public void onHttpFinish() {
    }
}
