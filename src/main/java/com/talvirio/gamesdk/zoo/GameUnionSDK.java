/*
 * Declares the game SDK's public API as an abstract class, with the concrete object obtained from
 * getInstance. Game code calls init with a GameUnionProcessListener, then drives login, purchase,
 * sign-out, account cancellation, sharing, rewarded ads and the customer center through that
 * object. Outcomes of these actions have matching callbacks on the listener passed to init. Most
 * other methods mirror Application and Activity callbacks, which the host forwards from its own
 * overrides with the same arguments.
 */
package com.talvirio.gamesdk.zoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.core.GameUnionCore;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.plugin_framework.InitDataConfig;

import java.io.File;
import java.util.List;

public abstract class GameUnionSDK {
    /**
     * Returns whatever GameUnionCore.getInstance yields, so a GameUnionCore type sits behind every
     * call on this API. This class holds no fields of its own.
     */
    public static GameUnionSDK getInstance() {
        return GameUnionCore.getInstance();
    }

    /**
     * 初始化方法
     * @param activity 需要回调activity的context
     * @param gameParams game init
     * @param callBack  回调结果
     */
    @Deprecated
    public abstract void init(Activity activity, InitDataConfig gameParams, GameUnionProcessListener callBack);

    /**
     * Unlike the deprecated overload, this takes no InitDataConfig. The only other method here
     * that accepts one is onAppCreate(Application, InitDataConfig).
     */
    public abstract void init(Activity activity, GameUnionProcessListener callBack);

    /**
     * 唤醒支付
     */
    public abstract void purchase(PayParams payParams);

    /**
     * 登录
     */
    public abstract void login();

    /**
     * 获取绑定状态
     */
    public abstract int getBindState();

    /**
     * 退出账号
     */
    public abstract void doSignOut();

    /**
     * 退出登录
     */
    public abstract void exitGame();

    /**
     * 上报事件统计需要的数据
     * @param eventName 事件名称
     * @param map       需要上报的信息
     */
    public abstract void logEvent(String eventName, UserExtraData map);

    /**
     * Activity lifecycle hooks: each is meant to be called from the matching method of the host
     * Activity, passing its arguments unchanged.
     */
    public abstract void onNewIntent(Intent intent);
    public abstract void onCreate(Bundle bundle);
    public abstract void onResume();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onPause();
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void onBackPressed();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onRestart();
    public abstract void onConfigurationChanged(Configuration config);
    public abstract void onStart();
    /**
     * Deprecated in favour of the next overload, which also takes an InitDataConfig.
     */
    @Deprecated
    public abstract void onAppCreate(Application application);
    public abstract void onAppCreate(Application application, InitDataConfig config);
    public abstract void onAppTerminate();  //用于模拟程序终止的环境。当系统为了提升内存空间再将任意进程终止时，该方法不会被调用

    public abstract void onAppLowMemory();
    public abstract void onShowElva();
    public abstract void onAppTrimMemory(int level);
    public abstract void onAppConfigurationChanged(Application application, Configuration newConfig);
    /**
     * Mirrors Application.attachBaseContext, which Android runs before Application.onCreate, so
     * this call comes before either onAppCreate overload.
     */
    public abstract void onAppAttachBaseContext(Application application, Context base);
    public abstract void onKeyDown(int keyCode, KeyEvent event);
    public abstract void onLeadCodeCreate();
    public abstract void launchActivityOnCreate(Activity activity);
    public abstract void launchSplashListener(Activity activity, SplashActivityListener activityListener);
    public abstract void launchActivityOnResume();
    public abstract void launchActivityOnNewIntent(Intent intent);
    /**
     * Forwards the runtime-permission result; as Android delivers them, permissions and
     * grantResults are parallel arrays of equal length.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 分享信息到推特的文字
     * @param content 文字内容 对应 twitter的 text
     * @param url     链接 对应twitter的 url
     */
    public abstract void onShareTextTwitter(String content, String url);

    /**
     * 分享文件到推特
     * @param content 文件的内容 对应 twitter的 text
     * @param filePath 要分享的文件
     */
    public abstract void onShareImageTwitter(String content, File filePath);

    public abstract void onUserAgreed(boolean userAgreed);

    /**
     * Set whether developers hide the pop-up window
     * @param payState IPayStateByGone
     */
    public abstract void setPayState(IPayStateByGone payState);

    /**
     * General share methods, separate from the Twitter variants above. Each pairs the shared
     * content (a string, one file or a list of files) with accompanying text or a title.
     */
    public abstract void shareText(String content, String subject);

    public abstract void shareLink(String url, String testStr);

    public abstract void sharePicture(File image, String text);

    public abstract void shareVideo(File video, String text);

    public abstract void shareAudio(File audio, String text);

    /**
     *  FaceBook 分享本地图片列表
     * @param images 图片列表
     * @param title  标题
     */
    public abstract void sharePictureList(List<File> images, String title);

    public abstract void shareVideoList(List<File> videos, String title);

    public abstract void shareAudioList(List<File> audios, String title);

    public abstract void onCancellationAccount();

    /**
     * 调用客服中心的方法
     */
    public abstract void showCustomerCenter();

    /**
     * 客服中心信息 设置
     * @param openID
     * @param energy
     * @param openName
     * @param vipLv
     */
    public abstract void setAiHelpData(String openID, String energy,String openName,String vipLv);
    /**
     * Takes only the base Context, unlike onAppAttachBaseContext, which also receives the
     * Application.
     */
    public abstract void attachBaseContext(Context base);
    /**
     * GooglePlay 预加载激励广告
     */
    public abstract void loadRewardedAd();

    /**
     * GooglePlay 显示激励广告
     */
    public abstract void showRewardedAd();

    /**
     * Differs from onAppTerminate only in letter case. Both are abstract, so every concrete
     * subclass has to implement both.
     */
    @Deprecated
    public abstract void onAPPTerminate();

    /**
     * 获取渠道
     */
    public abstract String getCurrChannel();
}
