package com.talvirio.overseas.center.sdk.listener;

/**
 * title:广告监听
 *
 */
public interface ADShowListener {

    // 广告关闭监听
    void onSucess(String appId, String placementId);
    // 广告播放失败
    void onError();
    // 首选广告没得填充的情况
    void onFailure();
}
