/*
 * Wraps Google Sign-In so the SDK can open the sign-in screen, read the result, and turn the
 * account into an ExtUserBean plus a JSON profile for a ReadProfileListener. One init overload
 * must run first to build the client, which requests an ID token for the given web client ID,
 * along with email, ID, profile and the Drive app-folder scope. An activity must also be set,
 * through init(Activity) or setActivity, because sign-in, sign-out and the silent check all use
 * it. signIn stores the listener and launches the intent, and the host must forward its activity
 * result to onLoginCall, which passes the account through loginMessage to doCallBack.
 * isLoginGoogle reuses an already signed-in account without UI, and Consts.FLAG_LOGIN records
 * which path built the profile.
 */
package com.talvirio.overseas.center.sdk.plugin.google;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

import org.json.JSONObject;

/**
 * Google 登录相关plugin
 */
public class GoogleLogin {

    /**
     * Null until an init call receives a non-empty client ID. Every method that uses it checks for
     * null first and returns early.
     */
    private GoogleSignInClient mGoogleSignInClient;
    // https://www.googleapis.com/auth/drive.appdata
    private GoogleSignInOptions gso;
    /**
     * Set only by signIn. If isLoginGoogle runs before any signIn, doCallBack finds it null and
     * delivers nothing.
     */
    private ReadProfileListener mReadProfileListener;
    /**
     * onLoginCall ignores results carrying any other request code.
     */
    private static final int RC_SIGN_IN = 9009;

    private Activity activity;
    /**
     * Checked only in isLoginGoogle, where the check just writes a log line.
     */
    private static final String CONTACTS_SCOPE = "https://www.googleapis.com/auth/contacts.readonly";

    /**
     * This overload does not set activity, so setActivity must be called before signIn, signOut or
     * isLoginGoogle are used.
     */
    public void init(Application application, String web_clientid) {
        // An empty client ID only logs an error, which leaves any earlier client and options in
        // place.
        if (!StringUtils.isEmpty(web_clientid)) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(Scopes.DRIVE_APPFOLDER))
                    .requestIdToken(web_clientid)
                    .requestEmail().requestId().requestProfile().build();
            mGoogleSignInClient = GoogleSignIn.getClient(application, gso);
        } else {
            Logger.e("google_clientid为空，请检查配置文件...");
        }
    }

    public void init(Activity activity, String web_clientid) {
        this.activity = activity;
        if (!StringUtils.isEmpty(web_clientid)) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(Scopes.DRIVE_APPFOLDER))
                    .requestIdToken(web_clientid)
                    .requestEmail().requestId().requestProfile().build();
            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        } else {
            Logger.e("google_clientid为空，请检查配置文件...");
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void signIn(ReadProfileListener readProfileListener, XianyuType.ThirdLoginType thirdLoginType) {
        if (XianyuType.ThirdLoginType.LOGIN.equals(thirdLoginType)) {
            // The click is reported before the null check, so it is recorded even when the client
            // was never created.
            DataUploadCenter.getInstance().setGoogleLoginClick("mGoogleSignInClient:" + mGoogleSignInClient);
        }
        if (mGoogleSignInClient == null) {
            Logger.e("-----------没有初始化------------");
            return;
        }
        this.mReadProfileListener = readProfileListener;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back in the host activity's onActivityResult, which must pass it to
        // onLoginCall with this request code.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOut() {
        if (mGoogleSignInClient == null) {
            Logger.e("-----------没有初始化------------");
            return;
        }
        try {
            // The listener is tied to the activity's lifecycle. onComplete also runs when sign-out
            // fails, so the success message is logged either way.
            mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    Logger.e("google  退出成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ==================== login ===================
    public boolean isLoginGoogle() {
        if (activity == null) {
            Logger.e("activity为空，初始化失败，请检查配置文件...");
            return false;
        }
        // Returns false without touching Google when the SDK already has a logged-in user, so the
        // profile callback does not fire twice.
        if (DataCenter.getInstance().isLogined()) {
            Logger.e("--已经 login 成功了--");
            return false;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                Logger.e("--google 的 account 为空，没有login--");
                return false;
            }
            Logger.i("--isLoginGoogle--" + account.toString());
            // Set before loginMessage because doCallBack copies it into the JSON as flagLogin.
            // Here it is "1" for a restored account, while onLoginCall sets "0" for an interactive
            // one.
            Consts.FLAG_LOGIN = "1";
            loginMessage(account);

            if (GoogleSignIn.hasPermissions(account, new Scope(CONTACTS_SCOPE))) {
                Logger.e("=============isLoginGoogle========================");
            }
            // Returns true whether or not the contacts scope is granted.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void onLoginCall(int requestCode, int resultCode, Intent data) {
        try {
            Logger.i("google onLoginCall resultCode==" + resultCode + "; requestCode==" + requestCode + "; data = " + data);
            // A null intent or a different request code is ignored with no callback and no failure
            // report.
            if (requestCode == RC_SIGN_IN && data != null) {
                // getResult throws ApiException when sign-in failed or was cancelled, which sends
                // control to the failure branch below.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                Consts.FLAG_LOGIN = "0";
                loginMessage(account);
                DataUploadCenter.getInstance().setGoogleLogin();
            }
        } catch (ApiException e) {
            Logger.e("Google onLoginCall error : " + e.toString());
            IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
            if (xianYuTotalAdapter != null) {
                // The failure reaches the app listener with code "-2" and is also reported to
                // DataUploadCenter.
                xianYuTotalAdapter.onLoginFailure("-2", "失败");
            }
            DataUploadCenter.getInstance().setGoogleLoginFail("onLoginCall Exception:" + e.toString());
        }
    }


    private void loginMessage(GoogleSignInAccount account) {
        if (account != null) {
            ExtUserBean mUser = new ExtUserBean();
            // getPhotoUrl returns null when the account has no photo, and string concatenation
            // then stores the text "null".
            mUser.setPhotoUrl(account.getPhotoUrl() + "");
            mUser.setExtUid(account.getId());
            mUser.setExtToken(account.getIdToken());
            mUser.setExtName(account.getDisplayName());
            mUser.setServerAuthCode(account.getServerAuthCode());
            Logger.i("GoogleSignInAccount profile =" + mUser.toString());
            doCallBack(mUser);
        } else {
            Logger.e("GoogleSignInAccount is null,loginCall fail.");
        }
    }


    private void doCallBack(final ExtUserBean extUserBean) {
        JSONObject profileObj = new JSONObject();
        try {
            profileObj.put("uid", extUserBean.getExtUid());
            profileObj.put("token", extUserBean.getExtToken());
            profileObj.put("userName", extUserBean.getExtName());
            profileObj.put("loginMode", XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue());
            profileObj.put("flagLogin", Consts.FLAG_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mReadProfileListener) {
            // The JSON string is built before posting, so the Runnable delivers a fixed snapshot
            // on the main thread.
            final String json = profileObj.toString();
            DataCenter.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mReadProfileListener.onReadProfileSuccess(extUserBean, json);
                }
            });
        }
    }


    /**
     * Removes the app's authorization for the account, not just the local session. Like signOut,
     * it needs both the client and the activity.
     */
    private void revokeAccess() {
        if (mGoogleSignInClient == null) {
            Logger.e("-----------没有初始化------------");
            return;
        }
        try {
            mGoogleSignInClient.revokeAccess().addOnCompleteListener(activity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Logger.e("Google 账户与应用程序断开连接成功");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
