/*
 * Callback run when the splash screen finishes.
 */
package com.talvirio.gamesdk.view;

/**
 * 闪屏结束回调
 */
public interface SplashActivityListener {
    void onSuccess();
}
