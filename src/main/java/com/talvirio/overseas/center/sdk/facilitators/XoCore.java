/*
 * Acts as the single entry point the host game calls for SDK login, logout, account cancellation,
 * payment, customer service, ads, permissions and lifecycle events, and forwards most of the work
 * to region handlers from RegionFactory and to plugin managers. Shared state does not live here:
 * the current Activity, listeners, login flags and user beans sit in the DataCenter singleton, and
 * cached login data sits under the "loginUserJson" string param. onCreate must run first, because
 * initSDK stores the Activity that every later call reads from DataCenter. doLogin first tries
 * autoLogin from the cache and shows a login dialog only when that does not start. doLogout and
 * onCancellationAccount undo that state by clearing the cache and the DataCenter fields.
 */
package com.talvirio.overseas.center.sdk.facilitators;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.AllocationCenter;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog2;
import com.talvirio.overseas.center.sdk.dialog.QASwitchDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.EurAmeRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.EurAmeRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.JapanRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.VietnamRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.UpdateDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginRegistDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.listener.UploadPlayInfoListener;
import com.talvirio.overseas.center.sdk.middle.AdjoiningCourse;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.adscore.AdsCore;
import com.talvirio.overseas.center.sdk.plugin.customer.CustomerServiceCore;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.task.AdsTask;
import com.talvirio.overseas.center.sdk.task.LoginCallback;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.PermissionUtils;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.widget.FloatViewManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through getInstance; the constructor is private and the class is final, so every
 * caller shares one instance and its flags.
 */
public final class XoCore extends XoSDK {

    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * reference also sees a fully constructed object.
     */
    private static volatile XoCore instance = null;
    /**
     * Becomes true only at the end of initSDK, once appId and appKey are present. After that,
     * later initSDK calls return before touching DataCenter, so a second onCreate with a new
     * Activity does not replace the stored one.
     */
    private boolean initSuc = false;
    /**
     * Created in the constructor so it exists before the Application callbacks forward to it.
     */
    private AllocationCenter allocationCenter;
    /**
     * Holds the last login main dialog shown by doLogin, so a repeated doLogin while it is still
     * showing does not stack a second one.
     */
    private BaseDialog dialog;

    /**
     * Makes sure the denied-permission report is uploaded at most once for the life of this
     * singleton, even if the user denies several times.
     */
    private boolean isPermissionUpload = false;
    private final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The request code used by permissions() and by the re-request in the warning dialog.
     * onRequestPermissionsResult ignores results with any other code.
     */
    public final int REQUEST_PERMISSION_CODE = 0x115f;

    private XoCore() {
        allocationCenter = new AllocationCenter();
    }

    /**
     * Locking happens only while the instance is still null. After creation, calls take the
     * unsynchronized fast path.
     */
    public static XoCore getInstance() {
        if (instance == null) {
            synchronized (XoCore.class) {
                if (instance == null)
                    instance = new XoCore();
            }
        }
        return instance;
    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        allocationCenter.onAppAttachBaseContext(application, base);
    }

    @Override
    public void onAppCreate(Application application, AppLinkDataAdapter adapter) {
        // Application-level setup goes to AllocationCenter first. A new AdjoiningCourse is then
        // created and initialised on each call, and no reference to it is kept.
        allocationCenter.onAppCreate(application, adapter);

        AdjoiningCourse course = new AdjoiningCourse();
        course.init();
    }

