/*
 * Declares every public operation a game calls: application and activity lifecycle hooks,
 * permission and intent forwarding, login and logout, customer-service views, role reporting,
 * payment, rewarded ads and sharing. Each method is abstract, so all behavior lives in the object
 * XoCore.getInstance() returns. Callers reach that object only through getInstance(). Only
 * onAppAttachBaseContext, onAppCreate and onCreate receive the Application, base Context or
 * Activity, so the host passes those objects to these three methods.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.facilitators.AppLinkDataAdapter;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.facilitators.XoCore;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.listener.UploadPlayInfoListener;

import java.io.File;

public abstract class XoSDK {

    /**
     * Delegates to XoCore.getInstance(). This class keeps no instance field, so XoCore decides
     * what comes back and whether repeated calls share one object.
     */
    public static XoSDK getInstance() {
        return XoCore.getInstance();
    }

    public abstract void onAppCreate(Application application, AppLinkDataAdapter appLinkDataAdapter);

    public abstract void onCreate(Bundle savedInstanceState, @NonNull Activity activity, XianYuTotalAdapter xianYuSDKTotalAdapter);

    public abstract void permissions();

    /**
     * Has the same parameters as Activity.onRequestPermissionsResult, so a host activity can pass
     * its own callback arguments straight through.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onNewIntent(Intent intent);

    /**
     * Returns nothing, so the caller learns the outcome only through the given
     * XianyuDialogCallback.
     */
    public abstract void onBackPressed(XianyuDialog.XianyuDialogCallback xianyuDialogCallback);

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onStop();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    @Deprecated
    public abstract void setILoginUIShowDismiss(ILoginUIShowDismissListener iLoginUIShowDismissListener);

    public abstract void setSplashListener(SplashListener splashListener);

    public abstract void doLogout();

    public abstract void onLeadCodeCreate();

    /**
     * This overload carries an id, an email, a role id and an image. The no-argument overload
     * below passes none of them.
     */
    public abstract void setShowCustomerCenter(String uniqueID, String email, String role_id, Bitmap bitmap);

    public abstract void setShowCustomerCenter();

    public abstract void setAIHelpData(String appId,String appKey,String domain,String appName);

    public abstract void onShowConversation();

    public abstract void onShowElva();

    public abstract void onQASwitchShow();

    public abstract void uploadPlayInfo(@NonNull RoleInfo roleInfo, UploadPlayInfoListener uploadPlayListener);

    public abstract void XoPay(@NonNull PayInfoBean payInfo);

    public abstract void loadRewardedAd();

    public abstract void showRewardedAd();

    public abstract void onAppAttachBaseContext(Application application, Context base);

    public abstract void doLogin();

    public abstract void onCancellationAccount();

    public abstract void onShareImageTwitter(String path, File file);

    public abstract void onShareTextTwitter(String transaction_id, String roomid);

    /**
     * Returns the bind state as an int.
     */
    public abstract int getBindState();
}
