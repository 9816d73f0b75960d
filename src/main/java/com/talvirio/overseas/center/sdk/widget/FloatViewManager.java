/*
 * Lazily creates a single ConfigurableFloatView on the activity that DataCenter holds, and routes
 * show, hide and destroy to it.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.app.Activity;

import com.talvirio.overseas.center.sdk.DataCenter;

/**
 * 悬浮球管理：ConfigurableFloatView 的唯一持有者。
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    private ConfigurableFloatView mFloatView;

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    /**
     * openFloat reloads the menu for the current user and shows the ball once it has loaded.
     */
    public void showFloatingView() {
        if (mFloatView == null) {
            Activity activity = DataCenter.getInstance().getActivity();
            // With no activity yet, nothing is created or shown; a later call tries again.
            if (activity == null) {
                return;
            }
            mFloatView = new ConfigurableFloatView(activity);
        }
        mFloatView.openFloat();
    }

    public void hideFloatingView() {
        if (mFloatView != null) {
            mFloatView.hide();
        }
    }

    public void destroy() {
        if (mFloatView != null) {
            mFloatView.destroy();
            // Cleared so that the next showFloatingView builds a new view on whichever activity is
            // current then.
            mFloatView = null;
        }
    }
}
