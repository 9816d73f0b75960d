/*
 * Public entry point of the SDK: a singleton subclass of GameUnionSDK whose methods mirror host
 * Application and Activity callbacks, plus account, payment, sharing, event and overseas features.
 * Almost every method passes its arguments unchanged to ApiCenterFuse or to the XPay, XUser and
 * XShare singletons. Only the Application create path and init check their input first. Overseas
 * methods read DataCenterFuse and call the registered IOverseasModeListener only when overseas
 * mode is on and a listener exists. init starts with CheckSelfUtil's Application lifecycle check,
 * which reports a gap if the Application markers are not recorded by then.
 */
package com.talvirio.gamesdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.XShare;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.zoo.GameUnionProcessListener;
import com.talvirio.gamesdk.zoo.GameUnionSDK;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.plugin_framework.InitDataConfig;

import java.io.File;
import java.util.List;

public final class GameUnionCore extends GameUnionSDK {

    private GameUnionCore() {
    }

    /**
     * Holder class: the JVM initializes it, and so builds INSTANCE, on the first getInstance call.
     * Class initialization runs once, so no explicit lock is written here.
     */
    private static class GameUnionCoreInstance {
        private static final GameUnionCore INSTANCE = new GameUnionCore();
    }

    public static GameUnionCore getInstance() {
        return GameUnionCoreInstance.INSTANCE;
    }

    /**********
     * 生命周期实现方法接入Application
     **********/
    @Override
    public void onAppAttachBaseContext(Application application, Context context) {
        // Both arguments must be non-null. Otherwise the call logs and returns without forwarding,
        // and this path throws no exception.
        if (application == null || context == null) {
            Log.e("GsdkLemon", "请确认是否按文档接入Application");
            return;
        }
        ApiCenterFuse.getInstance().onAppAttachBaseContext(application, context);
    }

    /**
     * Application onCreate (必接)，使用默认初始化参数
     *
     * @param application Application对象
     */
    @Override
    public void onAppCreate(Application application) {
        // Builds a fixed InitDataConfig and hands it to the two-argument overload, so the same
        // null and validity checks apply to it.
        InitDataConfig initDataConfig = new InitDataConfig();
        initDataConfig.setAppid("YOUR_APP_ID");
        initDataConfig.setAppkey("YOUR_APP_KEY");
        initDataConfig.setCid("5");
        initDataConfig.setChannelSYID("xyyx11_and_xytf_02");
        onAppCreate(application, initDataConfig);
    }

    /**
     * Application onCreate (必接)
     *
     * @param application    Application对象
     * @param initDataConfig 初始化参数
     */
    @Override
    public void onAppCreate(Application application, InitDataConfig initDataConfig) {
        // throwException may return without throwing, so this explicit return is what keeps a null
        // application from reaching ApiCenterFuse.
        if (application == null) {
            Log.e("GsdkLemon", "请确认是否按文档接入Application");
            CheckSelfUtil.getInstance().throwException("请确认是否按文档接入Application");
            return;
        }
        // ApiCenterFuse.isInitDataValid decides validity. When it fails, the config is neither
        // logged nor stored, and ApiCenterFuse.onAppCreate is not called.
        if (!ApiCenterFuse.getInstance().isInitDataValid(initDataConfig)) {
            Log.e("GsdkLemon", "初始化参数InitDataConfig不能为空");
            CheckSelfUtil.getInstance().throwException("初始化参数InitDataConfig不能为空");
            return;
        }
        XHHDLogger.getInstance().d(initDataConfig.toString());
        // The config is stored before ApiCenterFuse.onAppCreate runs. Keep this order if the
        // create path reads the stored config.
        DataCenterFuse.getInstance().setCpInitDataConfig(initDataConfig);
        ApiCenterFuse.getInstance().onAppCreate(application);
    }

