/*
 * Declares the email-unbinding requests that UnbindEmailModel implements. Every method returns
 * void.
 */
package com.talvirio.overseas.center.sdk.dialog.ModelListener;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public interface IUnbindEmailModelListener {

    void onSendUserEmail(HttpListener listener);

    void onUnVerifyUserEmail(String emailCode, HttpListener listener);

    /**
     * The implementation sends this value under the key account, not email.
     */
    @Deprecated
    void onSendBindCode(String email, HttpListener listener);

    @Deprecated
    void onUnBindEamil(String email, String vcode, HttpListener listener);
}
