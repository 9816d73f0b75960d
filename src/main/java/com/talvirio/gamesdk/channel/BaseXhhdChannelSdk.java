/*
 * Wraps a channel SDK behind public entry points that run shared checks and then delegate to
 * abstract do* methods that subclasses implement. The checks cover network availability, the init
 * and login state, null arguments and a two-second login throttle, and every delegated call is
 * wrapped in a catch. Subclasses report asynchronous results back through doInitFinish and
 * doLoginChannelResult, which advance the private state and forward the outcome to ApiCenterFuse.
 * Calls must follow initSDK, then login, then pay. The activity is fetched from DataCenterFuse on
 * each call rather than cached.
 */
package com.talvirio.gamesdk.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.utils.SdkTools;
import com.talvirio.gamesdk.utils.TimeUtils;
import com.talvirio.gamesdk.utils.XHHDLogger;

import org.json.JSONObject;

/**
 * 基础的渠道SDK接口类，封装接口统一入口，规范接口处理流程。
 * 渠道需实现具体是实现类，统一SDK Api接入。
 */
public abstract class BaseXhhdChannelSdk {
    /**
     * Checks compare ordinals, so declaration order is the gating rule: Default 0, Initing 1,
     * InitFail 2, InitSuc 3, Inited 4, Logining 5, LoginFail 6, Logined 7, LoginSuc 8. For
     * example, LoginFail (6) passes pay's init check (at least 3) but fails its login check (below
     * 8).
     */
    private enum SDKState {
        StateDefault, StateIniting, StateInitFail, StateInitSuc, @Deprecated StateInited, StateLogining, StateLoginFail, @Deprecated StateLogined, StateLoginSuc
    }

    @Deprecated
    private SDKState state = SDKState.StateDefault;
    
    /**
     * 最短登录间隔2秒
     */
    private final static int MIN_LOGIN_INTERVAL = 1000 * 2;
    
    /**
     * SY登录类型
     */
    protected static final String SY_LOGIN_TYPE = "0";

    /**
     * 华为登录类型
     */
    protected static final String HUAWEI_LOGIN_TYPE = "8";

    /**
     * Static, so the login throttle is shared by every instance in the process. Starting at 0 lets
     * the first call pass, since the current time minus 0 exceeds 2000.
     */
    private static long lastLoginTime = 0;

    /**
     * 是否进入调试模式
     */
    private boolean DEBUG_MODES = false;

    /**
     * SDK初始化，该方法专门用来封装处理公用初始化流程，实际的SDK初始化，由子类实现。
     * @param config 渠道参数，由CP提供。
     */
    public void initSDK(XhhdParams config) {
        // Parsing runs first so that DEBUG_MODES is set before initSDK() copies it to the logger.
        // Permissions are requested before the subclass init runs.
        parseSDKParams(config);
        // 接入安卓6.0以上的权限问题处理。
        doRequestPermission(DataCenterFuse.getInstance().getActivity());
        initSDK();
    }

