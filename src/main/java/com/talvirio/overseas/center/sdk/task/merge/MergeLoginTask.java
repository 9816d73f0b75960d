/*
 * Runs the combined login against the AUTH endpoint and turns the response's data object into
 * session state in DataCenter. parseDataBean fills the userid, token, state and extName fields
 * through two helpers. parseExtensionInfo must run first, because parseBindUserInfo copies extName
 * into the bound user bean and may swap userid and token for those of the linked account. After a
 * good parse it stores id and token, hands them to the region's onCallbackCP on the main thread,
 * reports a register or login, closes the main and EurCus dialogs, shows or removes the floating
 * view, may show an ad popup, and starts the connection service. On failure it may reopen the
 * login UI, signs out of Google or Facebook, and reports to the adapter and upload center.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.MergeLoginResDataBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.ADPopwindowDialog;
import com.talvirio.overseas.center.sdk.dialog.LoginingDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.task.BaseTask;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.widget.FloatViewManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 綜合登录验证
 */
public class MergeLoginTask implements BaseTask {
    private Context mContext;
    private Map<String, String> params;
    /**
     * Set by parseDataBean, and possibly overwritten by parseBindUserInfo with the linked
     * account's values. The main-thread callback reads them only when it runs.
     */
    private String userid;

    private String token;
    /**
     * Defaults to "0", so the upload reports a login unless the response sets "1".
     */
    private String state = "0";
    /**
     * Display name taken from the Google, Facebook or Twitter extension. It stays null in xianyu
     * mode, and for non-xianyu modes parseBindUserInfo copies it into the bound user bean.
     */
    private String extName;

    private boolean isAutoLogin = false;
    private int mLoginMode;
    private IXianYuTotalListener mVerifyListener;

    public MergeLoginTask(Context context, Map<String, String> params, int loginMode) {
        this.params = params;
        this.mLoginMode = loginMode;
        mContext = context;
        // The adapter is captured once here, so a later change to DataCenter's adapter does not
        // reach this task.
        mVerifyListener = DataCenter.getInstance().getXianYuTotalAdapter();
    }

