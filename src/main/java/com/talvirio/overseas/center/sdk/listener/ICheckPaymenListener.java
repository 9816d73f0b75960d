/*
 * One no-argument success callback, passed to IBirthdayListener's limit query.
 */
package com.talvirio.overseas.center.sdk.listener;

public interface ICheckPaymenListener {
    void onSuccess();
}
