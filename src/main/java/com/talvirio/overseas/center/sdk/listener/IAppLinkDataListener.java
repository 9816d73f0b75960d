package com.talvirio.overseas.center.sdk.listener;

import com.facebook.applinks.AppLinkData;

import java.util.Map;

/**
 * title:api 中提供一些监听
 */
public interface IAppLinkDataListener {
    // fb 回调
    void onFaceBookAppLinkData(AppLinkData appLinkData);

    // 安装成功 回调
    void onAFConversionDataSuccess(Map<String, Object> conversionData);

    // 安装失败 回调
    void onAFConversionDataFail(String errorMessage);

    // 是否安装
    void onAFAppOpenAttribution(Map<String, String> conversionData);

    // 是否安装 失败
    void onAFAttributionFailure(String errorMessage);
}
