/*
 * Single no-argument callback named show.
 */
package com.talvirio.overseas.center.sdk.listener;

public interface ShowToGuestListener {
    void show();
}
