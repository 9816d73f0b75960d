package com.talvirio.overseas.center.sdk.listener;

/*
 * facebook 分享监听
 */
public interface FBShareListener {
    /**
     * 当分享成功时调用
     */
    void onSuccess();

    /**
     * 分享取消
     */
    void onCancel();

    /**
     * 分享失败
     */
    void onFail(String failMessage);
}
