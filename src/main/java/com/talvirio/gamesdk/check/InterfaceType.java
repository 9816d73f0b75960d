/*
 * Two enums whose values are the markers CheckSelfUtil records. Its checks require every value of
 * each enum to be present.
 */
package com.talvirio.gamesdk.check;

/**
 * CheckSelfUtil 检查的必接生命周期方法
 */
public class InterfaceType {
    enum ApplicationLifecycle {
        attachBaseContext,
        onCreate
    }

    enum ActivityLifecycle {
        init,
        onCreate,
        attachBaseContext,
        onStart,
        onResume
    }
}
