/*
 * Sends the requests that verify and remove the phone bound to the current user. token and userId
 * (from getXyid()) are read from the DataCenter singleton each time a method runs, so callers pass
 * at most the code and the listener. Each call uses a new map and a new manager, and any result
 * reaches the caller only through that listener.
 */
package com.talvirio.overseas.center.sdk.dialog.Model;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IUnbindMobileModelListener;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class UnbindMobileModel implements IUnbindMobileModelListener {
    /**
     * No phone number is sent. The request carries only token, userId and languageCode.
     */
    @Override
    public void onSendUserPhoneCode(HttpListener listener) {
        String url = Api.mBaseUrl.ON_SEND_USER_PHONE_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("token", DataCenter.getInstance().getToken());
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Sends the user's vcode together with the same token, userId and languageCode.
     */
    @Override
    public void onVerifyBindPhone(String vcode, HttpListener listener) {
        String url = Api.mBaseUrl.ON_VERIFY_BIND_PHONE;
        Map<String, String> map = new HashMap<>();
        map.put("vcode", vcode);
        map.put("token", DataCenter.getInstance().getToken());
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Deprecated, so languageCode comes from SDKTools.getLanguage() and not from
     * getLanguageHead().
     */
    @Override
    @Deprecated
    public void onSendCode(HttpListener listener) {
        String url = Api.mBaseUrl.BIND_VCODE;
        Map<String, String> map = new HashMap<>();
        map.put("token", DataCenter.getInstance().getToken());
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Sends no languageCode. The interface's code parameter goes out under the key vcode.
     */
    @Override
    @Deprecated
    public void onVerifyCode(String vcode, HttpListener listener) {
        String url = Api.mBaseUrl.BIND_VCODE_VERIFY;
        Map<String, String> map = new HashMap<>();
        map.put("vcode", vcode);
        map.put("token", DataCenter.getInstance().getToken());
        map.put("userId", DataCenter.getInstance().getXyid());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }
}
