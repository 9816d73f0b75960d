/*
 * Provides a do-nothing implementation of IActivityLifeCycleListener covering the launch-activity
 * hooks, the standard activity lifecycle callbacks, and key, touch, result, permission,
 * configuration and context events. Every body is empty except onKeyDown, which returns false, and
 * the class has no fields. An instance can therefore be supplied wherever a listener is required
 * but nothing should happen.
 */
package com.talvirio.gamesdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talvirio.gamesdk.inter.IActivityLifeCycleListener;
import com.talvirio.gamesdk.view.SplashActivityListener;

public class ActivityLifeCycleImpl implements IActivityLifeCycleListener {
    /**
     * The given listener is never invoked here, so any caller waiting on it gets no callback.
     */
    @Override
    public void launchSplashListener(Activity activity, SplashActivityListener listener) {

    }

    @Override
    public void launchActivityOnCreate(Activity activity) {

    }

    @Override
    public void launchActivityOnNewIntent(Intent intent) {

    }

    @Override
    public void launchActivityOnResume() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    /**
     * Returning false reports the key event as not handled by this listener.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Ignores newBase; nothing is wrapped or recorded.
     */
    @Override
    public void attachBaseContext(Context newBase) {

    }

    /**
     * Declared void, so this hook can only observe touch events, not consume them.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent event) {

    }
}
