package com.talvirio.overseas.center.sdk.listener;

// 初始化 sdk 监听
public interface InitializeListener {
    /**
     * The int code is the only result passed back; no message comes with it.
     */
    void initback(int code);
}
