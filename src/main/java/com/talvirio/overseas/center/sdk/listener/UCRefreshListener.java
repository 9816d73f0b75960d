/*
 * Single callback asking the receiver to refresh its UI.
 */
package com.talvirio.overseas.center.sdk.listener;

public interface UCRefreshListener {
    void onRefreshUI();
}
