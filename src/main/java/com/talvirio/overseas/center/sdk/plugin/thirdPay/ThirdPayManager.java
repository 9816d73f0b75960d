/*
 * Loads a third-party payment plugin by class name and forwards setup, payment and Activity
 * lifecycle calls to it through reflection. getInstance lazily creates one manager with
 * double-checked locking, and the private constructor asks PluginFactory for the class name and
 * creates the plugin with newInstance(). The plugin is held in a static field, so it is shared by
 * all code that reaches it through this manager. Each forwarder does nothing when no plugin is
 * loaded and logs any exception instead of throwing, so payment and lifecycle callers never fail
 * because of the plugin.
 */
package com.talvirio.overseas.center.sdk.plugin.thirdPay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.talvirio.common.Logger;
import com.talvirio.common.ReflectUtils;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

public class ThirdPayManager {
    /**
     * volatile makes the instance set inside the synchronized block visible to threads that only
     * perform the first, unlocked check.
     */
    private static volatile ThirdPayManager mThirdPayManager;
    /**
     * Static and written only by the constructor; it is null when the class name is empty or
     * creation throws.
     */
    private static Object thirdPay;

    public static ThirdPayManager getInstance() {
        if (null == mThirdPayManager) {
            synchronized (ThirdPayManager.class) {
                if (null == mThirdPayManager) {
                    mThirdPayManager = new ThirdPayManager();
                }
            }
        }
        return mThirdPayManager;
    }

    /**
     * Private, so instances come only from getInstance, which creates at most one.
     */
    private ThirdPayManager() {
        // 获取第三方支付类名
        String thirdPayClassName = PluginFactory.getInstance().getThirdPayClassName();
        // The class name is logged before the empty check, so an empty or null name also shows up
        // in this log.
        Logger.setTesting(1, "第三方支付类名："+ thirdPayClassName);
        if (StringUtils.isEmpty(thirdPayClassName)) {
            Logger.setTesting(4, "第三方支付插件配置错误，thirdPayClassName为空");
        } else {
            // Any exception from loading or creating the class is caught and logged, which leaves
            // thirdPay null and turns every forwarder into a no-op.
            try {
                ReflectUtils reflectClass = ReflectUtils.reflect(thirdPayClassName);
                thirdPay =  reflectClass.newInstance().get();
            } catch (Exception e) {
                thirdPay = null;
                Logger.setTesting(4, "第三方支付插件配置错误，" + e.toString());
            }


        }
    }

    /**
     * The two init overloads are resolved against the plugin at call time, so the plugin must
     * declare an init whose parameters match the overload used.
     */
    public void init(Activity activity) {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("init", new Object[]{activity});
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void init(Application application) {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("init", new Object[]{application});
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    /**
     * Lets the plugin be handed a different Activity after init, passed through as is.
     */
    public void setActivity(Activity activity) {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("setActivity", new Object[]{activity});
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    /**
     * pushKey, name and desc are forwarded in that order to the plugin's pay. Nothing is returned
     * and a failure is only logged, so the caller gets no signal that the call failed.
     */
    public void pay(String pushKey, String name, String desc) {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("pay", new Object[]{pushKey, name, desc});
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    /**
     * The Bundle is forwarded as is, and Android passes null here when the Activity is created for
     * the first time.
     */
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onCreate", new Object[]{savedInstanceState});
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    /**
     * This and the other lifecycle forwarders that pass an empty argument array require plugin
     * methods of the same name that take no parameters.
     */
    public void onStart() {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onStart", new Object[0]);
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onResume() {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onResume", new Object[0]);
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onRestart() {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onRestart", new Object[0]);
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onPause() {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onPause", new Object[0]);
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    /**
     * Forwards an Intent delivered to an Activity that already exists, so the plugin can read it.
     */
    public void onNewIntent(Intent intent) {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onNewIntent", new Object[]{intent});
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onStop() {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onStop", new Object[0]);
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onDestroy() {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                reflect.method("onDestroy", new Object[0]);
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (null != thirdPay) {
                ReflectUtils reflect = ReflectUtils.reflect(thirdPay);
                // The two int codes are boxed into the Object array ahead of the Intent, so the
                // plugin's onActivityResult must accept them in this order.
                reflect.method("onActivityResult", new Object[]{requestCode, resultCode, data});
            }

        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

}
