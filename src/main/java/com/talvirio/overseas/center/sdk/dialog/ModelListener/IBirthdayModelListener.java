/*
 * Declares birthday binding and a limit query. Both take the token as an explicit parameter and
 * return void.
 */
package com.talvirio.overseas.center.sdk.dialog.ModelListener;

import com.talvirio.overseas.center.sdk.http.HttpListener;

public interface IBirthdayModelListener {
    void bindBirthday(String birthday, String token, HttpListener mHttpListener);

    void queryLimit(String userId, String token, HttpListener mHttpListener);
}
