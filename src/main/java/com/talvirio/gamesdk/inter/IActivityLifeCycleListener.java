/*
 * Mirrors the Activity lifecycle, result, permission, back-key, key, touch and configuration
 * callbacks with matching signatures, plus hooks for a launch activity and a splash listener.
 */
package com.talvirio.gamesdk.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talvirio.gamesdk.view.SplashActivityListener;

public interface IActivityLifeCycleListener {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    /**
     * Returns boolean like Activity.onKeyDown, so an implementation can report whether it consumed
     * the key.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void launchActivityOnCreate(Activity activity);

    void launchActivityOnNewIntent(Intent intent);

    void launchActivityOnResume();

    void launchSplashListener(Activity activity, SplashActivityListener launchActivityListener);

    void attachBaseContext(Context newBase);

    /**
     * Unlike Activity.dispatchTouchEvent this returns void, so an implementation cannot report the
     * touch as consumed.
     */
    void dispatchTouchEvent(MotionEvent event);

}
