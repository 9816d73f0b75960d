/*
 * Sends the requests of phone binding: asking the server to text a code to a number, then
 * submitting the number with that code. Each method fills a string map, picks an Api.mBaseUrl
 * endpoint and passes both to an OkHttp manager built around the caller's listener, which receives
 * the reply. Unlike the email binding calls, the current bind call here uses DataCenter's plain id
 * and token rather than the merged ones.
 */
package com.talvirio.overseas.center.sdk.dialog.Model;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IBindMobileModelListener;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class BindMobileModel implements IBindMobileModelListener {


    /**
     * Sends the number, area code and language but no user identity; countryID goes out under the
     * areaCode key.
     */
    @Override
    public void onSendPhoneCode(String countryID, String phone, HttpListener listener) {

        String url = Api.mBaseUrl.SEND_PHONE_CODE;

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("areaCode", countryID);
        params.put("languageCode", SDKTools.getLanguageHead());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    /**
     * Submit the same areaCode and phone given to onSendPhoneCode, with the texted code sent as
     * vcode.
     */
    @Override
    public void onBindMobile(String areaCode, String phone, String mobileCode, HttpListener listener) {

        String url = Api.mBaseUrl.ON_BIND_MOBILE;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("areaCode", areaCode);
        params.put("languageCode", SDKTools.getLanguageHead());
        params.put("vcode", mobileCode);
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    @Deprecated
    public void onAuthCode(String areaCode, String phone, HttpListener listener) {
        // Older code request to SEND_CODE carrying only the number and the getLanguage value.
        String url = Api.mBaseUrl.SEND_CODE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    @Deprecated
    public void onBindMobile(String phone, String mobileCode, HttpListener listener) {
        // Older bind with no area code or language; sends vcode, number, token and plain id to
        // BIND_MOBILE.
        String url = Api.mBaseUrl.BIND_MOBILE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("vcode", mobileCode);
        params.put("mobile", phone);
        params.put("token", DataCenter.getInstance().getToken());
        params.put("userId", DataCenter.getInstance().getXyid());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    @Deprecated
    public void onBindNewMobile(String phone, String mobileCode, HttpListener listener) {
        // Same four fields as the older onBindMobile, sent to NEW_VERIFY_MOBILE instead.
        String url = Api.mBaseUrl.NEW_VERIFY_MOBILE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("vcode", mobileCode);
        params.put("mobile", phone);
        params.put("token", DataCenter.getInstance().getToken());
        params.put("userId", DataCenter.getInstance().getXyid());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

}
