/*
 * Sends each tracking event to up to four senders held in fields (mAFService, mFacebookUpload,
 * mFirebaseUpload and mSubmitData). When TotalManager reports management mode, it also adds a
 * ManageToolBean naming the labels sent to a shared list and hands that list back to TotalManager.
 * The single instance comes from getInstance, and init passes the Application from DataCenter to
 * three of the senders; mSubmitData gets no such call. Most public event methods put their uploads
 * in try/catch and record the management entry in finally, so the entry is kept whether or not an
 * upload threw. setRole sends a role event through commonManage for a fixed set of type strings,
 * and otherwise through a per-game method chosen by PluginFactory's game name.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.app.Application;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ManageToolBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookUpload;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches tracking events to AppsFlyer, Facebook, Firebase and the own backend,
 * and records them for the management tool when it is enabled.
 */
public class DataUploadCenter {

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads, not one whose field initializers have not yet run.
     */
    private static volatile DataUploadCenter instance;

    /**
     * The four senders are built when the singleton is constructed, so they are non-null from the
     * start; init only replaces one if it has since become null.
     */
    private FacebookUpload mFacebookUpload = new FacebookUpload();
    private AFService mAFService = new AFService();
    private FirebaseUpload mFirebaseUpload = new FirebaseUpload();
    private SubmitData mSubmitData = new SubmitData();

    /**
     * Holds one entry for each event recorded in management mode, in call order. Every recording
     * method in this class appends to this same list and passes this same reference to
     * TotalManager.setManageListData. Nothing shown here clears it, so it grows for the life of
     * the singleton.
     */
    private List<ManageToolBean> list = new ArrayList<>();

    /**
     * Uses double-checked locking. The unsynchronized first test keeps later calls lock-free, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static DataUploadCenter getInstance() {
        if (instance == null) {
            synchronized (DataUploadCenter.class) {
                // Re-tested under the lock because another thread may have assigned instance
                // between the outer check and acquiring the monitor.
                if (instance == null) {
                    instance = new DataUploadCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance, which keeps every caller
     * on the same senders and the same list.
     */
    private DataUploadCenter() {
    }

    /**
     * Sets up the Facebook, AF and Firebase senders with the Application taken from DataCenter;
     * the AF sender also gets the key returned by DataCenter.getAF_DEV_KEY. Upload methods do not
     * call init themselves, so whatever setup these helpers need has to happen through this call
     * first.
     */
    public void init() {


        // Read once and shared by all three initializer calls below, so all three receive the same
        // Application reference, including null if DataCenter has none yet.
        Application application = DataCenter.getInstance().getApplication();

        // Each sender is rebuilt only when its field is null, which means a second call to init
        // reuses the existing objects and simply repeats their init calls.
        if (mFacebookUpload == null) {
            mFacebookUpload = new FacebookUpload();
        }

        if (mAFService == null) {
            mAFService = new AFService();
        }

        if (mFirebaseUpload == null) {
            mFirebaseUpload = new FirebaseUpload();
        }

        if (mSubmitData == null) {
            mSubmitData = new SubmitData();
        }

        // Only three of the four senders get an init call here; mSubmitData is used later without
        // any setup step from this class.
        mFacebookUpload.initFBUpload(application);
        mAFService.initAF(application, DataCenter.getInstance().getAF_DEV_KEY());
        mFirebaseUpload.init(application);
    }

