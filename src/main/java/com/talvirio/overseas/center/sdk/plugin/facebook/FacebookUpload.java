/*
 * Sends game and SDK milestones to the Facebook App Events logger as named events, each with a
 * small parameter bundle. initFBUpload must run first. It initializes the Facebook manager and
 * SDK, turns on automatic event logging and advertiser-ID collection, creates the one
 * AppEventsLogger kept in mAppEventsLogger, and starts a deferred app-link fetch whose result goes
 * to the listener registered in DataCenter. Every logging method builds a new Bundle and calls
 * that shared logger, so calling one before initFBUpload throws a NullPointerException. Several
 * methods reuse the same standard event name, so those calls appear under one name in the logged
 * data.
 */
package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONObject;

public class FacebookUpload {

    /**
     * Null until initFBUpload assigns it, then shared by every logging method in the class.
     */
    private AppEventsLogger mAppEventsLogger = null;

    public void initFBUpload(Application application) {
        FacebookManager.getInstance().init(application);
        // Auto-init is enabled and the SDK is fully initialized before the logger is created
        // below, so the logger is built on an SDK that is already set up.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        mAppEventsLogger = AppEventsLogger.newLogger(application.getApplicationContext());

        // Debug logging of app events is switched on only when the common Logger's debug flag is
        // set at init time.
        if (Logger.IS_OPEN_DEBUG) {
            setFbEventDebug(true);
        }
        // The fetch is asynchronous, so the handler runs after initFBUpload has returned. Whatever
        // AppLinkData it receives, including null, is passed unchanged to the listener.
        AppLinkData.fetchDeferredAppLinkData(application, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // The listener is looked up at callback time, not at init, so a listener
                // registered after init still receives the data. Any exception it throws is caught
                // and printed, so it does not reach the Facebook SDK callback.
                try {
                    IAppLinkDataListener listener = DataCenter.getInstance().getXianyuAppLinkDataListener();
                    if (listener != null) {
                        listener.onFaceBookAppLinkData(appLinkData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * APP_EVENTS logging behavior is added on every call, whatever the value of open.
     */
    public void setFbEventDebug(boolean open) {
        FacebookSdk.setIsDebugEnabled(open);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * Uses a custom event name instead of an SDK constant. The caller's value goes in as the
     * content ID, with a fixed item count of 1.
     */
    public void cancel_payment(String value) {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, value);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
        mAppEventsLogger.logEvent("fb_cancel_payment", params);
    }


    /**
     * Adds the success flag 1, unlike logCustomEvent, which sends the bare event name with no
     * parameters.
     */
    public void logEvent(String eventName) {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(eventName, params);
    }

    public void logCustomEvent(String eventName) {
        mAppEventsLogger.logEvent(eventName);
    }

    /**
     * Logged as the standard subscribe event, the same name and parameters that logged_in_3_days
     * sends.
     */
    public void onReward_video_5() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, params);
    }

    /**
     * Sends exactly the same event and bundle as spend_virtual_currency.
     */
    public void second_recharge() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS, params);
    }


    /**
     * Mapped to the standard start-trial event with only the success flag.
     */
    public void loglevel3() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, params);
    }

    public void spend_virtual_currency() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS, params);
    }

    /**
     * Mapped to the standard added-to-cart event.
     */
    public void first_recharge() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, params);
    }

    /**
     * Uses the customize-product name with a success flag. logCustomizeProductEvent sends the same
     * name without parameters.
     */
    public void loglevel5() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_CUSTOMIZE_PRODUCT, params);
    }

    public void open_chat_ui() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);

        // Recorded as the standard contact event.
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_CONTACT, params);
    }

    public void logged_in_3_days() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, params);
    }

    public void UnlockAchievement() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, params);
    }

    public void AppEventNameRated() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_RATED, params);
    }

    /**
     * The amount goes in as a string under the plain keys currency and value, not through
     * logEvent's valueToSum argument. The currency is always reported as USD.
     */
    public void ViewContentPay(String value) {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        params.putString("currency", "USD");
        params.putString("value", value);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params);
    }

    /**
     * Same bundle layout as ViewContentPay, sent under the searched event name.
     */
    public void onSearch(String value) {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        params.putString("currency", "USD");
        params.putString("value", value);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }

    public void logAchievedLevelEvent(String gameLevel, String extraInfo) {
        Bundle params = new Bundle();
        // gameLevel is sent under the standard level parameter, with no success flag.
        params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, gameLevel);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
    }

    //添加支付渠道信息
    public void logAddedPaymentInfoEvent(String paymentInfo) {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, params);
    }

    public void logvip1() {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SCHEDULE, params);
    }

    //完成注册事件 complete register
    public void logCompletedRegistrationEvent(String registrationMethod) {
        Logger.d("-完成注册--logCompletedRegistrationEvent--");
        // registrationMethod is passed through as given, and a null is stored as a null bundle
        // entry.
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
    }

    //完成教程事件 Tutorial Completion
    public void logCompletedTutorialEvent(String desc_tutorial, String id_tutorial, boolean success) {
        Logger.d("-完成教程--logCompletedTutorialEvent--");
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, desc_tutorial);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, id_tutorial);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, (success ? 1 : 0));     //是否成功了 传1=成功；0=没成功
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, parameters);
    }

    /**
     * The content field holds the role ID wrapped in JSON, so role "42" gives {"roleid":"42"},
     * while the raw ID goes in as the content ID.
     */
    public void logchargeReward(String achievedRoleId) {
        Bundle params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("roleid", achievedRoleId);
            params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, json.toString());
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, achievedRoleId);
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hargeReward");//道具类型
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            // valueToSum is 0, so this event carries no amount even though a currency is set.
            mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SUBMIT_APPLICATION, 0, params);
        } catch (Exception e) {
        }

    }

    //开始结账 Begin checkout
    public void logInitiatedCheckoutEvent(String desc_content, String id_content, String type_content, int itemNum, boolean paymentInfo, String currency, double value) {
        // value becomes the event's valueToSum, and currency labels it. For example, 4.99 with
        // "USD" reports a 4.99 USD checkout.
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, desc_content);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, id_content);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type_content);
        //有关内容的信息 如数量
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, itemNum);
        // The boolean is stored as 1 or 0 because the bundle holds it as an int.
        parameters.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, (paymentInfo ? 1 : 0));
        //货币单位
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, value, parameters);
    }

    //购买 Purchase
    public void logPurchase(int itemNum, String type_content, String id_content, String currency, double orderTotal) {
        Logger.d("-购买--logPurchase--");
        Bundle parameters = new Bundle();
        //有关内容的信息 如数量
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, itemNum);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type_content);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, id_content);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);  //货币单位
        // The BigDecimal is built from the double, so it keeps the double's exact binary value
        // rather than its decimal text.
        BigDecimal logpurchase = new BigDecimal(orderTotal);
        // Currency.getInstance needs an ISO 4217 code such as "USD". Anything else throws
        // IllegalArgumentException, and null throws NullPointerException, before the purchase is
        // logged.
        mAppEventsLogger.logPurchase(logpurchase, Currency.getInstance(currency), parameters);
    }

    //logCustomizeProductEvent
    public void logCustomizeProductEvent() {
        // Sends the event name alone, with no bundle.
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_CUSTOMIZE_PRODUCT);
    }

    /**
     * facebook --login 事件
     */
    public void logFb_login(String xyid) {
        // Custom event name carrying the caller's xyid under a key of the same name.
        Logger.d("---logFb_login--");
        Bundle bundle = new Bundle();
        bundle.putString("xyid",xyid);
        mAppEventsLogger.logEvent("fb_login",bundle);
    }

    /**
     * facebook --退出游戏事件
     */
    public void logFb_exit_game(String xyid) {
        // Same shape as logFb_login, under a separate custom event name.
        Logger.d("---logFb_exit_game--");
        Bundle bundle = new Bundle();
        bundle.putString("xyid",xyid);
        mAppEventsLogger.logEvent("fb_exit_game",bundle);
    }
}
