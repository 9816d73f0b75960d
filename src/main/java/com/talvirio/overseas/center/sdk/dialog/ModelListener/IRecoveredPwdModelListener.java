/*
 * Declares the password-recovery requests that RecoveredPwdModel implements. The first six are
 * current and the last four are deprecated. Every method returns void and takes its HttpListener
 * last.
 */
package com.talvirio.overseas.center.sdk.dialog.ModelListener;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public interface IRecoveredPwdModelListener {

    /**
     * Here areaCode comes after mobile, but onSendPhoneCode and onForgetPhone put it before
     * mobile. All are Strings, so a wrong order compiles.
     */
    void onAccountVerifyPhone(String account, String mobile, String areaCode, HttpListener listener);

    void onAccountVerifyEmail(String account, String email, HttpListener listener);

    void onSendPhoneCode(String areaCode, String mobile, HttpListener listener);

    void onForgetPhone(String account, String areaCode, String mobile, String vcode, HttpListener listener);

    void onSendEmail(String email, HttpListener listener);

    void onForgetEmail(String account, String email, String emailCode, HttpListener listener);

    @Deprecated
    void onPhoneVcode(String mobile, HttpListener httpListener);

    @Deprecated
    void onEmailVcode(String email, HttpListener httpListener);

    @Deprecated
    void onPhonePwdVcodeVerify(String account, String mobile, String vcode, HttpListener httpListener);

    /**
     * The implementation sends code under the key emailCode.
     */
    @Deprecated
    void onFgtPwdEmail(String account, String email, String code, HttpListener httpListener);
}