    /**
     * Reports a completed login to all four senders, with the merged id from DataCenter passed to
     * the AF and Facebook senders. The calls run in a fixed order inside one try, so an exception
     * from an earlier sender skips the later ones. The catch prints the stack trace and lets the
     * method return normally.
     */
    public void setLogin() {
        try {
            mAFService.uploadLogin(DataCenter.getInstance().getMergeXyid());
            mFacebookUpload.logFb_login(DataCenter.getInstance().getMergeXyid());
            mSubmitData.onSubmit("complete_login");
            mFirebaseUpload.submitlogin();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs in finally, so the management entry is added even when an upload above threw.
            // It is skipped entirely when TotalManager.isManage is false.
            if(TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                // Each label has the form event name, comma, description text. Only the fields set
                // here are filled in, and the other sender labels stay at whatever ManageToolBean
                // defaults to.
                bean.setXianyuMaageName("complete_login,登录成功");
                bean.setAppsFlyerMaageName("af_login");
                bean.setFacebookMaageName("fb_login");
                bean.setFirebaseMaageName("login");

                // Appends to the shared list, then passes the whole accumulated list (not just
                // this entry) to TotalManager, so each call hands over every entry recorded so
                // far.
                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports a completed registration to all four senders. The AF sender gets the merged id,
     * while Facebook gets the fixed registration method "mobile". The stop-on-first-exception
     * order and the always-run finally work as in setLogin.
     */
    public void setRegister() {
        try {
            mAFService.uploadRegister(DataCenter.getInstance().getMergeXyid());
            // The registration method is always the literal "mobile", whatever way the account was
            // actually created.
            mFacebookUpload.logCompletedRegistrationEvent("mobile");
            mSubmitData.onSubmit("complete_registration");
            mFirebaseUpload.submitRegister();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("complete_registration,注册成功");
                bean.setAppsFlyerMaageName("af_complete_registration");
                bean.setFacebookMaageName("fb_mobile_complete_registration");
                bean.setFirebaseMaageName("sign_up");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Sends only to mSubmitData. The event name submitted is "login_fail", but the management
     * label records "xy_login_fail", so the two names differ for the same event.
     */
    public void setLoginFail(String errorMessage) {
        try {
            // The three-argument onSubmit form is used with null in the middle slot. In the pay
            // methods that slot carries the money value, and here it carries none; the error text
            // goes in the last slot.
            mSubmitData.onSubmit("login_fail", null, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_login_fail,融合登录失败");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }
    }

    /**
     * Sends "permission_denied" with the given type string. There is no finally block here, so no
     * management entry is ever recorded for this event.
     */
    public void setPermissionDenied(String type) {
        try {
            mSubmitData.onSubmit("permission_denied", null, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a tap on the Google login button to mSubmitData only, passing msg as the third
     * argument. The management entry is added in finally whether or not the submit threw.
     */
    public void setGoogleLoginClick(String msg) {
        try {
            mSubmitData.onSubmit("google_login_click", null, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_google_login_click,点击谷歌登录");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Same shape as setGoogleLoginClick, for the Facebook login button. Only mSubmitData receives
     * the event.
     */
    public void setFacebookLoginClick(String msg) {
        try {
            mSubmitData.onSubmit("facebook_login_click", null, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_facebook_login_click,点击FB登录");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Guest-login tap. It uses the one-argument onSubmit, so no message or amount travels with the
     * event.
     */
    public void setGuestLoginClick() {
        try {
            mSubmitData.onSubmit("guest_login_click");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_guest_login_click,点击游客登录");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Successful guest login, sent to mSubmitData only. Unlike setLogin, nothing here reaches the
     * AF, Facebook or Firebase senders.
     */
    public void setGuestLoginAcc() {
        try {
            mSubmitData.onSubmit("guest_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_guest_login_acc,游客登录成功");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Failed guest login. The failure text is passed as the third onSubmit argument, with null as
     * the second.
     */
    public void setGuestLoginFail(String msg) {
        try {
            mSubmitData.onSubmit("guest_login_fail", null, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_guest_login_fail,游客登录失败");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Tap on the register button. It is sent to mSubmitData only, and an entry is added in
     * management mode.
     */
    public void setRegisterClick() {
        try {
            mSubmitData.onSubmit("register_click");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_register_click,点击注册Demo账号");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Successful login through the user center. The submitted name is "center_login_acc", and the
     * management label uses the same name with the "xy_" prefix.
     */
    public void setCenterLogin() {
        try {
            mSubmitData.onSubmit("center_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_center_login_acc,Demo用户中心登录成功");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Failed user-center login. msg is forwarded as the third onSubmit argument.
     */
    public void setCenterLoginFail(String msg) {
        try {
            mSubmitData.onSubmit("center_login_fail", null, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_center_login_fail,Demo用户中心登录失败");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Google login success, sent to mSubmitData only. setLogin is a separate method, so a caller
     * that wants both sets of events calls both.
     */
    public void setGoogleLogin() {
        try {
            mSubmitData.onSubmit("google_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_google_login_acc,google登录成功");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Google login failure, with msg forwarded to mSubmitData.
     */
    public void setGoogleLoginFail(String msg) {
        try {
            mSubmitData.onSubmit("google_login_fail", null, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_google_login_fail,google登录失败");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Facebook login success, sent to mSubmitData only.
     */
    public void setFacebookLogin() {
        try {
            mSubmitData.onSubmit("facebook_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_facebook_login_acc,facebook登录成功");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Facebook login failure, with msg forwarded to mSubmitData.
     */
    public void setFacebookLoginFail(String msg) {
        try {
            mSubmitData.onSubmit("facebook_login_fail", null, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_facebook_login_fail,facebook登录失败");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Twitter login success, sent to mSubmitData only.
     */
    public void setTwitterLogin() {
        try {
            mSubmitData.onSubmit("twitter_login_acc");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_twitter_login_acc,twitter登录成功");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Twitter login failure. Unlike the other failure methods it takes no message, so only the
     * event name is submitted.
     */
    public void setTwitterLoginFail() {
        try {
            mSubmitData.onSubmit("twitter_login_fail");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setXianyuMaageName("xy_twitter_login_fail,twitter登录失败");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports the start of a checkout to all four senders. bean must be non-null: the try would
     * catch the resulting exception, but when management is on, the finally dereferences bean
     * again and that exception escapes.
     */
    public void setCallPay(PayInfoBean bean) {
        try {
            // Passes bean.getMoney() unchanged as the amount argument, and the management labels
            // below repeat that same value as text.
            mSubmitData.onSubmit("initiate_checkout", bean.getMoney());
            mAFService.checkout(bean.getMoney(), bean.getCpOrderID());
            // The Facebook call uses an empty first argument, a quantity of 1, a true flag and the
            // fixed currency "USD". The amount is parsed with Double.valueOf, so a money value it
            // cannot parse throws here, and the Firebase call on the next line never runs.
            mFacebookUpload.logInitiatedCheckoutEvent("", bean.getProductID(), bean.getProductName(), 1, true, "USD", Double.valueOf(bean.getMoney()));
            mFirebaseUpload.submitCallPay(bean.getMoney(), bean.getRoleID());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Each sender label gets the amount appended after its prefix. For example, if
            // getMoney returns 4.99, the AF label ends with "af_initiated_checkout", the amount
            // prefix text and then 4.99.
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean manageToolBean = new ManageToolBean();
                manageToolBean.setXianyuMaageName("initiate_checkout,启动支付,金额" + bean.getMoney());
                manageToolBean.setFirebaseMaageName("begin_checkout,金额" + bean.getMoney());
                manageToolBean.setFacebookMaageName("fb_mobile_initiated_checkout,金额" + bean.getMoney());
                manageToolBean.setAppsFlyerMaageName("af_initiated_checkout,金额" + bean.getMoney());

                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports a completed purchase. The AF sender runs first and receives both the order number
     * held by DataCenter and the bean's CP order id, so an exception there skips the Facebook,
     * mSubmitData and Firebase calls.
     */
    public void setPayAcc(PayInfoBean bean) {
        try {
            mAFService.purchase(bean.getMoney(), DataCenter.getInstance().getOrderNo(), bean.getCpOrderID());
            // Unlike setCallPay, the currency comes from bean.getCurrency() rather than the fixed
            // "USD"; the amount is again parsed with Double.valueOf.
            mFacebookUpload.logPurchase(1, bean.getProductName(), bean.getProductID(), bean.getCurrency(), Double.valueOf(bean.getMoney()));
            mSubmitData.onSubmit("in_app_purchase", bean.getMoney());
            mFirebaseUpload.submitPayAcc(bean.getMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean manageToolBean = new ManageToolBean();
                manageToolBean.setXianyuMaageName("in_app_purchase,支付完成,金额" + bean.getMoney());
                manageToolBean.setFirebaseMaageName("purchase,金额" + bean.getMoney());
                manageToolBean.setFacebookMaageName("fb_mobile_purchase,金额" + bean.getMoney());
                manageToolBean.setAppsFlyerMaageName("af_purchase,金额" + bean.getMoney());

                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports a cancelled payment. The AF sender gets the whole bean, Facebook gets only the role
     * id, and mSubmitData and Firebase get the money value.
     */
    public void setCancelPayment(PayInfoBean bean) {
        try {
            mAFService.cancel_payment(bean);
            mFacebookUpload.cancel_payment(bean.getRoleID());
            mSubmitData.onSubmit("cancel_payment", bean.getMoney());
            mFirebaseUpload.cancel_payment(bean.getMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean manageToolBean = new ManageToolBean();
                manageToolBean.setXianyuMaageName("cancel_payment,取消支付");
                manageToolBean.setFirebaseMaageName("cancel_payment");
                manageToolBean.setFacebookMaageName("fb_cancel_payment");
                manageToolBean.setAppsFlyerMaageName("af_cancel_payment");

                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports a completed Google payment to mSubmitData only, with the money in the second slot
     * and msg in the third. The management label carries no amount.
     */
    public void setGooglePayAcc(PayInfoBean bean, String msg) {
        try {
            mSubmitData.onSubmit("google_pay_acc", bean.getMoney(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean manageToolBean = new ManageToolBean();
                manageToolBean.setXianyuMaageName("xy_google_pay_acc,google支付完成");

                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Sends a fixed event name only to mAFService, and the entry records only the AF label. The
     * same pattern holds for the Facebook and Twitter bind methods below.
     */
    public void setBindGoogle() {
        try {
            mAFService.upload("af_google_register");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean manageToolBean = new ManageToolBean();
                manageToolBean.setAppsFlyerMaageName("af_google_register,绑定Google账号成功");

                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Facebook account binding, reported only through mAFService.upload.
     */
    public void setBindFaceBook() {
        try {
            mAFService.upload("af_facebook_register");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean manageToolBean = new ManageToolBean();
                manageToolBean.setAppsFlyerMaageName("af_facebook_register,绑定FaceBook账号成功");

                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Twitter account binding, reported only through mAFService.upload.
     */
    public void setBindTwitter() {
        try {
            mAFService.upload("af_twitter_register");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean manageToolBean = new ManageToolBean();
                manageToolBean.setAppsFlyerMaageName("af_twitter_register,绑定twitter账号成功");

                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports next-day retention. AF and Firebase get their own event names, mSubmitData gets the
     * plain name, and Facebook records it through UnlockAchievement, which the management label
     * lists as the achievement-unlocked event.
     */
    public void retentionDay1() {
        try {
            mAFService.upload("af_retention_on_day_1");
            mFirebaseUpload.setCustomReporting("retention_on_day_1");
            mSubmitData.onSubmit("retention_on_day_1");
            // The last call in the try, so it runs only if the three uploads before it did not
            // throw.
            mFacebookUpload.UnlockAchievement();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setAppsFlyerMaageName("af_retention_on_day_1,次留用户数");
                bean.setXianyuMaageName("retention_on_day_1,次留用户数");
                bean.setFirebaseMaageName("retention_on_day_1,次留用户数");
                bean.setFacebookMaageName("fb_mobile_achievement_unlocked,次留用户数");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports day-six retention. Here Facebook is sent before mSubmitData, the reverse of
     * retentionDay1, so a Facebook exception keeps mSubmitData from receiving this event.
     */
    public void retentionDay6() {
        try {
            mAFService.upload("af_retention_on_day_6");
            mFirebaseUpload.setCustomReporting("retention_on_day_6");
            mFacebookUpload.AppEventNameRated();
            mSubmitData.onSubmit("retention_on_day_6");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean = new ManageToolBean();
                bean.setAppsFlyerMaageName("af_retention_on_day_6,7留用户数");
                bean.setXianyuMaageName("retention_on_day_6,7留用户数");
                bean.setFirebaseMaageName("retention_on_day_6,7留用户数");
                bean.setFacebookMaageName("fb_mobile_rate,7留用户数");

                list.add(bean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports a first-day purchase. Only the Facebook call uses the amount from bean, and the
     * other three senders get the event name alone.
     */
    public void payOnDay0(PayInfoBean bean) {
        try {
            mAFService.upload("af_purchase_on_day_0");
            mFirebaseUpload.setCustomReporting("purchase_on_day_0");
            mFacebookUpload.ViewContentPay(bean.getMoney());
            mSubmitData.onSubmit("purchase_on_day_0");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                // Named bean1 because the parameter already uses the name bean.
                ManageToolBean bean1 = new ManageToolBean();
                bean1.setAppsFlyerMaageName("af_purchase_on_day_0,首日付费用户数与金额");
                bean1.setXianyuMaageName("purchase_on_day_0,首日付费用户数与金额");
                bean1.setFirebaseMaageName("purchase_on_day_0,首日付费用户数与金额");
                bean1.setFacebookMaageName("fb_mobile_content_view,首日付费用户数与金额");

                list.add(bean1);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Reports cumulative purchases by day six. The amount goes to Facebook's onSearch, which the
     * management label lists as the search event, and the other senders get only the name.
     */
    public void payOnDay6(PayInfoBean bean) {
        try {
            mAFService.upload("af_purchase_on_day_6");
            mFirebaseUpload.setCustomReporting("purchase_on_day_6");
            mFacebookUpload.onSearch(bean.getMoney());
            mSubmitData.onSubmit("purchase_on_day_6");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (TotalManager.getInstance().isManage()) {
                ManageToolBean bean1 = new ManageToolBean();
                bean1.setAppsFlyerMaageName("af_purchase_on_day_6,7日累计付费用户数与金额");
                bean1.setXianyuMaageName("purchase_on_day_6,7日累计付费用户数与金额");
                bean1.setFirebaseMaageName("purchase_on_day_6,7日累计付费用户数与金额");
                bean1.setFacebookMaageName("fb_mobile_search,7日累计付费用户数与金额");

                list.add(bean1);
                TotalManager.getInstance().setManageListData(list);
            }
        }

    }

    /**
     * Delegates to mAFService without try/catch, so any exception reaches the caller, and no
     * management entry is added.
     */
    public void update() {
        mAFService.update();
    }

    /**
     * Passes the merged id from DataCenter to mAFService. There is no try/catch and no management
     * entry.
     */
    public void ad_view() {
        mAFService.ad_view(DataCenter.getInstance().getMergeXyid());
    }

    /**
     * Like ad_view, but for an ad click.
     */
    public void ad_click() {
        mAFService.ad_click(DataCenter.getInstance().getMergeXyid());
    }

    /**
     * Returns whatever mAFService.getDeviceID returns, with no caching or null handling in this
     * class.
     */
    public String getAFDeviceID() {
        return mAFService.getDeviceID();
    }

    /**
     * Handles a role event in two stages. commonManage is tried first; only when it returns false
     * is the game name checked. A game name that matches none of the six branches leaves the event
     * unsent and unrecorded.
     */
    public void setRole(RoleInfo roleInfo) {
        // commonManage both sends and records when it recognizes the type, so the per-game methods
        // never see those types and no event is reported twice.
        if (!commonManage(roleInfo)) {
            // The branches compare with TextUtils.equals, which is null-safe, so a null game name
            // matches nothing instead of throwing.
            String name = PluginFactory.getInstance().getGameName();
            if (TextUtils.equals("zjfh", name)) {
                zjfh(roleInfo);
            } else if (TextUtils.equals("xmtmjh", name)) {
                xmtmjh(roleInfo);
            } else if (TextUtils.equals("hkymg", name)) {
                hkymg(roleInfo);
            } else if (TextUtils.equals("hlca", name)) {
                hlca(roleInfo);
            } else if (TextUtils.equals("columbus", name)) {
                columbus(roleInfo);
            } else if (TextUtils.equals("fsrm", name)) {
                fsrm(roleInfo);
            }
        } else {
            // Logged only when commonManage already sent the event.
            Logger.d("已上报在公共打点了");
        }
    }

    /**
     * Sends the event for each recognized data type to its senders, then submits the whole
     * RoleInfo to mSubmitData. It returns true for those types and false for any other type, and
     * in that case nothing is sent or recorded.
     */
    private boolean commonManage(RoleInfo roleInfo) {
        boolean isSubmit = false;
        // The switch below uses this string, and a switch on a null String throws
        // NullPointerException, so getDataType must not return null. Nothing in this method
        // catches exceptions, so a failing sender stops the method before isSubmit is set.
        final String type = roleInfo.getDataType();

        // Built for every call but added to the list only when a case matched and management mode
        // is on.
        ManageToolBean manageToolBean = new ManageToolBean();

        // Each case sets isSubmit only after its sender calls return, so a case whose upload
        // throws never reaches the mSubmitData submit below.
        switch (type) {

            case "select_server":
                Logger.d("上报数据: 选择服务器");
                // select_server goes only to the AF sender's dedicated method, and the Facebook
                // and Firebase senders are not told.
                mAFService.submitSelectServer();
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_select_server,选择服务器");
                break;

                //进入选服界面
            case "getinto_select_server":
                Logger.d("上报数据: 进入选服页面");
                mAFService.upload("af_getinto_select_server");
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_getinto_select_server,进入选服页面");
                break;

                //创建角色
            case "create_role":
                Logger.d("上报数据 ： 创建角色");
                mAFService.submitCreateRole();
                // Role creation is sent to Facebook through the add-payment-info event, as the
                // management label on this case records.
                mFacebookUpload.logAddedPaymentInfoEvent(roleInfo.getRoleID());
                mFirebaseUpload.submitCreateRole(roleInfo.getRoleName(), roleInfo.getRoleID());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_create_role,创建角色");
                manageToolBean.setFacebookMaageName("fb_mobile_add_payment_info,创建角色");
                manageToolBean.setFirebaseMaageName("create_role,创建角色");
                break;

                //进入游戏
            case "enter_game":
                Logger.d("上报数据 ： 进入游戏");
                mAFService.submitEnterGame();
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_enter_game,进入游戏");
                break;

                //等级提升
            case "level_up":
                Logger.d("上报数据 ： 等级提升");
                // The level is passed to all three senders. Each label appends it after a colon:
                // for level 10, the AF label ends with a colon followed by 10.
                mAFService.level_up(roleInfo.getRoleLevel(), DataCenter.getInstance().getMergeXyid());
                mFacebookUpload.logAchievedLevelEvent(roleInfo.getRoleLevel(), roleInfo.getRoleID());
                mFirebaseUpload.level_up(roleInfo.getRoleName(), roleInfo.getRoleLevel());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_level_achieved,等级提升:" + roleInfo.getRoleLevel());
                manageToolBean.setFacebookMaageName("fb_mobile_level_achieved,等级提升:" + roleInfo.getRoleLevel());
                manageToolBean.setFirebaseMaageName("level_up,等级提升:" + roleInfo.getRoleLevel());
                break;

                //退出游戏
            case "exit_game":
                Logger.d("上报数据 ： 退出游戏");
                // The exit event sends the merged id to Facebook and the role name to Firebase.
                mAFService.submitExitGame();
                mFacebookUpload.logFb_exit_game(DataCenter.getInstance().getMergeXyid());
                mFirebaseUpload.log_exit_game(roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_exit_game,退出游戏");
                manageToolBean.setFacebookMaageName("fb_exit_game,退出游戏");
                manageToolBean.setFirebaseMaageName("exit_game,退出游戏");
                break;

                //新手引导
            case "tutorial_completed":
                Logger.d("上报数据 ： 新手引导");
                // The Facebook call also receives the user name from DataCenter and a fixed true
                // flag.
                mAFService.tutorial_compele(DataCenter.getInstance().getMergeXyid());
                mFacebookUpload.logCompletedTutorialEvent(DataCenter.getInstance().getUserName(), DataCenter.getInstance().getMergeXyid(), true);
                mFirebaseUpload.tutorial_compele(roleInfo.getRoleName(), roleInfo.getRoleID());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_tutorial_completion,新手引导");
                manageToolBean.setFacebookMaageName("fb_mobile_tutorial_completion,新手引导");
                manageToolBean.setFirebaseMaageName("tutorial_complete,新手引导");
                break;

                //拉取热更资源
            case "pull_resource":
                Logger.d("上报数据 ： 拉取热更资源");
                mAFService.submitPullResource();
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_pull_resource,拉取热更资源");
                break;

                //热更完成
            case "hot_more_acc":
                Logger.d("上报数据 ： 热更完成");
                mAFService.submitHotMoreAcc();
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_hot_more_acc,热更完成");
                break;

                //解压完成
            case "decompression_acc":
                Logger.d("上报数据 ： 解压完成");
                mAFService.submitDecompressionAcc();
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_decompression_acc,解压完成");
                break;

                //完成vip1任务按钮
            case "vip_1":
                Logger.d("上报数据 ： level vip 1");
                mAFService.upload("af_vip_1");
                // These labels carry no description part, only the event name each sender
                // received; Facebook's is "Schedule".
                mFacebookUpload.logvip1();
                mFirebaseUpload.setleventlogevent("vip_1", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_vip_1");
                manageToolBean.setFacebookMaageName("Schedule");
                manageToolBean.setFirebaseMaageName("vip_1");
                break;

                //花费元宝
            case "spend_virtual_currency":
                Logger.d("上报数据 ： 花费元宝单笔超过xxx元宝");
                mAFService.upload("af_spend_virtual_currency");
                mFacebookUpload.spend_virtual_currency();
                mFirebaseUpload.setleventlogevent("spend_virtual_currency", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_spend_virtual_currency");
                manageToolBean.setFacebookMaageName("fb_mobile_spent_credits");
                manageToolBean.setFirebaseMaageName("spend_virtual_currency");
                break;

                //完成3级任务按钮
            case "level_3":
                Logger.d("上报数据 ： level 3");
                mAFService.upload("af_level_3");
                mFacebookUpload.loglevel3();
                mFirebaseUpload.setleventlogevent("level_3", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_level_3");
                manageToolBean.setFacebookMaageName("StartTrial");
                manageToolBean.setFirebaseMaageName("level_3");
                break;

                //完成5级任务按钮
            case "level_5":
                Logger.d("上报数据 ： level 5");
                mAFService.upload("af_level_5");
                mFacebookUpload.loglevel5();
                mFirebaseUpload.setleventlogevent("level_5", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_level_5");
                manageToolBean.setFacebookMaageName("CustomizeProduct");
                manageToolBean.setFirebaseMaageName("level_5");
                break;

                //开启社交功能
            case "open_chat_ui":
                Logger.d("上报数据 ： 开启社交/开启聊天功能");
                mAFService.upload("af_open_chat_ui");
                mFacebookUpload.open_chat_ui();
                mFirebaseUpload.setleventlogevent("open_chat_ui", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_open_chat_ui");
                manageToolBean.setFacebookMaageName("Contact");
                manageToolBean.setFirebaseMaageName("open_chat_ui");
                break;

                //领取七天签到的第一天奖励
            case "logged_on_day_0":
                Logger.d("上报数据 ： 领取七天签到的第一天奖励");
                mAFService.upload("af_logged_on_day_0");
                mFacebookUpload.logCustomEvent("logged_on_day_0");
                mFirebaseUpload.setleventlogevent("logged_on_day_0", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_logged_on_day_0,领取七天签到的第一天奖励");
                manageToolBean.setFacebookMaageName("logged_on_day_0,领取七天签到的第一天奖励");
                manageToolBean.setFirebaseMaageName("logged_on_day_0,领取七天签到的第一天奖励");
                break;
                //领取七天签到的第二天奖励
            case "logged_on_day_1":
                Logger.d("上报数据 ： 领取七天签到的第二天奖励");
                mAFService.upload("af_logged_on_day_1");
                mFacebookUpload.logCustomEvent("logged_on_day_1");
                mFirebaseUpload.setleventlogevent("logged_on_day_1", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_logged_on_day_1,领取七天签到的第二天奖励");
                manageToolBean.setFacebookMaageName("logged_on_day_1,领取七天签到的第二天奖励");
                manageToolBean.setFirebaseMaageName("logged_on_day_1,领取七天签到的第二天奖励");
                break;
            case "logged_on_day_2":
                Logger.d("上报数据 ： 领取七天签到的第三天奖励");
                mAFService.upload("af_logged_on_day_2");
                // Day two calls a dedicated Facebook method, where the other check-in days use
                // logCustomEvent with the type name, and the label records it as "Subscribe".
                mFacebookUpload.logged_in_3_days();
                mFirebaseUpload.setleventlogevent("logged_on_day_2", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_logged_on_day_2,领取七天签到的第三天奖励");
                manageToolBean.setFacebookMaageName("Subscribe,领取七天签到的第三天奖励");
                manageToolBean.setFirebaseMaageName("logged_on_day_2,领取七天签到的第三天奖励");
                break;
            case "logged_on_day_3":
                Logger.d("上报数据 ： 领取七天签到的第4天奖励");
                mAFService.upload("af_logged_on_day_3");
                mFacebookUpload.logCustomEvent("logged_on_day_3");
                mFirebaseUpload.setleventlogevent("logged_on_day_3", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_logged_on_day_3,领取七天签到的第4天奖励");
                manageToolBean.setFacebookMaageName("logged_on_day_3,领取七天签到的第4天奖励");
                manageToolBean.setFirebaseMaageName("logged_on_day_3,领取七天签到的第4天奖励");
                break;
            case "logged_on_day_4":
                Logger.d("上报数据 ： 领取七天签到的第5天奖励");
                mAFService.upload("af_logged_on_day_4");
                mFacebookUpload.logCustomEvent("logged_on_day_4");
                mFirebaseUpload.setleventlogevent("logged_on_day_4", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_logged_on_day_4,领取七天签到的第5天奖励");
                manageToolBean.setFacebookMaageName("logged_on_day_4,领取七天签到的第5天奖励");
                manageToolBean.setFirebaseMaageName("logged_on_day_4,领取七天签到的第5天奖励");
                break;
            case "logged_on_day_5":
                Logger.d("上报数据 ： 领取七天签到的第6天奖励");
                mAFService.upload("af_logged_on_day_5");
                mFacebookUpload.logCustomEvent("logged_on_day_5");
                mFirebaseUpload.setleventlogevent("logged_on_day_5", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_logged_on_day_5,领取七天签到的第6天奖励");
                manageToolBean.setFacebookMaageName("logged_on_day_5,领取七天签到的第6天奖励");
                manageToolBean.setFirebaseMaageName("logged_on_day_5,领取七天签到的第6天奖励");
                break;
            case "logged_on_day_6":
                Logger.d("上报数据 ： 领取七天签到的第7天奖励");
                mAFService.upload("af_logged_on_day_6");
                mFacebookUpload.logCustomEvent("logged_on_day_6");
                mFirebaseUpload.setleventlogevent("logged_on_day_6", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_logged_on_day_6,领取七天签到的第7天奖励");
                manageToolBean.setFacebookMaageName("logged_on_day_6,领取七天签到的第7天奖励");
                manageToolBean.setFirebaseMaageName("logged_on_day_6,领取七天签到的第7天奖励");
                break;

            //首充奖励
            case "first_recharge_reward":
                Logger.d("上报数据 ： 首充奖励");
                // This case and first_recharge both pass roleInfo to mAFService.chargeReward and
                // the same price, role name and product id to Firebase. They differ only in the
                // Facebook call, which here receives the role id.
                mAFService.chargeReward(roleInfo);
                mFacebookUpload.logchargeReward(roleInfo.getRoleID());
                mFirebaseUpload.chargeReward(roleInfo.getPrice(), roleInfo.getRoleName(), roleInfo.getProductId());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_first_recharge,首充奖励");
                manageToolBean.setFacebookMaageName("SubmitApplication,首充奖励");
                manageToolBean.setFirebaseMaageName("first_recharge,首充奖励");
                break;

            //首次充值
            case "first_recharge":
                Logger.d("上报数据 ： 首次充值");
                // This case calls the same AF and Firebase methods as first_recharge_reward, so
                // those two senders get identical data for the two types.
                mAFService.chargeReward(roleInfo);
                mFacebookUpload.first_recharge();
                mFirebaseUpload.chargeReward(roleInfo.getPrice(), roleInfo.getRoleName(), roleInfo.getProductId());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_first_recharge,首次充值");
                manageToolBean.setFacebookMaageName("fb_mobile_add_to_cart,首次充值");
                manageToolBean.setFirebaseMaageName("first_recharge,首次充值");
                break;

            //多次充值
            case "multiple_recharges":
                Logger.d("上报数据 ： 多次充值");
                // From here through activity_fund, each case sends the same pattern: the
                // "af_"-prefixed name to AF, the bare type to Facebook as a custom event, and the
                // bare type plus role name to Firebase.
                mAFService.upload("af_multiple_recharges");
                mFacebookUpload.logCustomEvent("multiple_recharges");
                mFirebaseUpload.setleventlogevent("multiple_recharges", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_multiple_recharges,多次充值");
                manageToolBean.setFacebookMaageName("multiple_recharges,多次充值");
                manageToolBean.setFirebaseMaageName("multiple_recharges,多次充值");
                break;

            //首次购买月卡
            case "month_card":
                Logger.d("上报数据 ： 首次购买月卡");
                mAFService.upload("af_month_card");
                mFacebookUpload.logCustomEvent("month_card");
                mFirebaseUpload.setleventlogevent("month_card", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_month_card,首次购买月卡");
                manageToolBean.setFacebookMaageName("month_card,首次购买月卡");
                manageToolBean.setFirebaseMaageName("month_card,首次购买月卡");
                break;

            //首次购买周卡
            case "week_card":
                Logger.d("上报数据 ： 首次购买周卡");
                mAFService.upload("af_week_card");
                mFacebookUpload.logCustomEvent("week_card");
                mFirebaseUpload.setleventlogevent("week_card", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_week_card,首次购买周卡");
                manageToolBean.setFacebookMaageName("week_card,首次购买周卡");
                manageToolBean.setFirebaseMaageName("week_card,首次购买周卡");
                break;

            //首次购买年卡
            case "year_card":
                Logger.d("上报数据 ： 首次购买年卡");
                mAFService.upload("af_year_card");
                mFacebookUpload.logCustomEvent("year_card");
                mFirebaseUpload.setleventlogevent("year_card", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_year_card,首次购买年卡");
                manageToolBean.setFacebookMaageName("year_card,首次购买年卡");
                manageToolBean.setFirebaseMaageName("year_card,首次购买年卡");
                break;

            //首次购买萌新礼包
            case "newcomer_package":
                Logger.d("上报数据 ： 首次购买萌新礼包");
                mAFService.upload("af_newcomer_package");
                mFacebookUpload.logCustomEvent("newcomer_package");
                mFirebaseUpload.setleventlogevent("newcomer_package", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_newcomer_package,首次购买萌新礼包");
                manageToolBean.setFacebookMaageName("newcomer_package,首次购买萌新礼包");
                manageToolBean.setFirebaseMaageName("newcomer_package,首次购买萌新礼包");
                break;

            //首次购买活跃基金
            case "activity_fund":
                Logger.d("上报数据 ： 首次购买活跃基金");
                mAFService.upload("af_activity_fund");
                mFacebookUpload.logCustomEvent("activity_fund");
                mFirebaseUpload.setleventlogevent("activity_fund", roleInfo.getRoleName());
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_activity_fund,首次购买活跃基金");
                manageToolBean.setFacebookMaageName("activity_fund,首次购买活跃基金");
                manageToolBean.setFirebaseMaageName("activity_fund,首次购买活跃基金");
                break;

            //首次点击开始游戏
            case "first_click_start_game":
                // The last three cases send only to mAFService, and their entries hold only the AF
                // label.
                Logger.d("上报数据 ： 首次点击“开始游戏”");
                mAFService.upload("af_first_click_start_game");
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_first_click_start_game,首次点击“开始游戏”");
                break;

            //进入创建角色界面
            case "enter_create_ui":
                Logger.d("上报数据 ： 进入创建角色界面");
                mAFService.upload("af_enter_create_ui");
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_enter_create_ui,进入创建角色界面");
                break;

            //观看完片头CG动画
            case "cg_end":
                Logger.d("上报数据 ： 观看完片头CG动画");
                mAFService.upload("af_cg_end");
                isSubmit = true;

                manageToolBean.setAppsFlyerMaageName("af_cg_end,观看完片头CG动画");
                break;
        }

        // Reached only when a case matched. The whole RoleInfo is then submitted to mSubmitData,
        // and in management mode the entry is stored with its fourth label set to the raw data
        // type string.
        if (isSubmit) {
            mSubmitData.submit(roleInfo);
            if(TotalManager.getInstance().isManage()) {
                // The raw type string, not an "xy_"-prefixed name, is used as this label.
                manageToolBean.setXianyuMaageName(type);
                list.add(manageToolBean);
                TotalManager.getInstance().setManageListData(list);
            }
        }

        // A false result makes setRole fall through to the game-specific methods.
        return isSubmit;
    }

    /**
     * Used for the columbus game when commonManage did not recognize the type. The switch has only
     * a default branch, so every type reaches all four senders under its own name unchanged, and
     * the entry repeats that name for every sender label.
     */
    private void columbus(RoleInfo roleInfo) {
        String type = roleInfo.getDataType();
        ManageToolBean manageToolBean = new ManageToolBean();
        // Because the switch has only a default branch, any type string other than null follows
        // this path.
        switch (type) {
            default:
                Logger.d("上报数据 ： 自定义上报");
                Logger.d(" 自定义上报 type : " + type);
                mAFService.upload(type);
                mFacebookUpload.logCustomEvent(type);
                mFirebaseUpload.setleventlogevent(type, roleInfo.getRoleName());

                manageToolBean.setAppsFlyerMaageName(type);
                manageToolBean.setFacebookMaageName(type);
                manageToolBean.setFirebaseMaageName(type);

                break;
        }

        // Runs after the switch, outside any try, so an exception from a sender above prevents
        // this submit and the management entry.
        mSubmitData.submit(roleInfo);

        if (TotalManager.getInstance().isManage()) {

            manageToolBean.setXianyuMaageName(type);
            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

    /**
     * Same behavior as columbus, for the hlca game: the type goes unchanged to all four senders
     * and is then recorded.
     */
    private void hlca(RoleInfo roleInfo) {
        String type = roleInfo.getDataType();
        ManageToolBean manageToolBean = new ManageToolBean();
        switch (type) {
            default:
                Logger.d("上报数据 ： 自定义上报");
                Logger.d(" 自定义上报 type : " + type);
                mAFService.upload(type);
                mFacebookUpload.logCustomEvent(type);
                mFirebaseUpload.setleventlogevent(type, roleInfo.getRoleName());

                manageToolBean.setAppsFlyerMaageName(type);
                manageToolBean.setFacebookMaageName(type);
                manageToolBean.setFirebaseMaageName(type);

                break;
        }

        mSubmitData.submit(roleInfo);

        if (TotalManager.getInstance().isManage()) {

            manageToolBean.setXianyuMaageName(type);
            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

    /**
     * Same behavior as columbus, for the hkymg game.
     */
    private void hkymg(RoleInfo roleInfo) {
        String type = roleInfo.getDataType();
        ManageToolBean manageToolBean = new ManageToolBean();
        switch (type) {
            default:
                Logger.d("上报数据 ： 自定义上报");
                Logger.d(" 自定义上报 type : " + type);
                mAFService.upload(type);
                mFacebookUpload.logCustomEvent(type);
                mFirebaseUpload.setleventlogevent(type, roleInfo.getRoleName());

                manageToolBean.setAppsFlyerMaageName(type);
                manageToolBean.setFacebookMaageName(type);
                manageToolBean.setFirebaseMaageName(type);

                break;
        }

        mSubmitData.submit(roleInfo);

        if (TotalManager.getInstance().isManage()) {

            manageToolBean.setXianyuMaageName(type);
            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

    /**
     * Same behavior as columbus, for the fsrm game.
     */
    private void fsrm(RoleInfo roleInfo) {
        String type = roleInfo.getDataType();
        ManageToolBean manageToolBean = new ManageToolBean();
        switch (type) {
            default:
                Logger.d("上报数据 ： 自定义上报");
                Logger.d(" 自定义上报 type : " + type);
                mAFService.upload(type);
                mFacebookUpload.logCustomEvent(type);
                mFirebaseUpload.setleventlogevent(type, roleInfo.getRoleName());

                manageToolBean.setAppsFlyerMaageName(type);
                manageToolBean.setFacebookMaageName(type);
                manageToolBean.setFirebaseMaageName(type);

                break;
        }

        mSubmitData.submit(roleInfo);

        if (TotalManager.getInstance().isManage()) {

            manageToolBean.setXianyuMaageName(type);
            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

    /**
     * Same behavior as columbus, for the xmtmjh game.
     */
    private void xmtmjh(RoleInfo roleInfo) {
        String type = roleInfo.getDataType();
        ManageToolBean manageToolBean = new ManageToolBean();
        switch (type) {
            default:
                Logger.d("上报数据 ： 自定义上报");
                Logger.d(" 自定义上报 type : " + type);
                mAFService.upload(type);
                mFacebookUpload.logCustomEvent(type);
                mFirebaseUpload.setleventlogevent(type, roleInfo.getRoleName());

                manageToolBean.setAppsFlyerMaageName(type);
                manageToolBean.setFacebookMaageName(type);
                manageToolBean.setFirebaseMaageName(type);

                break;
        }

        mSubmitData.submit(roleInfo);

        if (TotalManager.getInstance().isManage()) {

            manageToolBean.setXianyuMaageName(type);
            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

    /**
     * Same behavior as columbus, for the zjfh game. All six game methods do the same thing, so
     * adding a game needs only a new name branch in setRole that calls one of them.
     */
    private void zjfh(RoleInfo roleInfo) {
        String type = roleInfo.getDataType();
        ManageToolBean manageToolBean = new ManageToolBean();
        switch (type) {
            default:
                Logger.d("上报数据 ： 自定义上报");
                Logger.d(" 自定义上报 type : " + type);
                mAFService.upload(type);
                mFacebookUpload.logCustomEvent(type);
                mFirebaseUpload.setleventlogevent(type, roleInfo.getRoleName());

                manageToolBean.setAppsFlyerMaageName(type);
                manageToolBean.setFacebookMaageName(type);
                manageToolBean.setFirebaseMaageName(type);

                break;
        }

        mSubmitData.submit(roleInfo);

        if (TotalManager.getInstance().isManage()) {

            manageToolBean.setXianyuMaageName(type);
            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

    /**
     * Sends only to mAFService and has no try/catch, so an upload exception reaches the caller and
     * no entry is recorded.
     */
    public void setSDKuiFirstopen() {
        Logger.d("上报数据 ： 第一次打开SDK界面");
        mAFService.upload("af_sdkui_firstopen");

        if (TotalManager.getInstance().isManage()) {
            ManageToolBean manageToolBean = new ManageToolBean();

            manageToolBean.setAppsFlyerMaageName("af_sdkui_firstopen");

            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

    /**
     * Builds every event name from the count. For frequency 3, AF gets "af_Reward_video_3",
     * Firebase gets "Reward_video_3" and Facebook gets the custom event "fb_Reward_video_3". There
     * is no try/catch, so a failing sender stops the rest.
     */
    public void setWatchAdsFrequency(int frequency) {
        Logger.d("上报数据 ： 观看广告第" + frequency + "次");
        mAFService.upload("af_Reward_video_" + frequency);
        mFirebaseUpload.setCustomReporting("Reward_video_" + frequency);


        // A count of 5 goes to a dedicated Facebook method instead of the generated custom name;
        // every other value, including 0 or negatives, uses the generated one.
        if(frequency==5){
            mFacebookUpload.onReward_video_5();
        }else{
            mFacebookUpload.logCustomEvent("fb_Reward_video_"+frequency);
        }


        if (TotalManager.getInstance().isManage()) {
            ManageToolBean manageToolBean = new ManageToolBean();

            manageToolBean.setAppsFlyerMaageName("af_Reward_video_" + frequency);
            manageToolBean.setFirebaseMaageName("Reward_video_" + frequency);

            // Mirrors the branch above, so for 5 the entry records "Subscribe" as the Facebook
            // label, matching what that dedicated method is listed as.
            if(frequency == 5){
                manageToolBean.setFacebookMaageName("Subscribe");
            }else{
                manageToolBean.setFacebookMaageName("fb_Reward_video_"+frequency);
            }

            list.add(manageToolBean);
            TotalManager.getInstance().setManageListData(list);
        }
    }

}
