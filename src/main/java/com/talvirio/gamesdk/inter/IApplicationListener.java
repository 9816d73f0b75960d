/*
 * Callbacks matching Application's attach, create, configuration-change, low-memory, terminate and
 * trim-memory events, so plugin code receives app-level lifecycle.
 */
package com.talvirio.gamesdk.inter;

import android.content.Context;
import android.content.res.Configuration;

/**
 * <p>Application监听器</p>
 */
public interface IApplicationListener {

    void onAppAttachBaseContext(Context context);

    void onAppCreate();

    void onAppConfigurationChanged(Configuration newConfig);

    void onAppLowMemory();

    void onAppTerminate();

    void onAppTrimMemory(int level);
}
