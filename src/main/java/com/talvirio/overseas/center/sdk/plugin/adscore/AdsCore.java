/*
 * Loads an ad plugin whose class name comes from PluginFactory and drives it only through
 * reflection, calling methods on it by name. If the name is empty or the plugin cannot be created,
 * thirdAds stays null and every call does nothing. Exceptions from the reflective calls are logged
 * rather than thrown. A shared instance is reached through getInstance, though the constructor is
 * also public.
 */
package com.talvirio.overseas.center.sdk.plugin.adscore;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.talvirio.common.Logger;
import com.talvirio.common.ReflectUtils;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import java.util.List;

public class AdsCore {
    /**
     * The loaded plugin object; null means ads are disabled.
     */
    private Object thirdAds;
    private static volatile AdsCore mAdsCore;

    public AdsCore() {
        String adsCoreClassName = PluginFactory.getInstance().getAdsCoreClassName();
        if (StringUtils.isEmpty(adsCoreClassName)) {
            thirdAds = null;
            Logger.setTesting(4, "广告插件配置错误，adsCoreClassName为空");
            return;
        }
        Logger.setTesting(1, "广告类名：" + adsCoreClassName);
        try {
            // The plugin is created without constructor arguments.
            thirdAds = ReflectUtils.reflect(adsCoreClassName).newInstance().get();
        } catch (Exception e) {
            thirdAds = null;
            Logger.setTesting(4, "广告插件配置错误，" + e.toString());
        }
    }

    /**
     * Uses double-checked locking on the volatile field, so the plugin is loaded only once through
     * this path.
     */
    public static AdsCore getInstance() {
        if (mAdsCore == null) {
            synchronized (AdsCore.class) {
                if (mAdsCore == null) {
                    mAdsCore = new AdsCore();
                }
            }
        }
        return mAdsCore;
    }

    public void init(@NonNull Application application) {
        try {
            if (thirdAds != null) {
                // The method name and argument types must match a method on the plugin. A mismatch
                // throws, and the exception is only logged.
                ReflectUtils.reflect(thirdAds).method("initAds", application);
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }
    }

    public void initRewardedAd(List<String> adUnitIdList) {
        try {
            if (thirdAds != null) {
                ReflectUtils.reflect(thirdAds).method("initRewardedAd", adUnitIdList);
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }
    }

    public void showRewardedAd(Activity activity) {
        try {
            if (thirdAds != null) {
                ReflectUtils.reflect(thirdAds).method("showRewardedAd", activity);
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }
    }

    public void rewad() {
        try {
            if (thirdAds != null) {
                // The name "rewad" must match the plugin's method exactly as written.
                ReflectUtils.reflect(thirdAds).method("rewad");
            }
        } catch (Exception e) {
            Logger.setTesting(4, e.toString());
        }
    }

}
