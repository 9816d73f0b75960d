/*
 * Wraps the AppsFlyer SDK for the game. initAF registers a conversion listener and starts
 * tracking, and the other event methods turn game moments such as login, purchase, level-up,
 * loading steps and ads into AppsFlyer in-app events, most of them carrying a success flag. The
 * stored application and the isinit flag are the shared state: initAF sets both, and methods
 * guarded by isinit skip silently until initialization has finished, while the unguarded ones
 * still read application. Attribution results flow back through DataCenter, both to an optional
 * app-link listener and, as a JSON string set on the main thread, as DataCenter's attribution.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.app.Application;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * af上传业务
 */
public class AFService {

    //是否初始化成功
    private boolean isinit = false;
    /**
     * Stored by initAF before any check, so it is set even when the dev key is empty and
     * initialization stops. Every event method reads it to get the context passed to logEvent.
     */
    private Application application;
    /**
     * Kept only by the setRole overloads. The String overload creates it on first use and then
     * mutates the same instance.
     */
    private RoleInfo mRoleInfo;

    /**
     * Saves the application, then returns without touching the SDK when the application is null or
     * the key is empty. In those cases isinit stays false.
     */
    public void initAF(Application application, String AF_DEV_KEY) {
        this.application = application;
        if (null == application) {
            Logger.e("application为空，AppsFlyer无法初始化");
            return;
        }
        if (StringUtils.isEmpty(AF_DEV_KEY)) {
            Logger.e("AF_DEV_KEY为空，AppsFlyer无法初始化");
            return;
        }
        try {
            Logger.e("====initAF=======");
            // All four callbacks forward to DataCenter's app-link listener when one is registered.
            // The listener is fetched anew on each call, so one set after initAF is still reached.
            AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
                /**
                 * 返回归因转化数据
                 * @param data  渠道信息
                 */
                @Override
                public void onConversionDataSuccess(Map<String, Object> data) {
                    IAppLinkDataListener appLinkDataListener = DataCenter.getInstance().getXianyuAppLinkDataListener();
                    if (appLinkDataListener != null) {
                        appLinkDataListener.onAFConversionDataSuccess(data);
                    }
                    // The raw map is forwarded before any conversion, so the listener gets the
                    // data even if building the JSON fails. A null map skips the JSON step and
                    // leaves the attribution untouched.
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Copies every entry into a JSONObject; for example, a key "a" with
                            // value 1 yields {"a":1}. If any put throws, the catch below aborts
                            // the whole copy and the attribution is not set.
                            for (Map.Entry<String, Object> entry : data.entrySet()) {
                                String key = entry.getKey();
                                Object val = entry.getValue();
                                jsonObject.put(key, val);
                                Logger.d("onConversionDataSuccess----key : " + key + "     val : " + val);
                            }
                            // The string is built on the callback thread and captured as final so
                            // the Runnable can use it. setAttribution itself runs only on the main
                            // thread, through runOnMainThread.
                            final String attributionJson = jsonObject.toString();
                            DataCenter.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    DataCenter.getInstance().setAttribution(attributionJson);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                /**
                 * 返回失败数据
                 * @param errorMessage   错误消息
                 */
                @Override
                public void onConversionDataFail(String errorMessage) {
                    Logger.d("onConversionDataFail----" + errorMessage);
                    IAppLinkDataListener appLinkDataListener = DataCenter.getInstance().getXianyuAppLinkDataListener();
                    if (appLinkDataListener != null) {
                        appLinkDataListener.onAFConversionDataFail(errorMessage);
                    }
                    // On failure the attribution is cleared to null, again on the main thread,
                    // which overwrites any value stored by an earlier success.
                    try {
                        DataCenter.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                DataCenter.getInstance().setAttribution(null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 通过链接打开应用时回调，返回深度链接数据
                 *
                 * @param data
                 */
                @Override
                public void onAppOpenAttribution(Map<String, String> data) {
                    IAppLinkDataListener appLinkDataListener = DataCenter.getInstance().getXianyuAppLinkDataListener();
                    if (appLinkDataListener != null) {
                        appLinkDataListener.onAFAppOpenAttribution(data);
                    }
                    if (data != null) {
                        // Entries are only logged; unlike conversion data, open-attribution data
                        // is not stored in DataCenter.
                        for (Map.Entry entry : data.entrySet()) {
                            String key = (String) entry.getKey();
                            Object val = entry.getValue();
                            Logger.d("onAppOpenAttribution----key : " + key + "     val : " + val);
                        }
                    }
                }

                /**
                 * 归因失败时回调
                 *
                 * @param errorMessage 　错误消息
                 */
                @Override
                public void onAttributionFailure(String errorMessage) {
                    Logger.d("onAttributionFailure----" + errorMessage);
                    IAppLinkDataListener appLinkDataListener = DataCenter.getInstance().getXianyuAppLinkDataListener();
                    if (appLinkDataListener != null) {
                        appLinkDataListener.onAFAttributionFailure(errorMessage);
                    }
                }
            };

            // initialization of the AppsFlyer SDK with your key.
            AppsFlyerLib.getInstance().init(AF_DEV_KEY.trim(), conversionDataListener, application);

            //启动SDK
            AppsFlyerLib.getInstance().start(application);
            // Debug logging follows the app-wide Logger switch and is applied after start.
            AppsFlyerLib.getInstance().setDebugLog(Logger.IS_OPEN_DEBUG);

            // Reached only when init with the trimmed key, start and setDebugLog all returned
            // without throwing. Any exception leaves isinit false, and every guarded method below
            // then returns early.
            isinit = true;
            // USD becomes the default currency only after a successful start; a later
            // setCurrencyCode call can replace it.
            setCurrencyCode("USD");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared RoleInfo on the first call, stores eventType as its data type, and passes
     * it through the other overload. Repeated calls therefore update one instance instead of
     * replacing it.
     */
    public void setRole(String eventType){
        if (mRoleInfo==null){
            mRoleInfo=new RoleInfo();
        }
        mRoleInfo.setDataType(eventType);

        setRole(mRoleInfo);
    }

    /**
     * Replaces the stored role outright. Passing null clears it, and the next setRole(String) call
     * then starts from a fresh RoleInfo.
     */
    public void setRole(RoleInfo info){
        mRoleInfo=info;
    }

    /**
     * 预上报
     * @param eventType
     */
    public void upload(String eventType) {
        // Sends eventType as a custom event name with only the success flag. It goes through
        // submitCustomData, so no isinit check is made.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        submitCustomData(eventType, eventValue);
    }

    /**
     * 当客户无法完成支付时，记录事件
     * @param roleInfo
     */
    public void cancel_payment(PayInfoBean roleInfo){
        // Logs the abandoned payment under a fixed custom name. The role ID goes into the
        // description field and the money amount into price, along with DataCenter's merged user
        // ID and the product name and ID. roleInfo must be non-null.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.DESCRIPTION,roleInfo.getRoleID());//角色ID
        eventValue.put(AFInAppEventParameterName.PRICE,roleInfo.getMoney());//充值价格
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,DataCenter.getInstance().getMergeXyid());//用户ID
        eventValue.put(AFInAppEventParameterName.CONTENT,roleInfo.getProductName());//购买商品名称
        eventValue.put(AFInAppEventParameterName.CONTENT_ID,roleInfo.getProductID());//购买商品ID

        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_cancel_payment", eventValue);


    }


    /**
     * 首充奖励
     * @param  roleInfo
     */
    public void chargeReward(RoleInfo roleInfo){
        // Same layout as cancel_payment but without a price. Product fields come from RoleInfo's
        // getProductId rather than PayInfoBean's getProductID.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.DESCRIPTION,roleInfo.getRoleID());//角色ID
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,DataCenter.getInstance().getMergeXyid());//用户ID
        eventValue.put(AFInAppEventParameterName.CONTENT,roleInfo.getProductName());//商品名称
        eventValue.put(AFInAppEventParameterName.CONTENT_ID,roleInfo.getProductId());//商品ID
        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_first_recharge", eventValue);


    }


    /**
     * 上报af_pet_system_on事件
     * @param  roleInfo
     */
    public void contentview(RoleInfo roleInfo){
        // Same field layout as spentcredits, including price, but logged under its own event name.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.DESCRIPTION,roleInfo.getRoleID());//角色ID
        eventValue.put(AFInAppEventParameterName.PRICE,roleInfo.getPrice());//当前价格
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,DataCenter.getInstance().getMergeXyid());//用户ID
        eventValue.put(AFInAppEventParameterName.CONTENT,roleInfo.getProductName());//购买商品名称
        eventValue.put(AFInAppEventParameterName.CONTENT_ID,roleInfo.getProductId());//购买商品ID

        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_pet_system_on", eventValue);


    }

    /**
     * 虚拟货币消耗
     * @param roleInfo
     */
    public void spentcredits(RoleInfo roleInfo){
        // Price here is RoleInfo's current price, not a payment amount; the role ID again fills
        // the description field.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.DESCRIPTION,roleInfo.getRoleID());//角色ID
        eventValue.put(AFInAppEventParameterName.PRICE,roleInfo.getPrice());//当前价格
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,DataCenter.getInstance().getMergeXyid());//用户ID
        eventValue.put(AFInAppEventParameterName.CONTENT,roleInfo.getProductName());//购买商品名称
        eventValue.put(AFInAppEventParameterName.CONTENT_ID,roleInfo.getProductId());//购买商品ID

        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_buy_virtual_goods", eventValue);

    }


    /**
     * 累计登陆7天
     * @param roleInfo
     */
    public void accumulativeland(RoleInfo roleInfo){
        // Carries only the success flag, the role ID as description and the merged user ID.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.DESCRIPTION,roleInfo.getRoleID());//角色ID
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,DataCenter.getInstance().getMergeXyid());//用户ID

        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_logged_in_7_days", eventValue);

    }

