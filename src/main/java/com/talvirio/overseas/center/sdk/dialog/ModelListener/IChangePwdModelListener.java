/*
 * Declares the password-change requests. The two send-user-code methods take nothing but the
 * listener. Every method returns void, and four of the eight are deprecated.
 */
package com.talvirio.overseas.center.sdk.dialog.ModelListener;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public interface IChangePwdModelListener {

    void onEmailUpdatePwd(String email, String code, HttpListener listener);

    /**
     * The two password strings have the same type, so swapping orginalPwd and newPwd at a call
     * site still compiles.
     */
    void onUpdatePwd(String orginalPwd, String newPwd, HttpListener listener);

    void onSendUserEmailCode(HttpListener listener);

    void onSendUserPhoneCode(HttpListener listener);

    @Deprecated
    void onSendMobileCode(HttpListener listener);

    @Deprecated
    void onSendEmailCode(String email, HttpListener listener);

    @Deprecated
    void onChangeEmailPwd(String email, String code, HttpListener listener);

    @Deprecated
    void onChangePwd(String code, String pwd, HttpListener listener);
}
