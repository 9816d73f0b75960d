/*
 * Declares the email-binding requests. None returns a value, so each takes an HttpListener. Each
 * deprecated method sits beside a current one with the same parameter types.
 */
package com.talvirio.overseas.center.sdk.dialog.ModelListener;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public interface IBindEmailModelListener {

    @Deprecated
    void onSendEmailCode(String email, HttpListener listener);

    void onSendEmailAuthCode(String email, HttpListener listener);

    @Deprecated
    void onBindEmail(String email, String bindEmailCode, HttpListener listener);

    void onBindEmailAuth(String email, String authCode, HttpListener listener);
}
