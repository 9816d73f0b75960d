/*
 * Sends game milestones to Firebase Analytics. init obtains the analytics instance, and each
 * logging method builds a Bundle of string parameters and logs it under a predefined Firebase
 * event or a custom event name. The analytics field is the only state, and every logging method
 * dereferences it, so init must run before any of them. Login and registration read the merged
 * user ID and user name from DataCenter; every other method uses only its arguments.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;

/**
 * Firebase上报业务
 */
public class FirebaseUpload {

    /**
     * Null until init runs; no method creates it elsewhere.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public void init(Application application) {
        // 获取firebase的分析器实例
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    /**
     * 登录
     */
    public void submitlogin() {
        Logger.e("-firebase- 登录成功");
        Bundle bundle1 = new Bundle();
        // The merged user ID fills the item ID parameter and the user name fills item name;
        // sign-up uses the same pairing.
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, DataCenter.getInstance().getMergeXyid());
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, DataCenter.getInstance().getUserName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle1);
    }

    /**
     * 注册
     */
    public void submitRegister() {
        Logger.e("-firebase- 注册成功");
        Bundle bundle2 = new Bundle();
        bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, DataCenter.getInstance().getMergeXyid());
        bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, DataCenter.getInstance().getUserName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle2);
    }

    public void submitCallPay(String price, String mOrderId) {
        Logger.e("-firebase- 启动支付");
        Bundle bundle = new Bundle();
        // Currency is always USD and price stays a string, as in submitPayAcc and cancel_payment.
        // Here the order ID fills the item ID.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putString(FirebaseAnalytics.Param.PRICE, price);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mOrderId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    /**
     * 充值成功
     * @param price
     */
    public void submitPayAcc(String price) {
        Logger.e("-firebase- 支付完成");
        Bundle bundle3 = new Bundle();
        bundle3.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle3.putString(FirebaseAnalytics.Param.PRICE, price);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle3);
    }

    public void cancel_payment(String price){
        Bundle bundle3 = new Bundle();
        bundle3.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle3.putString(FirebaseAnalytics.Param.PRICE, price);
        // Custom event name, with the same currency and price shape as the purchase event.
        mFirebaseAnalytics.logEvent("cancel_payment", bundle3);
    }

    public void setleventlogevent( String eventName,String level){
        Bundle bundle3 = new Bundle();
        // The caller picks the event name, and the level is stored under the generic "value" key.
        bundle3.putString("value",level);
        mFirebaseAnalytics.logEvent(eventName, bundle3);
    }

    /**
     * 自定义上报
     * @param value
     */
    public void setCustomReporting(String value){
        Bundle bundle3 = new Bundle();
        // An empty Bundle is sent, so the event carries only its name.
        mFirebaseAnalytics.logEvent(value, bundle3);
    }




    /**
     * 创建角色
     * @param value
     * @param achievement_id
     */
    public void submitCreateRole(String value,String achievement_id) {
        Logger.e("-firebase- 创建角色");
        Bundle bundle3 = new Bundle();
        bundle3.putString("value",value);
        bundle3.putString("achievement_id",achievement_id);
        mFirebaseAnalytics.logEvent("create_role", bundle3);
    }

    /**
     * 等级提升
     * @param value
     * @param achievement_id
     */
    public void level_up(String value,String achievement_id) {
        Logger.e("-firebase- 等级提升");
        Bundle bundle3 = new Bundle();
        bundle3.putString("value",value);
        // Here the second argument is sent under a "level" key, whereas the create-role and
        // chapter methods use "achievement_id".
        bundle3.putString("level",achievement_id);
        mFirebaseAnalytics.logEvent("level_up", bundle3);
    }

/**
     * 成第二章“书上有径”
     * @param value
     * @param achievement_id
     */
    public void completed_chapter(String value,String achievement_id) {
        Logger.e("-firebase- 成第二章“书上有径”");
        Bundle bundle3 = new Bundle();
        bundle3.putString("value",value);
        bundle3.putString("achievement_id",achievement_id);
        mFirebaseAnalytics.logEvent("completed_chapter_2", bundle3);
    }

    /**
     * 新手引导
     * @param value
     * @param mergeXyid
     */
    public void tutorial_compele(String value,String mergeXyid) {
        Logger.e("-firebase- 新手引导");
        Bundle bundle3 = new Bundle();
        bundle3.putString("value",value);
        // The event carries just the "value" parameter.
        mFirebaseAnalytics.logEvent("tutorial_complete", bundle3);
    }

    /**
     * 累计登陆7天
     * @param value
     */
    public void accumulativeland(String value) {
        Logger.e("-firebase- 累计登陆7天");
        Bundle bundle3 = new Bundle();
        bundle3.putString("value",value);
        mFirebaseAnalytics.logEvent("logged_in_7_days", bundle3);
    }

    /**
     * 首充奖励
     * @param value
     * @param achievement_id
     * @param mergeXyid
     */
    public void chargeReward(String value,String achievement_id,String mergeXyid) {
        Logger.e("-firebase- 首充奖励");
        Bundle bundle3 = new Bundle();
        // Parameters are remapped: value is sent as price, achievement_id as item_name and
        // mergeXyid as item_id. For example, chargeReward("6", "gift", "u1") gives price="6",
        // item_name="gift", item_id="u1".
        bundle3.putString("price",value);
        bundle3.putString("item_name",achievement_id);
        bundle3.putString("item_id",mergeXyid);
        mFirebaseAnalytics.logEvent("first_recharge", bundle3);
    }

    public void log_exit_game(String value) {
        Logger.e("-firebase- 退出游戏");
        Bundle bundle3 = new Bundle();
        bundle3.putString("value",value);
        // Logged under the custom name "exit_game" with only the value parameter.
        mFirebaseAnalytics.logEvent("exit_game", bundle3);
    }

}
