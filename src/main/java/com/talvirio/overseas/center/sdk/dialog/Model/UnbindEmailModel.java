/*
 * Sends the requests that verify and remove the email bound to the current user. The caller never
 * passes its identity. userId comes from DataCenter.getInstance().getXyid() and token from
 * getToken(), both read when each method runs, so every request carries whatever session
 * DataCenter holds at that moment. Each call builds a fresh map and a fresh manager around the
 * given listener and returns nothing.
 */
package com.talvirio.overseas.center.sdk.dialog.Model;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IUnbindEmailModelListener;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class UnbindEmailModel implements IUnbindEmailModelListener {
    /**
     * No address is sent. The request carries only userId, token and languageCode.
     */
    @Override
    public void onSendUserEmail(HttpListener listener) {
        String url = Api.mBaseUrl.ON_SEND_USER_EMAIL_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("token", DataCenter.getInstance().getToken());
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Adds the user's emailCode to the same userId and token pair.
     */
    @Override
    public void onUnVerifyUserEmail(String emailCode, HttpListener listener) {
        String url = Api.mBaseUrl.ON_VERIFY_USER_EMAIL;
        Map<String, String> map = new HashMap<>();
        map.put("token", DataCenter.getInstance().getToken());
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("emailCode", emailCode);
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * The interface calls this parameter email, but here it is account and goes out under the key
     * account. Only token is sent, with no userId.
     */
    @Override
    @Deprecated
    public void onSendBindCode(String account, HttpListener listener) {
        String url = Api.mBaseUrl.BIND_USER_EMAIL;
        Map<String, String> map = new HashMap<>();
        map.put("token", DataCenter.getInstance().getToken());
        map.put("account", account);
        map.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Sends no languageCode. The interface's vcode parameter is named emailCode here and is sent
     * under that key.
     */
    @Override
    @Deprecated
    public void onUnBindEamil(String email, String emailCode, HttpListener listener) {
        String url = Api.mBaseUrl.UN_BIND_EMAIL;
        Map<String, String> map = new HashMap<>();
        map.put("token", DataCenter.getInstance().getToken());
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("email", email);
        map.put("emailCode", emailCode);
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }
}
