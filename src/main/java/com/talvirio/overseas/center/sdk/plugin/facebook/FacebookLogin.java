/*
 * Runs a Facebook login through an SDK LoginButton that is created in code and never shown. The
 * user's id, access token and display name are passed back to a ReadProfileListener as an
 * ExtUserBean plus a JSON string. The constructor registers the result callback once on the shared
 * CallbackManager. The host must therefore route activity results into that manager, or no outcome
 * arrives. On success the name comes straight from the current Profile when it already belongs to
 * the logged-in user. Otherwise a ProfileTracker waits for the profile to load. Success and
 * failure are also reported to DataUploadCenter.
 */
package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

import org.json.JSONObject;

public class FacebookLogin {

    private ReadProfileListener readProfileListener;
    private Activity mActivity;
    /**
     * Created programmatically and not placed in any layout; it exists only so performClick can
     * start the SDK login flow.
     */
    private LoginButton loginButton;
    private CallbackManager mCallbackManager;

    /**
     * FacebookLogin 构造方法
     *
     * @param activity Activity
     */
    FacebookLogin(Activity activity, CallbackManager callbackManager) {
        mActivity = activity;
        mCallbackManager = callbackManager;
        loginButton = new LoginButton(mActivity);
        // Both permissions are requested on every login started through this button.
        loginButton.setPermissions(
                "public_profile",
                "email"
        );
        // Registered once here, so every later doLogin on this instance shares the same callback.
        registerCallback();
    }

    /**
     * 登陆
     *
     * @param listener ReadProfileListener
     */
    public void doLogin(ReadProfileListener listener) {
        // The listener goes into a field that the callbacks read when a result arrives, so results
        // reach whichever listener the most recent doLogin supplied.
        this.readProfileListener = listener;
        loginButton.performClick();
    }

    /**
     * 注销
     */
    public void doLogout() {
        if (isLogin()) {
            LoginManager.getInstance().logOut();
            Logger.i("facebook doLogout");
        }
    }

    /**
     * 取消
     */
    public void doCancel() {
        // Removes the login callback held by the CallbackManager; results of later login attempts
        // are no longer delivered to it.
        if (mCallbackManager != null) {
            LoginManager.getInstance().unregisterCallback(mCallbackManager);
        }
    }

    /**
     * 注册声明回调
     */
    private void registerCallback() {
        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                //从 AccessToken 获取 userId ，token
                ExtUserBean extUserBean = new ExtUserBean();
                // With a null result or token, uid and token stay unset and the profile check
                // below cannot match.
                if (loginResult != null) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    if (accessToken != null) {
                        String userId = accessToken.getUserId();
                        String token = accessToken.getToken();
                        extUserBean.setExtUid(userId);
                        extUserBean.setExtToken(token);
                    }
                }
                //Profile 已是该用户时直接回调，否则等 Profile 变化时补充用户名、uid 和 token 后回调
                Profile profile = Profile.getCurrentProfile();
                // Fast path: the cached profile already belongs to this token's user, so the name
                // is available and the callback fires at once.
                if (profile != null && TextUtils.equals(profile.getId(), extUserBean.getExtUid())) {
                    extUserBean.setExtName(profile.getName());
                    doCallBack(extUserBean, readProfileListener);
                    DataUploadCenter.getInstance().setFacebookLogin();
                    return;
                }
                // A ProfileTracker begins tracking as soon as it is constructed, so this anonymous
                // instance needs no explicit start.
                new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile fbProfile) {
                        if (fbProfile != null) {
                            // Stopping on the first non-null profile makes this path call back
                            // only once per login success.
                            stopTracking();
                            extUserBean.setExtName(fbProfile.getName());
                            // Uid and token are overwritten from the new profile and the current
                            // access token, replacing whatever the login result provided.
                            extUserBean.setExtUid(fbProfile.getId());
                            if (AccessToken.getCurrentAccessToken() != null) {
                                extUserBean.setExtToken(AccessToken.getCurrentAccessToken().getToken());
                            }
                            Logger.i(" FacebookLogin registerCallback extUserBean: " + extUserBean.toString());
                            doCallBack(extUserBean, readProfileListener);
                            DataUploadCenter.getInstance().setFacebookLogin();
                        }

                    }
                };
            }

            @Override
            public void onCancel() {
                // Cancel and error are each forwarded to the listener, if any, and also recorded
                // as a login failure.
                if (readProfileListener != null) {
                    readProfileListener.onReadProfileCancel();
                }
                DataUploadCenter.getInstance().setFacebookLoginFail("onCancel，用户取消登录");
            }

            @Override
            public void onError(FacebookException error) {
                if (readProfileListener != null) {
                    readProfileListener.onReadProfileError(error);
                }
                DataUploadCenter.getInstance().setFacebookLoginFail("FacebookException:" + error.toString());
                Logger.e(" FacebookLogin registerCallback onReadProfileError = " + error.getMessage());
            }
        });
    }
    /**
     * 回调登录结果，以 json 字符串回传
     *
     * @param extUserBean
     * @param readProfileListener
     */
    private void doCallBack(ExtUserBean extUserBean, ReadProfileListener readProfileListener) {
        // Android's JSONObject.put drops the key when the value is null, so an unset uid, token or
        // name is simply absent from the string.
        JSONObject jsonObject =   new JSONObject();
        try {
            jsonObject.put("uid",extUserBean.getExtUid());
            jsonObject.put("token",extUserBean.getExtToken());
            jsonObject.put("userName",extUserBean.getExtName());
            jsonObject.put("loginMode", XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (readProfileListener != null) {
            readProfileListener.onReadProfileSuccess(extUserBean, jsonObject.toString());
        }
    }
    /**
     * 是否已经登陆
     *
     * @return AccessToken 是否是有一个有效的Token
     */
    private boolean isLogin() {
        // True only when a current access token exists and has not expired; doLogout does nothing
        // otherwise.
        return AccessToken.isCurrentAccessTokenActive();
    }
}
