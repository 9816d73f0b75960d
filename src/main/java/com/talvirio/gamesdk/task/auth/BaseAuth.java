/*
 * Decides what happens after the login verification request returns. A successful HTTP reply
 * becomes a UserToken through the subclass's parseAuthResult and goes to onAuthResult, while an
 * HTTP failure reports verify failure to the game. A valid token then runs a fixed chain: optional
 * real-name verification, an optional activation-code dialog, and finally notifying the game plus
 * optional ad and login pop-ups. Each step calls the next only from its own completion path, so a
 * step that stops, such as an activation dialog that never succeeds, halts the chain.
 */
package com.talvirio.gamesdk.task.auth;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.constants.XhhdType;
import com.talvirio.gamesdk.inter.IVerifiedCallback;
import com.talvirio.gamesdk.inter.IVerifiedListener;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.popup.PopUpReqInfo;
import com.talvirio.gamesdk.task.popup.PopUpTask;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.ActivationCodeDialog;
import com.talvirio.gamesdk.view.NoticeDialog;

import org.json.JSONObject;

public abstract class BaseAuth {

    protected final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpSuccess(JSONObject baseJo) {

            UserToken userToken = parseAuthResult(baseJo);
            onAuthResult(userToken);
        }

        @Override
        public void onHttpFailure(String code, String message) {

            // Failure is logged and reported to the game as verify failure.
            XHHDLogger.getInstance().e("融合登录失败 code："+code+"; errorMsg : "+message);
            ApiCenterFuse.getInstance().setOnVerifyFail();
        }

    };

    /**
     * Compared with loginStencilId from the init config to decide whether the activation-code
     * dialog is forced.
     */
    private final int ACTIVATION_CODE = 9;

    protected void onAuthResult(final UserToken userToken) {


        // Stored even when unsuccessful, before any validation.
        ApiCenterFuse.getInstance().setUserToken(userToken);
        String suid;
        if (userToken.isSuc()) {
            suid = userToken.getSuid();
            ApiCenterFuse.getInstance().setSdkUserId(suid);
        } else {
            // An unsuccessful token only shows a toast here; the flow still continues to the token
            // and id check below.
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "登录失败了，请重新登录", Toast.LENGTH_LONG).show();
        }

        try {
            String token = userToken.getToken();
            suid = userToken.getSuid();
            XHHDLogger.getInstance().i("get xhhdSDK token result is-------> " + token);
            XHHDLogger.getInstance().i("get xhhdSDK token UserID is -------> " + suid);

            // Both token and id must be non-empty; otherwise the game gets verify failure and no
            // later step runs.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(suid)) {
                ApiCenterFuse.getInstance().setOnVerifyFail();
                return;
            }

            DataCenterFuse.getInstance().setUid(suid);

            String ext = userToken.getExtension();
            boolean isActivation = false;
            // isActivation stays false when the extension is empty or lacks the key. A non-JSON
            // extension throws into the catch, so doVerifiedTask is then not reached.
            if (!StringUtil.isStringEmpty(ext)) {
                JSONObject jsonObject = new JSONObject(ext);
                isActivation = jsonObject.optBoolean("isActivation");
            }



            doVerifiedTask(isActivation);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs the game's real-name verification only when the init config sets one of the three
     * listed statuses and a listener is registered. Any of its three callbacks continues to the
     * activation step; otherwise it continues at once.
     */
    private void doVerifiedTask(final boolean isActivation) {  //实名

        InitalizeBean initalizeBean = DataCenterFuse.getInstance().getInitalizeBean();
        if (initalizeBean != null) {

            int verifiedStatus = initalizeBean.getVerifiedStatus();
            if (XhhdType.VerifyStatus.LOGIN_VERIFY.getValue() == verifiedStatus
                    || XhhdType.VerifyStatus.LOGIN_PAY_VERIFY.getValue() == verifiedStatus
                    || XhhdType.VerifyStatus.MUST_VERIFY.getValue() == verifiedStatus) {

                IVerifiedListener verifiedListener = ApiCenterFuse.getInstance().getVerifiedListener();
                if (verifiedListener != null) {
                    verifiedListener.doXianyuVerified(verifiedStatus, new IVerifiedCallback() {
                        @Override
                        public void onSuccess() {
                            XHHDLogger.getInstance().setTesting(0, 1, "实名成功，回调CP");
                            doCheckActCode(isActivation);
                        }

                        @Override
                        public void onCancel() {
                            XHHDLogger.getInstance().setTesting(0, 1, "LOGIN_VERIFY，LOGIN_PAY_VERIFY取消实名，回调CP");
                            doCheckActCode(isActivation);
                        }

                        @Override
                        public void isVerified() {
                            XHHDLogger.getInstance().setTesting(0, 1, "已实名，回调CP");
                            doCheckActCode(isActivation);
                        }
                    });
                    // Returning here leaves the continuation to the callbacks, so the activation
                    // step runs once per callback invocation.
                    return;
                }
            }
        }
        XHHDLogger.getInstance().setTesting(0, 1, "NO_VERIFY，PAY_VERIFY、FORCE_PAY_VERIFY不做登录实名");
        doCheckActCode(isActivation);
    }


    /**
     * Shows the activation-code dialog on the main thread when the account is not already
     * activated and either loginStencilId equals ACTIVATION_CODE or the data center flags
     * activation codes. With no init config the dialog is skipped.
     */
    private void doCheckActCode(boolean isActivation) { // 激活码
        XHHDLogger.getInstance().i("isActivation = " + isActivation);
        final InitalizeBean initalizeBean = DataCenterFuse.getInstance().getInitalizeBean();
        if (initalizeBean != null && !isActivation) {

            if (initalizeBean.getLoginStencilId() == ACTIVATION_CODE || DataCenterFuse.getInstance().isActCode()) {
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        new ActivationCodeDialog(DataCenterFuse.getInstance().getActivity(), false,
                                new ActivationCodeDialog.ActCodeListtener() {
                                    @Override
                                    public void onSuccess() {
                                        // Only a successful activation code continues to
                                        // onVerifyResultCp; until then the game is not notified.
                                        onVerifyResultCp();
                                    }
                                }).show();
                    }
                });

                return;
            }
        }
        onVerifyResultCp();

    }


    /**
     * 登录验证通过，准备回调CP
     */
    private void onVerifyResultCp() {
        // The game is notified first, before either pop-up is considered.
        ApiCenterFuse.getInstance().setOnVerifyResultCp();

        final InitalizeBean initalizeBean = DataCenterFuse.getInstance().getInitalizeBean();

        // The ad dialog needs adStatus 1 and ad data, and is skipped when updateForce is 1, the
        // value for which init opens the update dialog.
        if (initalizeBean != null && initalizeBean.getAdStatus() == 1
                && initalizeBean.getAdDataBean() != null
                && initalizeBean.getUpdateForce() != 1) {
            XHHDLogger.getInstance().d("======开启广告====== ");
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    InitalizeBean.AdDataBean adDataBean = initalizeBean.getAdDataBean();
                    new NoticeDialog(DataCenterFuse.getInstance().getActivity(), adDataBean.getAdTitle(),
                            adDataBean.getAdJumpUrl(), adDataBean.getAdUrl()).show();
                }
            });
        }


        // The login pop-up request is independent of the ad dialog.
        if (DataCenterFuse.getInstance().isLoginPopUp){
            new PopUpTask().start(PopUpReqInfo.POSITION.LOGIN_POSITION,"");
        }
    }

    /**
     * The result is used without a null check in onAuthResult, so implementations return a token
     * even when parsing fails.
     */
    protected abstract UserToken parseAuthResult(JSONObject baseJo);
}