    /**
     * 解压完成
     */
    public void submitDecompressionAcc() {
        // This marker and the next five loading and session markers differ only in event name.
        // Each goes through submitCustomData with the success flag alone.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        submitCustomData("af_decompression_acc", eventValue);
    }

    /**
     * 热更完成
     */
    public void submitHotMoreAcc() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        submitCustomData("af_hot_more_acc", eventValue);
    }

    /**
     * 拉取资源
     */
    public void submitPullResource() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        submitCustomData("af_pull_resource", eventValue);
    }

    /**
     * 退出游戏
     */
    public void submitExitGame() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        submitCustomData("af_exit_game", eventValue);
    }

    /**
     * 进入游戏
     */
    public void submitEnterGame() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        submitCustomData("af_enter_game", eventValue);
    }

    /**
     * 选择服务器
     */
    public void submitSelectServer() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        submitCustomData("af_select_server", eventValue);
    }

    /**
     * 创建角色
     */
    public void submitCreateRole() {
        // The only submit method that also attaches DataCenter's merged user ID.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, DataCenter.getInstance().getMergeXyid());
        submitCustomData("af_create_role", eventValue);
    }

    /**
     * AppsFlyer上报自定义数据
     * 自定义数据上传
     *
     * @param value  : 事件名称
     * @param values : 自定义数据
     */
    public void submitCustomData(String value, Map<String, Object> values) {
        // Passes the Application itself as context rather than getApplicationContext(). There is
        // no isinit guard, so it only needs initAF to have stored a non-null application.
        AppsFlyerLib.getInstance().logEvent(application, value, values);
    }


    /**
     * 登录流程完成
     * @param mergeXyid
     */
    public void uploadLogin(String mergeXyid) {
        // This guard is shared by every method from here on except getDeviceID and
        // setCurrencyCode. Before initAF succeeds, they log a failure and send nothing.
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        try {
            Logger.e("====uploadLogin=====登录==");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.SUCCESS, true);
            //CUSTOMER_USER_ID	AppsFlyer将用户负载与用户ID关联起来
            eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, mergeXyid);
            // Uses AppsFlyer's predefined login event type and ties it to mergeXyid through the
            // customer user ID parameter. Exceptions are caught and printed, so a failed send
            // never reaches the caller.
            AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), AFInAppEventType.LOGIN, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成注册后记录有意义的事件
     * @param mergeXyid
     */
    public void uploadRegister(String mergeXyid) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        try {
            Logger.e("====uploadRegister=====完成注册==");
            Map<String, Object> eventValue = new HashMap<>();
            //CUSTOMER_USER_ID	AppsFlyer将用户负载与用户ID关联起来
            eventValue.put(AFInAppEventParameterName.SUCCESS, true);
            eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, mergeXyid);
            // Same map shape as uploadLogin, logged as the predefined registration-complete event.
            AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色等级上报
     * @param level
     * @param mergeXyid
     */
    public void level_up(String level, String mergeXyid) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        try {
            Logger.e("====level_up=====上报角色等级==");
            Map<String, Object> eventValue = new HashMap<>();
            //用于在应用中跟踪角色的提升情况
            eventValue.put(AFInAppEventParameterName.SUCCESS, true);
            eventValue.put(AFInAppEventParameterName.LEVEL, level);
            eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, mergeXyid);
            // Score is always the constant 100. For level_up("12", "u1") the map holds
            // success=true, level="12", customer_user_id="u1" and score=100.
            eventValue.put(AFInAppEventParameterName.SCORE, 100);

            AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), AFInAppEventType.LEVEL_ACHIEVED, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于跟踪添加的付款信息:
     */
    public void payment_info() {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        // From here, payment_info and the event methods up to ad_view have no try/catch, so an
        // exception from logEvent reaches the caller.
        Logger.e("====payment_info=====付款状态信息==");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), AFInAppEventType.ADD_PAYMENT_INFO, eventValue);

    }

    /**
     * 跟踪应用中的引导完成事件:
     * @param mergeXyid
     */
    public void tutorial_compele(String mergeXyid) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        Logger.e("====tutorial_compele=====引导完成==");
        Map<String, Object> eventValue = new HashMap<>();
        //tutorial_completion	用户已完成应用中的教程
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, mergeXyid);
        // Logged as the predefined tutorial-completion event, with the caller's user ID.
        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), AFInAppEventType.TUTORIAL_COMPLETION, eventValue);

    }

    /**
     * 用于跟踪结账事件:
     * @param eventGoods
     * @param eventType
     */
    public void checkout(String eventGoods, String eventType) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        Logger.e("====checkout=====用于跟踪结账事件==");
        Map<String, Object> eventValue = new HashMap<>();
        //initiated_checkout	用于跟踪结账事件
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        // Content type is fixed at "category_a" and quantity at 1. Only eventType varies, and it
        // is sent as the description.
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, "category_a");
        eventValue.put(AFInAppEventParameterName.DESCRIPTION, eventType);
        eventValue.put(AFInAppEventParameterName.QUANTITY, 1);
        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), AFInAppEventType.INITIATED_CHECKOUT, eventValue);

    }

    /**
     * 用于跟踪应用更新事件:
     */
    public void update() {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        Logger.e("====update=====更新==");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        // Uses a custom event name rather than a predefined type and carries only the success
        // flag.
        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_update", eventValue);
    }

    /**
     * 广告点击
     * @param mergeXyid
     */
    public void ad_click(String mergeXyid) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        Logger.e("====ad_click=====广告点击==");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, mergeXyid);
        // Ad click and ad view differ only in event name; both send the caller's user ID.
        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_ad_click", eventValue);

    }

    /**
     * 广告视图:
     * 用于跟踪应用中显示的广告的广告视图
     * @param mergeXyid
     */
    public void ad_view(String mergeXyid) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        Logger.e("====ad_view=====广告视图 用于跟踪应用中显示的广告的广告视图==");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.SUCCESS, true);
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, mergeXyid);
        AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "af_ad_view", eventValue);

    }

    /**
     * 设置客户用户ID
     * @param customer_user_id
     */
    public void setCustomerUserId(String customer_user_id) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        Logger.e("====setCustomerUserId=====设置客户用户ID==");
        // Sets the customer user ID on the SDK instance instead of putting it into a single event
        // map.
        AppsFlyerLib.getInstance().setCustomerUserId(customer_user_id);
    }


    /**
     * 购买事件
     * @param revenue
     * @param id
     * @param values
     */
    public void purchase(String revenue, String id, String values) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        try {
            Logger.e("====purchase=====购买==");
            Map<String, Object> eventValue = new HashMap<>();

            //af_revenue	购买收入，与af_currency一起使用
            //af_content_id	被购买的产品的ID
            //af_description	事件的简短说明
            //af_quantity	此事件中的项目数量

            eventValue.put(AFInAppEventParameterName.REVENUE, revenue);
            // Revenue is passed through as the caller's string and paired with a fixed USD
            // currency. For purchase("4.99", "p1", "gems") the map is revenue="4.99",
            // content_type="category_a", content_id="p1", description="gems", quantity=1,
            // currency="USD". Unlike the other events, this map has no success flag.
            eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, "category_a");
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, id);
            eventValue.put(AFInAppEventParameterName.DESCRIPTION, values);
            eventValue.put(AFInAppEventParameterName.QUANTITY, 1);
            eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");

            //购买成功
            AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), AFInAppEventType.PURCHASE, eventValue);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getDeviceID() {
        // Returns AppsFlyer's install identifier for the stored application. There is no isinit
        // guard, so it depends only on initAF having set application.
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
        Logger.d("appsFlyerId : " + appsFlyerId);
        return appsFlyerId;
    }


    /**
     * 设置用户email
     * @param email
     */
    public void setUserEmails(String email) {
        if (!isinit) {
            Logger.e("====AppsFlyerLib失败=======");
            return;
        }
        Logger.e("====setUserEmails=====设置用户电子邮件==");
        // Passes one address to the SDK's user email setting.
        AppsFlyerLib.getInstance().setUserEmails(email);
    }


    /**
     * 货币代码
     * @param currency_code
     */
    public void setCurrencyCode(String currency_code) {
        // Has no isinit guard. initAF calls it with "USD", and purchase also puts USD directly
        // into its own event map.
        AppsFlyerLib.getInstance().setCurrencyCode(currency_code);
    }


}
