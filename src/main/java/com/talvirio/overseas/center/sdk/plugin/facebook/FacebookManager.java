/*
 * Singleton entry point for Facebook login and sharing. Setup has a required order:
 * init(Application) creates the one CallbackManager, then init(Activity) builds a FacebookLogin
 * and a FacebookShare that both register on it. The host activity must pass its activity results
 * to onActivityResult, which feeds that manager, so the login and share callbacks can fire. The
 * remaining methods delegate to the login or share helper.
 */
package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

import java.util.List;

public class FacebookManager {
    /**
     * One manager shared by login and share, so one onActivityResult forward serves both flows.
     */
    private CallbackManager mCallbackManager;
    private FacebookLogin mFacebookLogin;
    private FacebookShare mFacebookShare;

    /**
     * Lazily created; getInstance uses a double-checked lock around construction.
     */
    private static FacebookManager mFacebookManager;

    public static FacebookManager getInstance() {
        if (mFacebookManager == null) {
            synchronized (FacebookManager.class) {
                if (mFacebookManager == null) {
                    mFacebookManager = new FacebookManager();
                }
            }
        }
        return mFacebookManager;
    }

    /**
     * 初始化，创建 callbackManager
     *
     * @param application Application
     */
    public void init(Application application) {
        // Must run before init(Activity): the helpers created there capture this field's current
        // value, including null.
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * 初始化登录与分享
     *
     * @param activity Activity
     */
    public void init(Activity activity) {
        // Calling init(Activity) again replaces both helpers with ones bound to the new activity.
        mFacebookLogin = new FacebookLogin(activity, mCallbackManager);
        ShareDialog shareDialog = new ShareDialog(activity);
        mFacebookShare = new FacebookShare(shareDialog, mCallbackManager, activity);
    }

    /**
     * Facebook登陆
     *
     * @param inteface ReadProfileListener
     * @param loginTypeEnum ThirdLoginType
     */

    public void login(ReadProfileListener inteface, XianyuType.ThirdLoginType loginTypeEnum) {
        if (XianyuType.ThirdLoginType.LOGIN.equals(loginTypeEnum)) {
            // The click is recorded before the init check, so it is logged even when login then
            // aborts; the message embeds the helper's string form, or null.
            DataUploadCenter.getInstance().setFacebookLoginClick("mFacebookLogin:" + mFacebookLogin);
        }
        if (mFacebookLogin == null) {
            Logger.e("call method init() first.");
            return;
        }
        mFacebookLogin.doLogin(inteface);
    }

    /**
     * Facebook登出
     */
    public void logout() {
        if (mFacebookLogin == null) {
            Logger.e("call method init() first.");
            return;
        }
        mFacebookLogin.doLogout();
    }

    /**
     * Facebook结果回调，在Activity onActivityResult方法中执行
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager == null) {
            Logger.e("call method init() first.");
            return;
        }
        // Dispatches the result to whichever SDK callbacks are registered on the shared manager.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * All share methods delegate directly and need init(Activity) to have run first.
     */
    public void fbShareLink(String url) {
        mFacebookShare.fbShareLink(url);
    }

    public void fbShareLink(String url, String tag) {
        mFacebookShare.fbShareLink(url, tag);
    }

    public void fbSharePhoto(Bitmap bitmap) {
        mFacebookShare.fbSharePhoto(bitmap);
    }

    public void fbSharePhoto(Bitmap bitmap, String tag) {
        mFacebookShare.fbSharePhoto(bitmap,tag);
    }

    public void fbShareVideo(String videoPath) {
        mFacebookShare.fbShareVideo(videoPath);
    }

    public void fbShareVideo(String videoPath, String tag) {
        mFacebookShare.fbShareVideo(videoPath,tag);
    }

    public void fbShareMedia(List<Bitmap> imageBitmap, List<String> videoPaths) {
        mFacebookShare.fbShareMedia(imageBitmap, videoPaths);
    }

    public void fbShareMedia(List<Bitmap> imageBitmap, List<String> videoPaths, String tag) {
        mFacebookShare.fbShareMedia(imageBitmap, videoPaths,tag);
    }
}
