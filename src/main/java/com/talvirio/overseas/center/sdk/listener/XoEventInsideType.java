package com.talvirio.overseas.center.sdk.listener;

/**
 * 内部事件 类型
 */
public interface XoEventInsideType {
    // 首次打开
    String SDKUI_FIRSTOPEN = "sdkui_firstopen";
    // 权限禁止
    String PERMISSION_DENIED = "permission_denied";
    // 注册 点击
    String REGISTER_CLICK = "register_click";
    // Guest 登陆 点击
    String GUEST_LOGIN_CLICK = "guest_login_click";

    // 第一次 登陆成功
    String COMPLETE_LOGIN = "complete_login";
    // 默认 登陆失败
    String LOGIN_FAIL = "login_fail";

    // 结算
    String INITIATE_CHECKOUT = "initiate_checkout";


    // Google 登录失败
    String GOOGLE_LOGIN_FAIL = "google_login_fail";
    // Google 登录点击
    String GOOGLE_LOGIN_CLICK = "google_login_click";

    // Google 支付
    String GOOGLE_PAY_ACC = "google_pay_acc";

    // 登陆
    String GUEST_LOGIN_ACC = "guest_login_acc";
    // 登陆
    String GUEST_LOGIN_FAIL = "guest_login_fail";
    // login_account 登陆
    String CENTER_LOGIN_ACC = "center_login_acc";
    // 登陆
    String CENTER_LOGIN_FAIL = "center_login_fail";

    // 登陆
    String GOOGLE_LOGIN_ACC = "google_login_acc";

    // Facebook 登录失败
    String FACEBOOK_LOGIN_FAIL = "facebook_login_fail";
    // Facebook 登录点击
    String FACEBOOK_LOGIN_CLICK = "facebook_login_click";
    // Facebook 登陆成功
    String FACEBOOK_LOGIN_ACC = "facebook_login_acc";

    /**
     * Twitter has success and failure events but, unlike Google and Facebook, no click event.
     * Fields in an interface are implicitly public static final, so these strings are compile-time
     * constants inlined into callers.
     */
    String TWITTER_LOGIN_ACC = "twitter_login_acc";
    /**
     * Value follows the same lowercase snake_case form as every other event name here.
     */
    String TWITTER_LOGIN_FAIL = "twitter_login_fail";


    // 关闭 支付界面
    String CANCEL_PAYMENT = "cancel_payment";

    // 内购
    String IN_APP_PURCHASE = "in_app_purchase";

    // 留存
    // 第一天
    String RETENTION_ON_DAY_1 = "retention_on_day_1";
    // 第6天
    String RETENTION_ON_DAY_6 = "retention_on_day_6";

    // 消费
    // 第一天
    String PURCHASE_ON_DAY_0 = "purchase_on_day_0";
    // 第6天
    String PURCHASE_ON_DAY_6 = "purchase_on_day_6";
}
