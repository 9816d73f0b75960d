/*
 * Base class with empty upload callbacks: success gets an action string and failure gets a
 * message.
 */
package com.talvirio.overseas.center.sdk.listener;

public class UploadPlayInfoListener {
    public void onSuccess(String action){}
    public void onFailure(String message){}
}