    /**
     * 解析通用参数
     * @param config
     */
    private void parseSDKParams(XhhdParams config) {

        // A null config or an exception thrown by doParseChannelParams is printed and swallowed
        // here, so initialization still proceeds with DEBUG_MODES as already set.
        try {
            String modeStr = config.getString("DEBUG_MODES");
            if (TextUtils.isEmpty(modeStr)) {
                DEBUG_MODES = false;
            } else {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so values
                // like "1" or "yes" leave debug mode off.
                DEBUG_MODES = Boolean.parseBoolean(modeStr);
            }
            doParseChannelParams(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        // Writes a static logger flag, so the last initSDK call decides logging for the whole
        // process.
        if (DEBUG_MODES) {
            XHHDLogger.DEBUG_MODES = true;
        } else {
            XHHDLogger.DEBUG_MODES = false;
        }
        XHHDLogger.getInstance().d("----initSDK()-----");
        // Set before doInitSdk so that a login during an asynchronous init is refused with the
        // wait message. If doInitSdk returns without throwing, the subclass must later call
        // doInitFinish, or state stays Initing.
        state = SDKState.StateIniting;
        try {
            doInitSdk(DataCenterFuse.getInstance().getActivity());
        } catch (Exception e) {
            XHHDLogger.getInstance().d("======初始化失败======" + e.toString());
            doInitFinish(false);
        }
    }

    /**
     * 登录方法统一入口。
     */
    public void login() {
        Activity activity = DataCenterFuse.getInstance().getActivity();
        // Initing gets its own message. The next check catches Default and InitFail (ordinals 0
        // and 2). Any state from InitSuc upward, including LoginSuc, may log in again.
        if (state.ordinal() == SDKState.StateIniting.ordinal()) {
            Toast.makeText(activity, "数据初始化中，请稍后登录...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (state.ordinal() < SDKState.StateInitSuc.ordinal()) {
            Toast.makeText(activity, "登录异常（103），请重新初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        // 提前进行网络检测。
        if (!SdkTools.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }
        //防二次登录
        long currentTime = TimeUtils.getCurrentTimeInLong();
        // Example: last accepted login at 10,000 ms and a call at 11,500 gives 1,500 < 2,000, so
        // the call is dropped with only a log line. A call at 12,000 gives 2,000, which passes.
        if (currentTime - lastLoginTime < MIN_LOGIN_INTERVAL) {
            XHHDLogger.getInstance().d("禁止在2000毫秒时间内多次调用登录，lastLoginTime = " + lastLoginTime);
            return;
        }
        // Recorded before doLoginSdk, so an attempt that throws still starts the two-second
        // window.
        lastLoginTime = currentTime;
        try {
            XHHDLogger.getInstance().d("======login====4==");
            // If doLoginSdk throws, state stays Logining (5). Login remains allowed, but pay stays
            // blocked until doLoginChannelResult sets LoginSuc.
            state = SDKState.StateLogining;
            doLoginSdk(DataCenterFuse.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            XHHDLogger.getInstance().i("Login Exception：" + e.toString());
        }
    }

    /**
     * 支付方法统一入口。
     *
     * @param payParams
     */
    public void pay(XHHDPayParams payParams) {
        Activity context = DataCenterFuse.getInstance().getActivity();

        // Pay needs exactly LoginSuc, the highest ordinal. State is checked before the network,
        // and both before payParams, so a null payParams is reported only after every other check
        // passes.
        if (state.ordinal() < SDKState.StateInitSuc.ordinal()) {
            Toast.makeText(context, "支付异常（103），请重新初始化", Toast.LENGTH_SHORT).show();
            return;
        }

        if (state.ordinal() < SDKState.StateLoginSuc.ordinal()) {
            Toast.makeText(context, "支付异常（103），请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // 提前进行网络检测。
        if (!SdkTools.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }
        if (payParams == null) {
            Toast.makeText(context, "支付异常，请稍后重试（104）", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            doPaySdk(DataCenterFuse.getInstance().getActivity(), payParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号统一入口。
     */
    public void switchLogin() {
        Activity activity = DataCenterFuse.getInstance().getActivity();
        if (!SdkTools.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A false return means the subclass has no switch flow of its own, so the account is
            // logged out first. onSwitchAccount runs either way. Unlike logout, state is not reset
            // here.
            if (!doSwitchLogin(activity)) {
                doLogoutSdk(activity);
            }
            ApiCenterFuse.getInstance().onSwitchAccount();
        } catch (Exception e) {
            XHHDLogger.getInstance().e("切换账号失败" + e.toString());
        }
    }

    /**
     * 切换账号统一入口。
     */
    public void switchLogin(boolean isShowLoginView) {
        // Same flow as switchLogin(), except that the onSwitchAccount notification runs only when
        // isShowLoginView is true.
        Activity activity = DataCenterFuse.getInstance().getActivity();
        if (!SdkTools.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (!doSwitchLogin(activity)) {
                doLogoutSdk(activity);
            }
            if (isShowLoginView) {
                ApiCenterFuse.getInstance().onSwitchAccount();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("切换账号失败" + e.toString());
        }
    }

    /**
     * 提交扩展数据统一入口。
     */
    public void submitExtraData(UserExtraData userExtraData) {
        Activity activity = DataCenterFuse.getInstance().getActivity();
        if (!SdkTools.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Null data is only logged; no toast is shown, unlike the network failure above.
            if (userExtraData != null) {
                doSubmitExtraData(activity, userExtraData);
            } else {
                XHHDLogger.getInstance().e("提交扩展数据，角色信息为空");
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("提交扩展数据，异常：" + e.toString());
        }
    }

    /**
     * 退出游戏统一入口。
     */
    public void exitSDK() {
        try {
            final Activity context = DataCenterFuse.getInstance().getActivity();
            // With no current activity, exit does nothing. A false return from doExitSdk shows
            // ApiCenterFuse's exit prompt, whose click handler calls exit.
            if (context == null) {
                return;
            }
            //调用sdk自行退出，若CP有退出界面，则可在此实现
            if (!doExitSdk(context)) {
                ApiCenterFuse.getInstance().exitGame(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exit(context);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void exit(Activity context) {
        // onSureQuitResult failures are caught so that finish and System.exit still run.
        // System.exit(0) ends the whole process.
        try {
            ApiCenterFuse.getInstance().onSureQuitResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.finish();
        System.exit(0);
    }

    /**
     * 注销账号统一入口。
     */
    public void logout() {
        Activity activity = DataCenterFuse.getInstance().getActivity();
        if (!SdkTools.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The boolean returned by doLogoutSdk is ignored. If the call throws, state is not
            // reset and onLogout is not sent.
            doLogoutSdk(activity);
            // Drops any post-init state back to InitSuc, so pay is blocked until the next login
            // while login itself stays allowed. States at or below InitSuc are left unchanged.
            if (state.ordinal() > SDKState.StateInitSuc.ordinal()) {
                state = SDKState.StateInitSuc;
            }
            ApiCenterFuse.getInstance().onLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销账号统一入口。
     */
    public void logout(boolean isShowLoginView) {
        Activity activity = DataCenterFuse.getInstance().getActivity();
        if (!SdkTools.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            doLogoutSdk(activity);
            if (state.ordinal() > SDKState.StateInitSuc.ordinal()) {
                state = SDKState.StateInitSuc;
            }
            // The state reset above happens regardless; only the ApiCenterFuse notification
            // depends on isShowLoginView.
            if (isShowLoginView) {
                ApiCenterFuse.getInstance().onLogout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求权限。
     *
     * @param activity
     */
    protected abstract void doRequestPermission(Activity activity);

    /**
     * 解析通用渠道参数，由子类实现，void。
     *
     * @param config
     */
    protected abstract void doParseChannelParams(XhhdParams config);

    /**
     * 初始化SDK，由子类实现，void。
     *
     * @param activity
     */
    protected abstract void doInitSdk(Activity activity);

    /**
     * 登录SDK，由子类实现，void。
     *
     * @param activity
     */
    protected abstract void doLoginSdk(Activity activity);

    /**
     * 支付SDK，由子类实现，void。
     *
     * @param activity
     * @param payParams
     */
    protected abstract void doPaySdk(Activity activity, XHHDPayParams payParams);

    /**
     * 切换账号，由子类实现。
     * 返回true 表示使用子类自己的切换登录账号
     * 返回false 表示先调用doLogoutSdk注销账号
     * @param activity
     */
    protected abstract boolean doSwitchLogin(Activity activity);

    /**
     * 开放CP个性化游戏数据，由子类实现，void。
     *
     * @param activity
     */
    protected abstract void doSubmitExtraData(Activity activity, UserExtraData userExtraData);

    /**
     * 退出SDK，由子类实现。
     *
     * @param activity
     * 返回true 表示使用子类自己的退出提示框
     * 返回false 表示使用默认的退出提示框
     */
    protected abstract boolean doExitSdk(Activity activity);

    /**
     * 注销账号，由子类实现。
     *
     * @param activity
     */

    protected abstract boolean doLogoutSdk(Activity activity);

    /**
     * 渠道SDK初始化回调，由子类调用，void。
     *
     * @param initState 初始化状态。
     */
    protected void doInitFinish(boolean initState) {
        // State changes before the listener is notified, so a login started synchronously from
        // onInitResult sees the final init state.
        if (initState) {
            state = SDKState.StateInitSuc;
        } else {
            state = SDKState.StateInitFail;
        }
        ApiCenterFuse.getInstance().onInitResult(initState);
    }

    /**
     * 登录成功回调，由子类调用，void。
     *
     * @param jsonObject
     */
    protected void doLoginChannelResult(@NonNull JSONObject jsonObject) {
        // Passes a null loginType, which is then stored as the login mode in DataCenterFuse.
        doLoginChannelResult(jsonObject, null);
    }

    /**
     * 登录成功回调，由子类调用，void。
     *
     * @param jsonObject
     * @param loginType
     */
    protected void doLoginChannelResult(@NonNull JSONObject jsonObject, String loginType) {
        // Set without checking the prior state and before ApiCenterFuse is notified, so a pay call
        // made from that callback passes the login check.
        state = SDKState.StateLoginSuc;
        XHHDLogger.getInstance().i("Login loginMode : " + loginType);
        XHHDLogger.getInstance().i("Login success.JSONObject : " + jsonObject.toString());
        DataCenterFuse.getInstance().setLoginMode(loginType);
        ApiCenterFuse.getInstance().onChannelLoginResult(jsonObject.toString());
    }
}
