/*
 * Base class with empty login callbacks, so subclasses override only what they need.
 */
package com.talvirio.overseas.center.sdk.listener;

public class LoginUCListener {
    public void onSuccess(int code, String userID, boolean show) {

    }

    public void onFailure() {

    }

    public void onCancel() {

    }
}