    /**
     * Application onConfigurationChanged
     *
     * @param application   application
     * @param configuration 变更后的配置
     */
    @Override
    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        ApiCenterFuse.getInstance().onAppConfigurationChanged(application, configuration);
    }

    /**
     * Application onTerminate
     */
    @Override
    public void onAPPTerminate() {
        ApiCenterFuse.getInstance().onAppTerminate();
    }

    /**
     * Application onTerminate
     */
    @Override
    public void onAppTerminate() {
        ApiCenterFuse.getInstance().onAppTerminate();
    }

    /**
     * Application onLowMemory
     */
    @Override
    public void onAppLowMemory() {
        ApiCenterFuse.getInstance().onAppLowMemory();
    }

    /**
     * Application onTrimMemory
     *
     * @param level 内存级别
     */
    @Override
    public void onAppTrimMemory(int level) {
        ApiCenterFuse.getInstance().onAppTrimMemory(level);
    }

    /**
     * This overload never reads its InitDataConfig argument, so it behaves exactly like the
     * two-argument init.
     */
    @Override
    public void init(Activity activity, InitDataConfig initDataConfig, GameUnionProcessListener gameUnionProcessListener) {
        this.init(activity, gameUnionProcessListener);
    }

    @Override
    public void init(Activity activity, GameUnionProcessListener gameUnionProcessListener) {
        // Runs before any argument check, so a missing Application hook is reported even when init
        // then stops on a null listener or activity.
        CheckSelfUtil.getInstance().checkApplicationLifecycle();
        // With no listener there is nowhere to report the failure, so init only logs. A null
        // activity, by contrast, is reported through onInitCallBack(false, ...).
        if (gameUnionProcessListener == null) {
            Log.e("GsdkLemon", "-初始化失败，GameUnionProcessListener 为空-");
            return;
        }
        if (activity == null) {
            gameUnionProcessListener.onInitCallBack(false, "初始化失败，activity为空");
            return;
        }
        ApiCenterFuse.getInstance().init(activity, gameUnionProcessListener);
    }

    @Override
    public void setPayState(IPayStateByGone iPayStateByGone) {
        ApiCenterFuse.getInstance().setPayState(iPayStateByGone);
    }

    /**
     * 获取当前渠道
     *
     * @return 当前渠道
     */
    @Override
    public String getCurrChannel() {
        return DataCenterFuse.getInstance().getCurrChannels();
    }

    /**
     * 用户登录
     */
    @Override
    public void login() {
        ApiCenterFuse.getInstance().login();
    }

    /**
     * 支付
     *
     * @param payParams
     */
    @Override
    public void purchase(PayParams payParams) {
        // Payment goes straight to the XPay singleton. Login and sign-out go through ApiCenterFuse
        // instead.
        XPay.getInstance().pay(payParams);
    }

    /**
     * 埋点上报
     *
     * @param eventName 事件名称
     * @param extraData UserExtraData
     */
    @Override
    public void logEvent(String eventName, UserExtraData extraData) {
        ApiCenterFuse.getInstance().logEvent(eventName, extraData);
    }

    @Override
    public void showCustomerCenter() {
        // Forwards to the XUser singleton, not ApiCenterFuse.
        XUser.getInstance().onCustomerCenter();
    }

    /**
     * 海外 AiHelp 数据
     */
    @Override
    public void setAiHelpData(String info1, String info2, String info3, String info4) {
        // Shared by every overseas method here: outside overseas mode, or with no listener
        // registered, the call is dropped. Nothing is logged or returned to tell the caller.
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.setAiHelpData(info1, info2, info3, info4);
            }
        }
    }

    /**
     * 海外 用户反馈
     */
    @Override
    public void onShowElva() {
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.onShowElva();
            }
        }
    }

    /**
     * 海外 onLeadCodeCreate
     */
    @Override
    public void onLeadCodeCreate() {
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.onLeadCodeCreate();
            }
        }
    }

    /**
     * 海外 注销账号
     */
    @Override
    public void onCancellationAccount() {
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.onCancellationAccount();
            }
        }
    }

    /**
     * 海外 广告加载方法
     */
    @Override
    public void loadRewardedAd() {
        // Loading and showing the rewarded ad are separate calls that pass the same gate. Each
        // reaches the listener only when both conditions hold at the moment it is made.
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.loadRewardedAd();
            }
        }
    }

    /**
     * 海外 广告展示方法
     */
    @Override
    public void showRewardedAd() {
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.showRewardedAd();
            }
        }
    }

    /**
     * 用户注销
     */
    @Override
    public void doSignOut() {
        // Sign-out goes through ApiCenterFuse.logout. No local state in this class needs clearing,
        // because the class has no fields.
        ApiCenterFuse.getInstance().logout();
    }

    /**
     * 退出框
     */
    @Override
    public void exitGame() {
        // The exit flow runs in ApiCenterFuse. This class does not itself call
        // CheckSelfUtil.setExit.
        ApiCenterFuse.getInstance().exit();
    }

    /**
     * 是否同意隐私协议 true : 同意    false : 不同意
     */
    @Override
    public void onUserAgreed(boolean agreed) {
        ApiCenterFuse.getInstance().onUserAgreed(agreed);
    }

    /**
     * 分享链接
     *
     * @param link
     * @param disPlay
     */
    @Override
    public void shareLink(String link, String disPlay) {
        // Every share method passes its arguments unchanged to XShare. No null or empty checks on
        // text, files or lists happen here.
        XShare.getInstance().shareLink(link, disPlay);
    }

    /**
     * 分享文本
     *
     * @param text
     * @param desc
     */
    @Override
    public void shareText(String text, String desc) {
        XShare.getInstance().shareText(text, desc);
    }

    /**
     * 分享图片
     *
     * @param file
     * @param desc
     */
    @Override
    public void sharePicture(File file, String desc) {
        XShare.getInstance().sharePicture(file, desc);
    }

    /**
     * 分享视频
     *
     * @param file
     * @param desc
     */
    @Override
    public void shareVideo(File file, String desc) {
        XShare.getInstance().shareVideo(file, desc);
    }

    /**
     * 分享音频
     *
     * @param file
     * @param desc
     */
    @Override
    public void shareAudio(File file, String desc) {
        XShare.getInstance().shareAudio(file, desc);
    }

    /**
     * 分享多张图片
     *
     * @param files
     * @param desc
     */
    @Override
    public void sharePictureList(List<File> files, String desc) {
        // The list overloads hand the caller's list object itself to XShare, without copying it.
        XShare.getInstance().sharePictureList(files, desc);
    }

    /**
     * 分享多个视频
     *
     * @param files
     * @param desc
     */
    @Override
    public void shareVideoList(List<File> files, String desc) {
        XShare.getInstance().shareVideoList(files, desc);
    }

    /**
     * 分享多个音频
     *
     * @param files
     * @param desc
     */
    @Override
    public void shareAudioList(List<File> files, String desc) {
        XShare.getInstance().shareAudioList(files, desc);
    }

    /**
     * 获取绑定状态
     */
    @Override
    public int getBindState() {
        return ApiCenterFuse.getInstance().getBindState();
    }

    /**
     * Twitter 分享文本
     */
    @Override
    public void onShareTextTwitter(String text, String desc) {
        // Uses the same overseas gate as setAiHelpData.
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.onShareTextTwitter(text, desc);
            }
        }
    }

    /**
     * Twitter 分享图片
     *
     * @param text  文本
     * @param image 图片
     */
    @Override
    public void onShareImageTwitter(String text, File image) {
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.onShareImageTwitter(text, image);
            }
        }
    }

    /**********
     * 生命周期实现方法接入Activity
     **********/

    /**
     * onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The Activity methods below forward to ApiCenterFuse with the same arguments and no
        // checks. The host passes each one through from the matching Activity callback.
        ApiCenterFuse.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 按键接入
     *
     * @param keyCode keyCode
     * @param event   KeyEvent
     **/
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // The event is forwarded as given. The method is void, so the host gets no handled flag
        // back and must decide on its own whether to consume the key.
        ApiCenterFuse.getInstance().onKeyDown(keyCode, event);
    }

    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ApiCenterFuse.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 生命周期onCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState may be null on a first launch and is passed through as is.
        ApiCenterFuse.getInstance().onCreate(savedInstanceState);
    }

    /**
     * Activity attachBaseContext
     *
     * @param context Context
     **/
    @Override
    public void attachBaseContext(Context context) {
        ApiCenterFuse.getInstance().attachBaseContext(context);
    }

    /**
     * 生命周期onStart
     */
    @Override
    public void onStart() {
        ApiCenterFuse.getInstance().onStart();
    }

    /**
     * 生命周期onPause
     */
    @Override
    public void onPause() {
        ApiCenterFuse.getInstance().onPause();
    }

    /**
     * 生命周期onResume
     */
    @Override
    public void onResume() {
        ApiCenterFuse.getInstance().onResume();
    }

    /**
     * onNewIntent
     */
    @Override
    public void onNewIntent(Intent intent) {
        ApiCenterFuse.getInstance().onNewIntent(intent);
    }

    /**
     * 生命周期onStop
     */
    @Override
    public void onStop() {
        ApiCenterFuse.getInstance().onStop();
    }

    /**
     * 生命周期onDestroy
     */
    @Override
    public void onDestroy() {
        ApiCenterFuse.getInstance().onDestroy();
    }

    /**
     * 生命周期onRestart
     */
    @Override
    public void onRestart() {
        ApiCenterFuse.getInstance().onRestart();
    }

    /**
     * 生命周期onConfigurationChanged
     *
     * @param configuration 新配置
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ApiCenterFuse.getInstance().onConfigurationChanged(configuration);
    }

    /**
     * 生命周期onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ApiCenterFuse.getInstance().onSaveInstanceState(outState);
    }

    /**
     * Separate from onKeyDown. A back press the host routes to both reaches ApiCenterFuse through
     * both paths.
     */
    @Override
    public void onBackPressed() {
        ApiCenterFuse.getInstance().onBackPressed();
    }

    /**********
     * 开屏页接口
     **********/

    /**
     * 开屏页接口 launchActivityOnCreate
     */
    @Override
    public void launchActivityOnCreate(Activity activity) {
        // The splash hooks that need an Activity take it as an argument, unlike the main Activity
        // hooks above, which take none.
        ApiCenterFuse.getInstance().launchActivityOnCreate(activity);
    }

    /**
     * 开屏页接口 launchSplashListener
     */
    @Override
    public void launchSplashListener(Activity activity, SplashActivityListener listener) {
        ApiCenterFuse.getInstance().launchSplashListener(activity, listener);
    }

    /**
     * 开屏页接口 launchActivityOnNewIntent
     */
    @Override
    public void launchActivityOnNewIntent(Intent intent) {
        ApiCenterFuse.getInstance().launchActivityOnNewIntent(intent);
    }

    /**
     * 开屏页接口 launchActivityOnResume
     */
    @Override
    public void launchActivityOnResume() {
        ApiCenterFuse.getInstance().launchActivityOnResume();
    }

}