    /**
     * Only has an effect if it is called before start, because it is read in onHttpFailure.
     */
    public void setAutoLogin(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    @Override
    public void start() {
        auth();
    }

    private void auth() {
        final String url = Api.mFuseUrl.AUTH;
        HttpManagerCreater.createOkhttpManager(true, httpListener).sendHttpJsonRequest(url, params);
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpStart() {
            // Skips the default start handling when the logining display is switched off, or when
            // DataCenter already holds a LoginingDialog.
            if (!DataCenter.getInstance().isShowLogining()) return;
            if (DataCenter.getInstance().getLoginingDialog() == null)
                super.onHttpStart();
        }

        @Override
        public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
            // Logged-in flag and mode are set before any parsing, so they stay set even when data
            // is missing or parsing fails.
            DataCenter.getInstance().setLogined(true);
            DataCenter.getInstance().setCurrLoginMode(mLoginMode);
            JSONObject jsonData = json.optJSONObject("data");
            if (jsonData != null) {
                // When parsing fails, the adapter has already received onLoginException, so none
                // of the follow-up steps run.
                if (parseDataBean(jsonData)) {
                    DataCenter.getInstance().setMergeXyid(userid);
                    DataCenter.getInstance().setMergeToken(token);
                    final InitalizeBean initalizeBean = DataCenter.getInstance().getInitalizeBean();
                    DataCenter.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the main thread. userid and token are read when this runs,
                            // after parseBindUserInfo may have replaced them.
                            RegionFactory.getRegionMain(null).onCallbackCP(userid, token);
                        }
                    });
                    if (TextUtils.equals(state, "1")) { // 注册
                        DataUploadCenter.getInstance().setRegister();
                    } else {
                        DataUploadCenter.getInstance().setLogin();
                    }

                    DataCenter.getInstance().dismissMainDialog();
                    DataCenter.getInstance().dismissEurCusDialog();
                    // A floating window status of 0 shows the view. Any other value, or no init
                    // bean, destroys it.
                    if (initalizeBean != null && initalizeBean.getFloatingWindowStatus() == 0) {
                        FloatViewManager.getInstance().showFloatingView();
                    } else {
                        FloatViewManager.getInstance().destroy();
                    }
                    // The ad popup appears only when the ad status is 1, and it uses mContext as
                    // its context.
                    if (initalizeBean != null && initalizeBean.getAdStatus() == 1) {
                        new ADPopwindowDialog(mContext, initalizeBean.getAdData()).show();
                    }
                    TotalManager.getInstance().startConnectionService();                       //开启长连接
                }
            }
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            Logger.d("----onHttpFailure--------code-" + code + "--errorMsg" + errorMsg);
            LoginingDialog loginingDialog = DataCenter.getInstance().getLoginingDialog();
            // The dialog is dismissed here at once, in addition to the dismiss in onHttpFinish.
            if (loginingDialog != null)
                loginingDialog.dismiss();
            if (isAutoLogin) {
                // The login UI is reopened on the main thread. Any exception from it is printed
                // and dropped.
                DataCenter.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RegionFactory.getRegionMain(null).showLoginUI();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Signs out of the provider that was just used, so its session does not stay signed in
            // after the server refuses the login.
            if (mLoginMode == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                TotalManager.getInstance().onGoogleSignOut();
            } else if (mLoginMode == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                FacebookManager.getInstance().logout();
            }
            if (mVerifyListener != null) {
                mVerifyListener.onLoginFailure(code, errorMsg);
            }
            DataUploadCenter.getInstance().setLoginFail("code:" + code + "; errorMsg:" + errorMsg);        //记录登录失败原因
        }

        @Override
        public void onHttpException(String errorMsg) {
            // Unlike onHttpFailure, this path neither signs out of the provider nor reopens the
            // login UI.
            Logger.d("----onHttpException--------errorMsg-" + errorMsg);
            if (mVerifyListener != null) {
                mVerifyListener.onLoginException(errorMsg);
            }
            DataUploadCenter.getInstance().setLoginFail("onHttpException errorMsg:" + errorMsg);        //记录登录失败原因
        }

        @Override
        public void onHttpFinish() {
            super.onHttpFinish();
            Logger.d("--MergeLoginTask--onHttpFinish------");
            // Dismisses the logining dialog held by DataCenter after the default finish handling.
            DataCenter.getInstance().dismissLoginingDialog();
        }
    };

    /**
     * 登录成功,解析用户信息
     */
    private boolean parseDataBean(JSONObject data) {
        // Any exception, whether from Gson or from either helper, is caught, reported as
        // onLoginException, and makes this method return false.
        try {
            MergeLoginResDataBean resDataBean = GsonUtil.parseJsonWithGson(data.toString(), MergeLoginResDataBean.class);
            if (resDataBean != null) {
                userid = resDataBean.getXyid();
                token = resDataBean.getToken();
                String extension = resDataBean.getExtension();
                state = resDataBean.getState(); //0:登录，1:注册
                String bindState = resDataBean.getBindState();
                String bindUser = resDataBean.getBindUser();
                // Stored before parseBindUserInfo runs, because that method decides through
                // DataCenter.isBind(), which reads this value.
                DataCenter.getInstance().setBindState(bindState);

                //解析extName，方便显示
                parseExtensionInfo(extension);

                //查看绑定的用户信息
                parseBindUserInfo(bindUser);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mVerifyListener != null)
                mVerifyListener.onLoginException("auth parse info error.");
            Logger.e("auth parse info error: " + e.toString());
        }
        return false;
    }

    /**
     * 解析绑定游戏信息
     *
     * @param bindUser
     * @throws Exception
     */
    private void parseBindUserInfo(String bindUser) throws Exception {
        // Bound user info is kept only when the string is non-empty and DataCenter reports the
        // session as bound. Otherwise it is cleared to null, so info from an earlier login does
        // not stay.
        if (!StringUtils.isEmpty(bindUser) && DataCenter.getInstance().isBind()) {
            BindUserBean bindUserBean = GsonUtil.parseJsonWithGson(bindUser, BindUserBean.class);
            // For any non-xianyu mode, the linked account's xyid and token replace the ones just
            // parsed. For example, a Facebook login bound to account X then stores and reports X's
            // xyid and token.
            if (mLoginMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                //非xianyu的其他登录，用渠道名称替换channelUserName
                String ShowName = bindUserBean.getChannelUserName();
                bindUserBean.setChannelUserName(extName);
                Logger.e("ShowName = " + ShowName + "；extName = " + extName);
                //非游客登录，解析所关联游客的xyid和token
                userid = bindUserBean.getXyid();
                token = bindUserBean.getToken();
                Logger.e("非游客登录，返回所关联的游客信息userid：" + userid);
            }
            DataCenter.getInstance().setBindUserBean(bindUserBean);
            Logger.e("parseBindUserInfo bindUserBean = " + bindUserBean);
        } else {
            DataCenter.getInstance().setBindUserBean(null);
        }
    }

    /**
     * 解析 extension 信息
     *
     * @param extension
     * @throws Exception
     */
    private void parseExtensionInfo(String extension) throws Exception {
        if (!StringUtils.isEmpty(extension)) {
            // Malformed extension text makes this constructor throw JSONException, which reaches
            // parseDataBean's catch.
            JSONObject extensionJson = new JSONObject(extension);
            if (mLoginMode == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                Logger.i("google登录成功");
                extName = extensionJson.optString("name");
                String sub = extensionJson.optString("sub");
                DataCenter.getInstance().setUCShowName(extName);
            } else if (mLoginMode == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                Logger.i("facebook登录成功");
                extName = extensionJson.optString("name");
                String id = extensionJson.optString("id");
                DataCenter.getInstance().setUCShowName(extName);
            } else if (mLoginMode == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                Logger.i("xianyu登录成功");
                // In xianyu mode the extension is a full user object. An empty account in it falls
                // back to the account already held by DataCenter.
                UserBean userBean = GsonUtil.parseJsonWithGson(extension, UserBean.class);
                if (TextUtils.isEmpty(userBean.getAccount())) {
                    userBean.setAccount(DataCenter.getInstance().getAccount());
                }
                DataCenter.getInstance().setFuseUserBean(userBean);
                saveLoginInfo(userBean);
                showToGuest();
                Logger.e("xianyu account : " + userBean.getAccount());
                DataCenter.getInstance().setUCShowName(userBean.getAccount());
            } else if (mLoginMode == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()) {
                Logger.i("Twitter登录成功");
                extName = extensionJson.optString("name");
                String id = extensionJson.optString("id");
                Logger.i("Twitter登录成功 extName : " + extName);
                DataCenter.getInstance().setUCShowName(extName);
            }
        }
    }

    /**
     * Does nothing when DataCenter holds no account. Otherwise it always calls updateAccountList,
     * and it rewrites the saved token and xyid only when no token is stored or the stored one
     * differs from the response. The local token here shadows the field of the same name.
     */
    private void saveLoginInfo(UserBean userBean) {
        String account = DataCenter.getInstance().getAccount();
        if (!StringUtils.isEmpty(account)) {
            String token = UtilTools.getTokenByAccount(account);
            UtilTools.updateAccountList(account);
            if (StringUtils.isEmpty(token) || !TextUtils.equals(userBean.getToken(), token)) {
                UtilTools.saveUserTokenAndXyid(account, userBean.getToken(), userBean.getXyid());
            }
        }
    }

    /**
     * 游客登录 彈出綁定框
     */
    private void showToGuest() {

        // The prompt is shown only after a guest registration. The listener is then cleared, so a
        // later login does not show it again.
        boolean isGuestReg = DataCenter.getInstance().isGuestReg();
        if (isGuestReg) {
            ShowToGuestListener showToGuestListener = DataCenter.getInstance().getShowToGuestListener();
            if (showToGuestListener != null) {
                showToGuestListener.show();
                DataCenter.getInstance().setShowToGuestListener(null);
            }
        }
    }
}
