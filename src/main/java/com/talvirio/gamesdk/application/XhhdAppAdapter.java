/*
 * A listener whose every application callback only writes an error-level log line naming that
 * callback, ignoring its arguments. It adds no behavior beyond tracing which lifecycle events
 * reached it.
 */
package com.talvirio.gamesdk.application;

import android.content.Context;
import android.content.res.Configuration;

import com.talvirio.gamesdk.inter.IApplicationListener;
import com.talvirio.gamesdk.utils.XHHDLogger;

public class XhhdAppAdapter implements IApplicationListener {

    @Override
    public void onAppCreate() {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPCreate");
    }

    @Override
    public void onAppAttachBaseContext(Context base) {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPAttachBaseContext");
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPConfigurationChanged");
    }

    @Override
    public void onAppTerminate() {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPTerminate");
    }

    @Override
    public void onAppLowMemory() {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAppLowMemory");
    }

    /**
     * The level is not logged, so different trim levels produce the same line.
     */
    @Override
    public void onAppTrimMemory(int level) {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAppTrimMemory");
    }
}
