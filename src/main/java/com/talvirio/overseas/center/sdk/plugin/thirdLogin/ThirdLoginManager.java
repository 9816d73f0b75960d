/*
 * Loads a third-party login plugin by class name and forwards login, lifecycle and sharing calls
 * to it through reflection. getInstance lazily creates one shared manager with double-checked
 * locking, and the constructor asks PluginFactory for the class name and creates the plugin
 * through newInstance() with no arguments. Each forwarding method does nothing while no plugin is
 * loaded, and it catches and logs any exception, so an absent plugin method or an error inside the
 * plugin never reaches the caller. Methods are looked up by name at call time, so the plugin class
 * must provide methods with these exact names that accept the passed arguments.
 */
package com.talvirio.overseas.center.sdk.plugin.thirdLogin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talvirio.common.Logger;
import com.talvirio.common.ReflectUtils;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import java.io.File;
import java.util.Map;

public class ThirdLoginManager {
    /**
     * volatile makes a fully built instance visible to threads that only perform the first,
     * unlocked check.
     */
    private static volatile ThirdLoginManager mThirdLoginManager;
    /**
     * Stays null when the class name is empty or loading fails, and every forwarder checks it
     * before calling.
     */
    private Object thirdLogin = null;

    public static ThirdLoginManager getInstance() {
        if (null == mThirdLoginManager) {
            // The lock and the second null check make sure only one instance is created when
            // several threads race here.
            synchronized (ThirdPayManager.class) {
                if (null == mThirdLoginManager) {
                    mThirdLoginManager = new ThirdLoginManager();
                }
            }
        }
        return mThirdLoginManager;
    }

    public ThirdLoginManager() {
        try {
            // Any exception while looking up or creating the class is caught below and leaves
            // thirdLogin null.
            String thirdloginClassName = PluginFactory.getInstance().getThirdLoginClassName();
            if (StringUtils.isEmpty(thirdloginClassName)) {
                Logger.setTesting(4, "第三方登录插件配置错误，thirdloginClassName 为 null");
            } else {
                Logger.setTesting(1, "第三方登录类名：" + thirdloginClassName);
                ReflectUtils reflectClass = ReflectUtils.reflect(thirdloginClassName);
                this.thirdLogin = reflectClass.newInstance().get();
            }
        } catch (Exception e) {
            this.thirdLogin = null;
            Logger.setTesting(4, "第三方登录插件配置错误，" + e.toString());
        }

    }

    public void init(Application application, Map<String, String> configMap) {
        try {
            // Skipped when configMap is null as well as when no plugin is loaded; unlike the other
            // forwarders, this one also prints the stack trace.
            if (null != this.thirdLogin && null != configMap) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                // The arguments go in an Object array, so the plugin's init must take an
                // Application and a Map in that order.
                reflect.method("init", new Object[]{application, configMap});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.setTesting(4, e.toString());
        }

    }

    /**
     * This overload looks for a one-argument init on the plugin, and it runs even if
     * init(Application, Map) was never called.
     */
    public void init(Activity activity) {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                reflect.method("init", new Object[]{activity});
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onCreate(Activity activity) {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                reflect.method("onCreate", new Object[]{activity});
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onLogin(boolean isLogin) {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                reflect.method("onLogin", new Object[]{isLogin});
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void logout() {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                // An empty argument array selects the plugin's logout that takes no parameters.
                reflect.method("logout", new Object[0]);
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                reflect.method("onActivityResult", new Object[]{requestCode, resultCode, data});
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

    public void shareTextTwitter(String text, String url) {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                // The plugin method called is onshareTextTwitter, not shareTextTwitter, so the
                // plugin must use that exact name.
                reflect.method("onshareTextTwitter", new Object[]{text, url});
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }
    }

    public void shareImageTwitter(String text, File file) {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                // shareImageTwitter maps to a plugin method named shareImage, and text and file
                // are passed through unchanged.
                reflect.method("shareImage", new Object[]{text, file});
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }
    }

    public void shareText(String text, String url) {
        try {
            if (null != this.thirdLogin) {
                ReflectUtils reflect = ReflectUtils.reflect(this.thirdLogin);
                // Unlike shareTextTwitter, this calls a plugin method named shareText with the
                // same text and url arguments.
                reflect.method("shareText", new Object[]{text, url});
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }

    }

}
