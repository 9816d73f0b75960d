/*
 * Sends the requests of a password change confirmed by a code: one method asks the server to send
 * a code to the user's phone or email, another submits the new password with that code. The
 * code-request calls carry no phone number or address, only user id, token and language. Every
 * method builds a string map, picks an Api.mBaseUrl endpoint and sends it through an OkHttp
 * manager around the caller's listener; all but the deprecated onSendEmailCode identify the user
 * with DataCenter's plain id and token.
 */
package com.talvirio.overseas.center.sdk.dialog.Model;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IChangePwdModelListener;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdModel implements IChangePwdModelListener {


    @Override
    public void onSendUserPhoneCode(HttpListener listener) {

        // First step of the phone route; pair it with onUpdatePwd.
        String url = Api.mBaseUrl.ON_SEND_USER_PHONE_CODE;
        Map<String, String> params = new HashMap<>();

        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("languageCode", SDKTools.getLanguageHead());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    public void onUpdatePwd(String newPwd, String mobileCode, HttpListener listener) {
        // Sends the new password as newPassword and the phone code as vcode, after
        // onSendUserPhoneCode.
        String url = Api.mBaseUrl.ON_UPDATA_PWD;
        Map<String, String> params = new HashMap<>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("languageCode", SDKTools.getLanguageHead());
        params.put("newPassword", newPwd);
        params.put("vcode", mobileCode);

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    public void onSendUserEmailCode(HttpListener listener) {

        // First step of the email route; pair it with onEmailUpdatePwd.
        String url = Api.mBaseUrl.ON_SEND_USER_EMAIL_CODE;
        Map<String, String> params = new HashMap<>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("languageCode", SDKTools.getLanguageHead());
        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    public void onEmailUpdatePwd(String emailCode, String newPwd, HttpListener listener) {

        // Argument order is email code first, then password, the reverse of onUpdatePwd; unlike
        // the phone route, no language field is sent.
        String url = Api.mBaseUrl.ON_EMAIL_UPDATA_PWD;
        Map<String, String> params = new HashMap<>();
        params.put("newPassword", newPwd);
        params.put("emailCode", emailCode);
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    @Deprecated
    public void onSendMobileCode(HttpListener listener) {
        // Older phone code request to BIND_VCODE using getLanguage.
        String url = Api.mBaseUrl.BIND_VCODE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("languageCode", SDKTools.getLanguage());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    @Deprecated
    public void onSendEmailCode(String email, HttpListener listener) {
        // Sends the address under the account key with the token but no user id.
        String url = Api.mBaseUrl.BIND_USER_EMAIL;
        Map<String, String> params = new HashMap<>();
        params.put("account", email);
        params.put("token", DataCenter.getInstance().getToken());
        params.put("languageCode", SDKTools.getLanguage());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    @Deprecated
    public void onChangePwd(String password, String mobileCode, HttpListener listener) {
        // Older change that sends the password under the password key rather than newPassword.
        String url = Api.mBaseUrl.CHANGE_PWD;
        Map<String, String> params = new HashMap<String, String>();
        params.put("password", password);
        params.put("vcode", mobileCode);
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }

    @Override
    @Deprecated
    public void onChangeEmailPwd(String emailCode, String newPwd, HttpListener listener) {
        // Same fields as onEmailUpdatePwd, sent to the older CHONGE_PWD_EMAIL endpoint.
        String url = Api.mBaseUrl.CHONGE_PWD_EMAIL;
        Map<String, String> params = new HashMap<>();
        params.put("newPassword", newPwd);
        params.put("emailCode", emailCode);
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        HttpManagerCreater.createOkhttpManager(listener).sendHttpRequest(url, params);
    }
}
