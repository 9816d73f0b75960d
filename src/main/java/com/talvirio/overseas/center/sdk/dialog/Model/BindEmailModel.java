/*
 * Sends the two requests of email binding: asking the server to mail a verification code, then
 * submitting the address with that code. Each method fills a string map, picks an Api.mBaseUrl
 * endpoint and hands both to an OkHttp manager built around the caller's listener, which receives
 * the reply; nothing is kept between calls.
 */
package com.talvirio.overseas.center.sdk.dialog.Model;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IBindEmailModelListener;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class BindEmailModel implements IBindEmailModelListener {


    /**
     * Carries only the address and language, with no user id or token.
     */
    @Override
    public void onSendEmailAuthCode(String email, HttpListener listener) {
        String url = Api.mBaseUrl.ON_SEND_EMAIL_CODE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    /**
     * Identifies the user with DataCenter's merged id and token; pass the code received after
     * onSendEmailAuthCode for this same address.
     */
    @Override
    public void onBindEmailAuth(String email, String emailCode, HttpListener listener) {

        String url = Api.mBaseUrl.ON_BIND_EMAIL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("emailCode", emailCode);
        params.put("email", email);
        params.put("userId", DataCenter.getInstance().getMergeXyid());
        params.put("token", DataCenter.getInstance().getMergeToken());
        params.put("languageCode", SDKTools.getLanguageHead());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);

    }

    /**
     * Older variant that sends the plain (not merged) id and token and takes the language from
     * getLanguage rather than getLanguageHead.
     */
    @Override
    @Deprecated
    public void onSendEmailCode(String email, HttpListener listener) {
        String url = Api.mBaseUrl.SEND_EMAIL_CODE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    /**
     * Same fields as onBindEmailAuth but with the plain id and token, getLanguage, and the
     * BIND_EMAIL endpoint.
     */
    @Override
    @Deprecated
    public void onBindEmail(String email, String emailCode, HttpListener listener) {

        String url = Api.mBaseUrl.BIND_EMAIL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("emailCode", emailCode);
        params.put("email", email);
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("languageCode", SDKTools.getLanguage());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }
}
