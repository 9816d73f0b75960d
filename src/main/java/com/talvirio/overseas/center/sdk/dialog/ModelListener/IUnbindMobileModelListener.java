/*
 * Declares the phone-unbinding requests that UnbindMobileModel implements. Every method returns
 * void.
 */
package com.talvirio.overseas.center.sdk.dialog.ModelListener;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public interface IUnbindMobileModelListener {

    void onSendUserPhoneCode(HttpListener listener);

    void onVerifyBindPhone(String vcode, HttpListener listener);

    @Deprecated
    void onSendCode(HttpListener listener);

    /**
     * The implementation sends code under the key vcode.
     */
    @Deprecated
    void onVerifyCode(String code, HttpListener listener);
}
