/*
 * Single callback signalling that the splash step has completed.
 */
package com.talvirio.overseas.center.sdk.listener;

public interface SplashListener {
    void onSplashComplete();
}
