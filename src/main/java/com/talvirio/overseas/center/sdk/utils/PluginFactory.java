package com.talvirio.overseas.center.sdk.utils;

import android.app.Application;

import com.talvirio.common.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the overseas SDK settings (xianyu_sdk_config.properties in assets) into one map: the
 * domain, the app parameters, the area type, the game name and the plugin class names. Every getter
 * reads the map on each call, so a value put into getSDKParamsMap() later takes effect.
 */
public class PluginFactory {
    private static final String CONFIG_NAME = "xianyu_sdk_config.properties";

    private static volatile PluginFactory instance;
    private final Map<String, String> configMap = new HashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    public XianYuParams getSDKParams(Application application) {
        Map<String, String> map = SDKTools.getAssetPropConfig(application, CONFIG_NAME);
        if (map == null) {
            Logger.e("读取配置文件失败: " + CONFIG_NAME);
        } else {
            configMap.putAll(map);
        }
        return new XianYuParams(configMap);
    }

    public Map<String, String> getSDKConfig() {
        return configMap;
    }

    public Map<String, String> getSDKParamsMap() {
        return configMap;
    }

    public String getAdsCoreClassName() {
        return get("ADS_CORE_CLASS");
    }

    public String getCustomerServiceCoreClassName() {
        return get("CUSTOMER_SERVICE_CLASS");
    }

    public String getThirdLoginClassName() {
        return get("THIRD_LOGIN_CLASS");
    }

    public String getThirdPayClassName() {
        return get("THIRD_PAY_CLASS");
    }

    public String getGameName() {
        return get("GAME_NAME");
    }

    /**
     * default, europe_america, japan, kong_macao_taiwan or vietnam
     */
    public String getAreaType() {
        return get("AREA_TYPE");
    }

    private String get(String key) {
        String value = configMap.get(key);
        return value == null ? "" : value;
    }
}