    /**
     * 初始化sdk
     *
     * @param activity 当前界面对象
     */
    private void initSDK(final Activity activity) {
        // Repeated init is refused, and the Activity and listener are not updated in that case.
        if (initSuc) {
            Logger.e("已经初始化了");
            return;
        }
        // The Activity and LoginCallback are stored before the key check. Even a failed init
        // therefore leaves them in DataCenter, and doLogin then stops at its own appId/appKey
        // checks instead of at the Activity check.
        DataCenter.getInstance().setActivity(activity);
        DataCenter.getInstance().setLoginUCListener(new LoginCallback());
        Logger.i("AAA activity " + activity);
        //获取参数信息
        String appKey = DataCenter.getInstance().getAppKey();
        String appId = DataCenter.getInstance().getAppId();
        // Both values must be non-empty. On failure initSuc stays false, so the next onCreate
        // tries the whole init again.
        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(appId)) {
            initSuc = false;
            Logger.e("AAA APPID or APPKEY 为空，初始化失败");
            return;
        }
        // The plugin managers get the Activity and are initialised only after the keys pass. They
        // must be ready before the Vietnam auto login below, which may go through them.
        TotalManager.getInstance().setActivity(activity);
        FacebookManager.getInstance().init(activity);
        ThirdPayManager.getInstance().init(activity);
        ThirdLoginManager.getInstance().onCreate(activity);
        TotalManager.getInstance().holdFirstDay();
        // RegionFactory picks the region-specific main handler, and its concrete type decides
        // region behaviour here and in doLogin.
        BaseRegionMain mainDialog = RegionFactory.getRegionMain(null);
        CustomerServiceCore.getInstance().init(activity, PluginFactory.getInstance().getSDKParamsMap());
        // Only the Vietnam region logs in during init, with the show-logining flag cleared so the
        // cached login runs without that indicator. Other regions wait for an explicit doLogin.
        if (mainDialog != null && mainDialog instanceof VietnamRegionMain) {
            DataCenter.getInstance().setShowLogining(false);
            autoLogin(DataCenter.getInstance().getLoginUCListener());
        }
        TotalManager.getInstance().onManageToolInit();
        initSuc = true;
    }

    /**
     * 登录接口
     */
    @Override
    public void doLogin() {

        //前置工作的处理
        if (DataCenter.getInstance().getActivity() == null) {
            // All three preconditions depend on onCreate having run with valid configuration. Each
            // one fails quietly, with only a log line.
            Logger.e("activity 为空，无法调用登录");
            return;
        }

        if (StringUtils.isEmpty(DataCenter.getInstance().getAppId())) {
            Logger.e("AppID错误，值为空");
            return;
        }

        if (StringUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
            Logger.e("请输入AppKey");
            return;
        }

        //欧美地区，登录处理
        BaseRegionMain mainDialog = RegionFactory.getRegionMain(null);
        if (mainDialog != null && mainDialog instanceof EurAmeRegionMain) {
            ((EurAmeRegionMain) mainDialog).onLogin();
            return;
        }

        //初始化返回的信息中，如果返回强制更新，并且信息也不为空，则会提示更新
        InitalizeBean initalizeBean = DataCenter.getInstance().getInitalizeBean();
        // A forced update needs updateForceApp == 1 and non-null update data. The update dialog
        // then replaces login entirely, so the player cannot log in on this version.
        if (initalizeBean != null
                && initalizeBean.getUpdateForceApp() == 1
                && initalizeBean.getUpdateData() != null) {

            InitalizeBean.UpdateDataBean updateData = initalizeBean.getUpdateData();
            new UpdateDialog(DataCenter.getInstance().getActivity(), updateData.getUpdateLog())
                    .show();
            return;
        }

        // Unlike the Vietnam auto login in initSDK, an explicit login sets the show-logining flag
        // to true.
        DataCenter.getInstance().setShowLogining(true);
        //自动登录（从缓存中获取登录信息，直接调用登录接口）
        if (autoLogin(DataCenter.getInstance().getLoginUCListener())) {
            return;
        }
        //越南支持登录的渠道处理
        if (mainDialog != null && mainDialog instanceof VietnamRegionMain) {
            if (!DataCenter.getInstance().isViShowThirdLogin()) {
                new XianyuLoginRegistDialog(DataCenter.getInstance().getActivity()).show();
                return;
            }
            if (initalizeBean != null && initalizeBean.getLoginStencilId() == 0) { //越南没有第三方登录列表也显示游戏盒注册弹框
                new XianyuLoginRegistDialog(DataCenter.getInstance().getActivity()).show();
                return;
            }
        }

        // Guards against the host calling doLogin again while the previous main dialog is still
        // visible.
        if (dialog != null && dialog.isShowing()) {
            return; //已显示弹框中，不再触发弹框
        }
        dialog = new XianyuLoginMainDialog(DataCenter.getInstance().getActivity());
        dialog.show();

        // Reached only when the standard main dialog is shown, and clears the Japan flag for this
        // session.
        DataCenter.getInstance().setIsJapan(false);
        // The first-open event is reported once per install. An empty stored value means it has
        // not been reported yet, and writing the marker afterwards makes later logins skip the
        // upload.
        if (TextUtils.isEmpty(Ut.getStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, ""))) {
            //上报信息
            DataUploadCenter.getInstance().setSDKuiFirstopen();
            Ut.setStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, "sdkui_firstopen");
        }
    }

    /**
     * 登出接口
     */
    @Override
    public void doLogout() {

        //注销标记，为true时不执行登出
        boolean isLogout = false;
        // The host adapter can veto logout by returning true from isLogout. In that case nothing
        // is cleared and onLogoutSuccess is not called.
        IXianYuTotalListener listenerAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (listenerAdapter != null) {
            isLogout = listenerAdapter.isLogout();
        }
        Logger.e("isLogout = " + isLogout);
        if (isLogout) {
            return;
        }

        Logger.e("登出");
        //1,清除缓存信息
        Ut.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
        // Only the provider that matches the current login mode is signed out. Other modes need no
        // provider-side sign-out here.
        if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
            TotalManager.getInstance().onGoogleSignOut();
        }
        if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
            FacebookManager.getInstance().logout();
        }

        //2, 设置全局参数
        DataCenter.getInstance().setIsJapan(false);
        // Resets the lead code to "0", the same default autoLogin uses when the cache lacks it.
        // Every user, bind, fuse, pay and auth bean is dropped so no stale account data survives.
        DataCenter.getInstance().setTypeLeadCode("0");
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);
        DataCenter.getInstance().setBindUserBean(null);
        DataCenter.getInstance().setFuseUserBean(null);
        DataCenter.getInstance().setPayInfoBean(null);
        DataCenter.getInstance().setMergeXyid(null);
        DataCenter.getInstance().setMergeToken(null);
        DataCenter.getInstance().setAuthBean(null);

        //3，处理界面元素
        FloatViewManager.getInstance().hideFloatingView();

        //4，回调登出成功
        IXianYuTotalListener currentAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (currentAdapter != null) {
            currentAdapter.onLogoutSuccess();
        }
    }

    @Override
    public void XoPay(@NonNull PayInfoBean payInfoBean) {
        //未登录时先登录
        if (!DataCenter.getInstance().isLogined()) {
            // When not logged in, the payment is dropped after starting login. The game has to
            // call XoPay again once login completes.
            doLogin();
            return;
        }

        if (payInfoBean == null) {
            Logger.e("Pay payInfoBean is NULL");
            return;
        }

        // money is only checked for non-empty text. Its format is left to the region pay handler.
        if (TextUtils.isEmpty(payInfoBean.getMoney())) {
            Logger.e("Pay money is null");
            return;
        }

        // Payment UI and flow depend on the region. If RegionFactory returns no pay handler, the
        // call does nothing and logs nothing.
        BaseRegionPay mainDialog = RegionFactory.getRegionPay();
        if (mainDialog != null) {
            mainDialog.pay(payInfoBean);
        }
    }

    @Override
    public void setAIHelpData(String openId, String panelId, String serverId, String roleName) {
        CustomerServiceCore.getInstance().setUserId(openId);
        // The displayed name is panelId alone, or panelId with the role name in brackets. For
        // example, panelId "p1" and roleName "Hero" become "p1(Hero)".
        if (TextUtils.isEmpty(roleName)) {
            CustomerServiceCore.getInstance().setUserName(panelId);
        } else {
            CustomerServiceCore.getInstance().setUserName(panelId + "(" + roleName + ")");
        }
        CustomerServiceCore.getInstance().setServerId(serverId);
    }

    @Override
    public void onShowElva() {
        CustomerServiceCore.getInstance().showElvaChatService();
    }

    @Override
    public void onShowConversation() {
        CustomerServiceCore.getInstance().showConversation();
    }

    @Override
    public void setShowCustomerCenter() {

        //未登录时先登录
        if (!DataCenter.getInstance().isLogined()) {
            doLogin();
            return;
        }

        // The Europe/America region shows its own customer screen. Every other region falls back
        // to the box customer center dialog below.
        BaseRegionCenter centerDialog = RegionFactory.getRegionUserCenter(null);
        if (centerDialog != null && centerDialog instanceof EurAmeRegionCenter) {
            ((EurAmeRegionCenter) centerDialog).showCustomer();
            return;
        }
        //使用游戏盒的客服中心
        CustomerCenterDialog2 dialog = new CustomerCenterDialog2(DataCenter.getInstance().getActivity());
        dialog.show();
        // The dialog is stored in DataCenter so other code can reach or close this instance later.
        DataCenter.getInstance().setCustomerCenterDialog(dialog);
    }

    @Override
    public void setShowCustomerCenter(String appVersion, String gameMd5, String gameVersion, Bitmap gameIcon) {
        //未登录时先登录
        if (!DataCenter.getInstance().isLogined()) {
            doLogin();
            return;
        }

        BaseRegionCenter centerDialog = RegionFactory.getRegionUserCenter(null);
        if (centerDialog != null && centerDialog instanceof EurAmeRegionCenter) {
            ((EurAmeRegionCenter) centerDialog).showCustomer(appVersion, gameMd5, gameVersion, gameIcon);
        }
    }

    @Override
    public void setSplashListener(SplashListener splashListener) {
        DataCenter.getInstance().setSplashListener(splashListener);
    }

    /**
     * 上报游戏角色相关信息
     *
     * @param roleInfoBean 游戏角色信息
     */
    @Override
    public void uploadPlayInfo(@NonNull RoleInfo roleInfoBean, UploadPlayInfoListener listener) {
        // Only these validation failures reach the listener. On the valid path the role is handed
        // to DataUploadCenter.setRole without the listener.
        if (roleInfoBean == null) {
            Logger.e("--uploadPlayInfo-缺少玩家信息");
            if (listener != null) {
                listener.onFailure("缺少玩家信息");
            }
            return;
        }

        if (StringUtils.isEmpty(roleInfoBean.getDataType())) {
            Logger.e("--uploadPlayInfo-缺少上报类型");
            if (listener != null) {
                listener.onFailure("缺少上报类型");
            }
            return;
        }
        DataUploadCenter.getInstance().setRole(roleInfoBean);
    }

    /**
     * 获取leadCode(日本显示，其他地区隐藏)
     */
    @Override
    public void onLeadCodeCreate() {
        // Lead codes exist only for the Japan region. Any other region type just logs an error.
        BaseRegionMain mainDialog = RegionFactory.getRegionMain(null);
        if (mainDialog instanceof JapanRegionMain) {
            ((JapanRegionMain) mainDialog).onLeadCodeCreate();
        } else {
            Logger.e("---当前区域类型AREA_TYPE错误--");
        }
    }

    /**
     * 快捷登录(日本显示，其他地区隐藏)
     */
    @Deprecated
    public void onQuickLogin() {
        // Same Japan-only dispatch as onLeadCodeCreate, but kept as a deprecated entry point.
        BaseRegionMain mainDialog = RegionFactory.getRegionMain(null);
        if (mainDialog instanceof JapanRegionMain) {
            ((JapanRegionMain) mainDialog).onQuickLogin();
        } else {
            Logger.e("---当前区域类型AREA_TYPE错误--");
        }
    }

    @Override
    public void onCancellationAccount() {
        try {
            // Cancellation needs both a logged-in session and the cached login JSON. Without
            // either, it returns silently and no adapter callback fires.
            if (!DataCenter.getInstance().isLogined()) {//注销用户之前就先登录
                Log.d("gamesdk", "注销用户之前就先登录");
                return;
            }
            String loginUserJsonStr = Ut.getStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
            if (TextUtils.isEmpty(loginUserJsonStr)){
                return;
            }
            // The request body reuses the cached login JSON but overrides uid and token with the
            // merged account values, forces the box login mode and sets flagLogin to "0". It is
            // sent as "extension" alongside checkUpdate "0".
            JSONObject extension_obj = new JSONObject(loginUserJsonStr);
            extension_obj.put("uid", DataCenter.getInstance().getMergeXyid());
            extension_obj.put("token", DataCenter.getInstance().getMergeToken());
            extension_obj.put("loginMode", XianyuType.UCLoginMode.XIANYU_LOGIN.getValue());
            extension_obj.put("flagLogin", "0");
            Map<String, String> map = new HashMap<>();
            map.put("checkUpdate", "0");
            map.put("extension",extension_obj.toString());

            // The adapter is captured before the request, so all three HTTP callbacks report to
            // the adapter that was registered when cancellation started.
            final IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
            new HttpUtils().postJson(Api.mFuseUrl.CANCEL_USER, map, new HttpListener() {
                @Override
                public void onHttpSuccess(JSONObject jsonObj, String msg) throws JSONException {
                    // After the server accepts, the account's stored token/xyid and its entry in
                    // the saved account list are removed, so the cancelled account no longer
                    // appears for quick login.
                    String account = DataCenter.getInstance().getAccount();
                    if (!StringUtils.isEmpty(account)) {
                        UtilTools.removeUserTokenAndXyid(account);
                        UtilTools.removeAccountFromAccountList(account);
                    }

                    //1,清除缓存信息
                    Ut.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
                    if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                        TotalManager.getInstance().onGoogleSignOut();
                    }
                    if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                        FacebookManager.getInstance().logout();
                    }
                    //2, 设置全局参数
                    DataCenter.getInstance().setLogined(false);
                    DataCenter.getInstance().setCurrUserBean(null);
                    DataCenter.getInstance().setMergeXyid(null);
                    DataCenter.getInstance().setMergeToken(null);
                    //3，处理界面元素
                    FloatViewManager.getInstance().hideFloatingView();
                    IXianYuTotalListener currentAdapter = listener;
                    if (currentAdapter != null) {
                        currentAdapter.onCancellationAccountSuccess();
                    }
                }

                @Override
                public void onHttpStart() {

                }

                @Override
                public void onHttpFailure(String code, String msg) {
                    IXianYuTotalListener currentAdapter = listener;
                    if (currentAdapter != null) {
                        currentAdapter.onCancellationAccountFailure(code, msg);
                    }
                }

                @Override
                public void onHttpException(String e) {
                    IXianYuTotalListener currentAdapter = listener;
                    if (currentAdapter != null) {
                        currentAdapter.onCancellationAccountError(e);
                    }
                }
            });
        } catch (Exception e) {
            // Covers a malformed cached JSON or a failing put. Such errors are only printed and no
            // adapter callback fires.
            e.printStackTrace();
        }
    }


    /**
     * 加载激励视频广告
     */
    @Override
    public void loadRewardedAd() {
        // When the ad configuration has not been fetched yet, an AdsTask is started instead of
        // loading a rewarded ad. Otherwise the cached ad list goes straight to AdsCore.
        if (!DataCenter.getInstance().getIsAdsTask()) {
            Logger.i("广告请求失败,先请求广告，再加载");
            new AdsTask(true).start();
        } else {
            AdsCore.getInstance().initRewardedAd(DataCenter.getInstance().getAdsList());
        }

    }

    @Override
    public void showRewardedAd() {
        // Shows on the Activity stored in DataCenter, which depends on onCreate having run.
        AdsCore.getInstance().showRewardedAd(DataCenter.getInstance().getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState, @NonNull Activity activity, XianYuTotalAdapter listenerAdapter) {
        // The adapter is stored before initSDK, so it is already in DataCenter when init runs,
        // including the Vietnam auto login.
        DataCenter.getInstance().setXianyuTotalListener(listenerAdapter);
        initSDK(activity);
        ThirdPayManager.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        ThirdPayManager.getInstance().onStart();
    }

    @Override
    public void onResume() {
        ThirdPayManager.getInstance().onResume();
        TotalManager.getInstance().onManageShow();
    }

    @Override
    public void onRestart() {
        //生命周期
        ThirdPayManager.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        //生命周期
        ThirdPayManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // 生命周期
        BaseRegionPay.setPay_state(0);
        ThirdPayManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        //生命周期
        BaseRegionPay.setPay_state(0);
        //生命周期
        ThirdPayManager.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        //生命周期
        ThirdPayManager.getInstance().onDestroy();

        // destroy marks the user logged out and tears down the float view and service, but initSuc
        // stays true. A later onCreate on this singleton therefore skips initSDK.
        destroy();
        TotalManager.getInstance().onCancelManage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same result is passed to all four handlers in turn, and none of them is filtered by
        // request code here.
        TotalManager.getInstance().onLoginCall(requestCode,resultCode,data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdPayManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final Activity activity = DataCenter.getInstance().getActivity();
        // Runtime permissions exist from API 23. Results for other request codes belong to the
        // host and are ignored.
        if (Build.VERSION.SDK_INT >= 23) {
            if (requestCode == REQUEST_PERMISSION_CODE) {
                boolean isPermissionDenied = false;
                //保存被拒绝过的权限信息
                StringBuilder deniedPermissions = new StringBuilder();
                // The stored flag is read before the loop. A permission first marked "do not ask
                // again" in this result therefore still gets the warning dialog, and only the next
                // denial opens system settings.
                boolean existManualDeniedPermission = Ut.getBoolParam(activity, "shouldShowRequestPermissionRationale", false);
                Logger.e("permissions:" + Arrays.toString(permissions) + "; grantResults:" + Arrays.toString(grantResults));

                for (int i = 0; i < permissions.length; i++) {
                    // A non-zero grant result is a denial, since PERMISSION_GRANTED is 0. Denied
                    // names are joined with ";" separators, for example
                    // "android.permission.WRITE_EXTERNAL_STORAGE;".
                    if (grantResults[i] != 0) {
                        isPermissionDenied = true;
                        deniedPermissions.append(permissions[i]).append(";");
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                        // After a denial, a false rationale result means the system will not show
                        // the prompt again. This is persisted so future denials send the user to
                        // settings instead.
                        if (!showRationale) {
                            Logger.e("=====shouldShowRequestPermissionRationale");
                            Ut.setBoolParam(activity, "shouldShowRequestPermissionRationale", true);
                        }
                    }
                }
                if (isPermissionDenied) {
                    if (!isPermissionUpload) {
                        isPermissionUpload = true;
                        //上报权限被拒绝
                        DataUploadCenter.getInstance().setPermissionDenied(deniedPermissions.toString());
                    }

                    if (existManualDeniedPermission) {
                        openSettingActivity(activity);
                    } else {
                        // Confirming the warning requests the storage permission again with the
                        // same code, so its result comes back through this method.
                        new XianyuDialog(activity, XianyuDialog.DialogType.WARN,
                                activity.getString(ResourceUtils.getStringId(activity, "xianyugame_permission_tip")),
                                activity.getString(ResourceUtils.getStringId(activity, "xianyugame_dialog_bt_confirm")),
                                new XianyuDialog.XianyuDialogCallback() {
                                    @Override
                                    public void onComfirm() {
                                        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                                        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION_CODE);
                                    }
                                }).show();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed(XianyuDialog.XianyuDialogCallback callback) {
        Activity activity = DataCenter.getInstance().getActivity();
        // Without a stored Activity no dialog is shown and the callback is never invoked.
        if (activity == null) {
            return;
        }
        Logger.e("调起返回键弹提示框");
        new XianyuDialog(activity, XianyuDialog.DialogType.WARN,
                activity.getString(ResourceUtils.getStringId(activity, "xianyugame_quit_game_tip_content")),
                activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm")),
                callback
        ).show();
    }

    @Override
    public void onShareTextTwitter(String text, String sharePath) {
        ThirdLoginManager.getInstance().shareTextTwitter(text, sharePath);
    }

    @Override
    public void onShareImageTwitter(String imPath, File file) {
        ThirdLoginManager.getInstance().shareImageTwitter(imPath, file);
    }

    @Override
    public void permissions() {
        // Uses REQUEST_PERMISSION_CODE so onRequestPermissionsResult handles the outcome, once the
        // host forwards it.
        String[] permissions = new String[]{WRITE_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(DataCenter.getInstance().getActivity(), permissions, REQUEST_PERMISSION_CODE);
    }

    /**
     * 0:未绑定  1：已绑定 2:不予展示(eg 第三方渠道登录用户)
     */
    @Override
    public int getBindState() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            String regSource = userBean.getRegSource();
            // Checks run in order: regSource "3" returns 2 first, then any non-box login mode
            // returns 2, and only box logins report the bind flag. For example, a box login with
            // regSource "1" that is bound returns 1.
            if (TextUtils.equals(regSource, "3")) {
                return 2;
            }
        }
        if (DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            return 2;
        }
        boolean isBind = DataCenter.getInstance().isBind();
        if (isBind) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * qa账户弹框
     */
    @Override
    public void onQASwitchShow() {
        new QASwitchDialog(DataCenter.getInstance().getActivity()).show();
    }

    @Override
    public void setILoginUIShowDismiss(ILoginUIShowDismissListener callback) {
        DataCenter.getInstance().setILoginUIShowDismissListener(callback);
    }

    /**
     * 销毁一些重要的全局参数
     */
    private void destroy() {
        Logger.d("sdk执行destroy");
        // Runs from onDestroy. Only the logged-in flag is reset, while cached login JSON and user
        // beans are kept, so the next doLogin can still auto login.
        DataCenter.getInstance().setLogined(false);
        FloatViewManager.getInstance().destroy();
        TotalManager.getInstance().unbindService();
    }

    private void openSettingActivity(Activity activity) {
        Intent intent = new Intent();
        // Opens this app's system details page through a package: URI, where permanently denied
        // permissions can be granted by hand.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }


    /**
     * 自动登录（从缓存中获取登录信息，直接调用登录接口）
     *
     * @param listener 登录回调接口
     * @return true：执行了自动登录，false：未执行自动登录
     */
    private boolean autoLogin(LoginUCListener listener) {
        // The cached JSON is written elsewhere on login and cleared by logout and cancellation. An
        // empty value means there is nothing to restore, and the method returns false.
        String extension_str = Ut.getStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
        Logger.i("autoLogin extension = " + extension_str);
        if (!StringUtils.isEmpty(extension_str)) {
            try {
                JSONObject extension_obj = new JSONObject(extension_str);
                int loginMode = extension_obj.optInt("loginMode");
                String typeLeadCode = extension_obj.optString("typeLeadCode", "0");
                // Third-party modes make no network call: the cached data is replayed to the
                // listener with flagLogin "1", both in the JSON and in the global
                // Consts.FLAG_LOGIN. If the listener is null, control falls through and false is
                // returned.
                if (loginMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                    if (listener != null) {
                        Consts.FLAG_LOGIN = "1";
                        extension_obj.put("flagLogin", Consts.FLAG_LOGIN);
                        listener.onSuccess(loginMode, extension_obj.toString(), true);
                        return true;
                    }
                } else {
                    //游戏盒登录
                    Map<String, String> map = new HashMap<>();
                    // A box login is re-verified by sending the cached token and uid (as xyid) to
                    // the token verify endpoint. A cached lead code of "1" is restored into
                    // DataCenter first.
                    map.put("token", extension_obj.optString("token"));
                    map.put("xyid", extension_obj.optString("uid"));
                    if (TextUtils.equals(typeLeadCode, "1")) {
                        DataCenter.getInstance().setTypeLeadCode("1");
                    }
                    new LoginTask.Bulider(
                            DataCenter.getInstance().getActivity(),
                            Api.mBaseUrl.TOKEN_VERIFY,
                            map,
                            listener,
                            null,
                            XianyuType.UCTaskType.TOKEN_LOGIN,
                            extension_obj.optString("userName")
                    ).isAutoLogin(true).bulid().start();
                    // Returns true as soon as the task starts. Success or failure is reported
                    // later through the listener.
                    return true;
                }
            } catch (Exception e) {
                // Unparseable cache data is swallowed and false is returned, so doLogin falls back
                // to showing the login dialogs.
                e.printStackTrace();
            }
        }
        return false;
    }
}
