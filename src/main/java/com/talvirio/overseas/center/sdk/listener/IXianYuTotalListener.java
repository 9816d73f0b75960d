package com.talvirio.overseas.center.sdk.listener;

import com.talvirio.overseas.center.sdk.bean.PayFKBean;

/**
 * One interface covers ads, sharing, payment, cancellation, login and binding, so every
 * implementation must define all of them, even unused ones. onLoginSuccess takes token then
 * userId, while onSwitchAccountSuccess takes userId then token.
 */
public interface IXianYuTotalListener {
    // sdk 初始化成功后 第一次打开界面调用该方法
    void onAdOpened();
    // 广告开始加载
    void onAdLoading();
    // 广告界面被关闭
    void onAdClosed();
    // 广告内容不展示
    void onAdFailedToShow();
    // 用户获得奖励
    void onUserEarnedReward();

    // Facebook 分享 成功
    void onFacebookShareSuccess();
    // Facebook 分享 失败
    void onFacebookShareFailure(String code);
    // Facebook 分享 异常
    void onFacebookShareError();

    // 支付成功
    void onPaySuccess(PayFKBean payBean);
    // 支付失败
    void onPayFailure();
    // 支付订单错误
    void onPayError();

    // 注销 成功
    void onCancellationAccountSuccess();
    // 注销 失败
    void onCancellationAccountFailure(String code, String message);
    // 注销 未授权
    void onCancellationAccountError(String message);



    // 登录成功
    void onLoginSuccess(String token, String userId);
    // 登录请求 失败
    void onLoginFailure(String code, String message);
    // 需要再次调用登录接口
    void onLoginException(String message);

    // 切换账号 成功
    void onSwitchAccountSuccess(String userId, String userToken);
    // 登出 成功
    void onLogoutSuccess();

    // 用户绑定成功 1 手机 2邮箱 3 FB
    void bindSuccess(int state);

    // 是否 退出
    boolean isLogout();

    // 接收到 ai客服消息
    void onAIHelpMessageArrived(String message);

}
