/*
 * Implements the password-recovery requests. Each method puts its String arguments into a new
 * HashMap under fixed keys, takes its endpoint from Api.mBaseUrl, and hands the url and map to a
 * new manager from HttpManagerCreater.createOkhttpManager built around the caller's HttpListener.
 * The class keeps no fields, so calls share no state. Every method returns void, so the caller
 * gets any reply only through the listener it passes in.
 */
package com.talvirio.overseas.center.sdk.dialog.Model;

import com.talvirio.overseas.center.sdk.dialog.ModelListener.IRecoveredPwdModelListener;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class RecoveredPwdModel implements IRecoveredPwdModelListener {
    /**
     * Sends account, mobile, areaCode and languageCode, the last taken from
     * SDKTools.getLanguageHead(). Here areaCode is the last parameter, but onSendPhoneCode takes
     * it first; all are Strings, so swapped arguments still compile.
     */
    @Override
    public void onAccountVerifyPhone(String account, String mobile, String areaCode, HttpListener listener) {
        String url = Api.mBaseUrl.ACCOUNT_VERIFY_PHONE;
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("mobile", mobile);
        map.put("areaCode", areaCode);
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Unlike the phone variant above, this request has only two keys, account and email, and no
     * languageCode.
     */
    @Override
    public void onAccountVerifyEmail(String account, String email, HttpListener listener) {
        String url = Api.mBaseUrl.ACCOUNT_VERIFY_EMAIL;
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("email", email);
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * No account key is sent, only the number with its area code and the language.
     */
    @Override
    public void onSendPhoneCode(String areaCode, String mobile, HttpListener listener) {
        String url = Api.mBaseUrl.SEND_PHONE_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("areaCode", areaCode);
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Sends the same account, areaCode and mobile keys as onAccountVerifyPhone, plus the user's
     * vcode.
     */
    @Override
    public void onForgetPhone(String account, String areaCode, String mobile, String vcode, HttpListener listener) {
        String url = Api.mBaseUrl.ON_FORGET_PHONE;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("areaCode", areaCode);
        map.put("account", account);
        map.put("vcode", vcode);
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Only email and languageCode are sent, with no account.
     */
    @Override
    public void onSendEmail(String email, HttpListener listener) {
        String url = Api.mBaseUrl.ON_SEND_EMAIL_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * The code the user typed goes out under the key emailCode, alongside account and email.
     */
    @Override
    public void onForgetEmail(String account, String email, String emailCode, HttpListener listener) {
        String url = Api.mBaseUrl.ON_FORGET_EMAIL;
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("email", email);
        map.put("emailCode", emailCode);
        map.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * From here on, the deprecated methods set languageCode from SDKTools.getLanguage() and not
     * from getLanguageHead(). This one sends no areaCode, only mobile.
     */
    @Override
    @Deprecated
    public void onPhoneVcode(String mobile, HttpListener listener) {
        String url = Api.mBaseUrl.SEND_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Sends email and languageCode to the SEND_EMAIL_CODE endpoint.
     */
    @Override
    @Deprecated
    public void onEmailVcode(String email, HttpListener listener) {
        String url = Api.mBaseUrl.SEND_EMAIL_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * Sends account, mobile and vcode without an areaCode, unlike onForgetPhone.
     */
    @Override
    @Deprecated
    public void onPhonePwdVcodeVerify(String account, String mobile, String vcode, HttpListener listener) {
        String url = Api.mBaseUrl.PWD_VCODE_VERIFY_PHONE;
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("mobile", mobile);
        map.put("vcode", vcode);
        map.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }

    /**
     * The interface names the third parameter code; here it is emailCode and is sent under that
     * key.
     */
    @Override
    @Deprecated
    public void onFgtPwdEmail(String account, String email, String emailCode, HttpListener listener) {
        String url = Api.mBaseUrl.PWD_VCODE_VERIFY_EMAIL;
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("email", email);
        map.put("emailCode", emailCode);
        map.put("languageCode", SDKTools.getLanguage());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, map);
    }
}
