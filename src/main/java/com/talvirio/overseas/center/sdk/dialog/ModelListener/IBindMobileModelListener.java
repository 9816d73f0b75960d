/*
 * Declares the phone-binding requests. Every method returns void and takes an HttpListener last,
 * and three of the five are deprecated.
 */
package com.talvirio.overseas.center.sdk.dialog.ModelListener;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public interface IBindMobileModelListener {

    @Deprecated
    void onAuthCode(String mobile, String vcode, HttpListener listener);

    @Deprecated
    void onBindMobile(String account, String mobile, HttpListener listener);

    void onSendPhoneCode(String areaCode, String mobile, HttpListener listener);

    /**
     * Overloads the deprecated onBindMobile by arity. The four-argument version is current, so
     * adding or removing an argument changes which method is called.
     */
    void onBindMobile(String areaCode, String mobile, String vcode, HttpListener listener);

    @Deprecated
    void onBindNewMobile(String mobile, String vcode, HttpListener listener);
}
