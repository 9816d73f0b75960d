/*
 * Presenter for a password-change dialog: it reads the verification code and the two password
 * entries from the view, checks them locally, and hands them to a ChangePwdModel that sends the
 * HTTP requests. Each code-sending method starts a countdown on the view's code control when its
 * request starts and cancels it when the request fails. One timer field is shared by every send
 * path, so a new send replaces any running countdown. On a successful update, the two current
 * update paths copy a token from the response into DataCenter before they dismiss the dialog; the
 * deprecated update paths only show a toast and dismiss.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.ChangePwdDialog;
import com.talvirio.overseas.center.sdk.dialog.Model.ChangePwdModel;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IChangePwdModelListener;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IChangePwdListener;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;
import com.talvirio.overseas.center.sdk.utils.countdown.CountDownTimerUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view must be a ChangePwdDialog, because every successful update casts mView to that class to
 * dismiss it.
 */
public class ChangePwdPresenter extends BasePresenter<IChangePwdListener.View> implements IChangePwdListener.Presenter {

    /**
     * Created in the constructor and never replaced, so all requests from one presenter go through
     * the same model.
     */
    private IChangePwdModelListener model;
    /**
     * Null when no countdown is running; each send path and cancelCountDown cancel the old timer
     * before they drop or replace it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    public ChangePwdPresenter(IChangePwdListener.View view) {
        super(view);
        // Registers this presenter with the view so that the view's controls can call the
        // presenter's methods.
        mView.setPresenter(this);
        model = new ChangePwdModel();
    }

    @Override
    public void onSendUserPhoneCode() {
        // Runs the phone code request through the model; the listener below drives the countdown
        // from the request's start and failure callbacks.
        model.onSendUserPhoneCode(new HttpListener() {

            @Override
            public void onHttpStart() {
                // Cancels a countdown left running by an earlier send before starting a new one,
                // so two timers never update the same code view.
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                // Timer arguments are 90000L and 1000L; it is bound to the view's code control,
                // which mView.getCodeView() returns at the moment the request starts.
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000L, 1000L);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("-ChangePwd-onSendUserPhoneCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                // Keeps the base listener's failure handling, then stops the countdown so the code
                // control does not keep counting after a failed send.
                super.onHttpFailure(errorCode, errorMsg);
                cancelCountDown();
                Logger.e("-ChangePwd-onSendUserPhoneCode-- 验证码发送失败");
            }
        });
    }

    @Override
    public void onUpdatePwd() {
        // Checks run in a fixed order: code format, new password format, then whether the two
        // entries match. The first check that fails shows its toast and returns, so no request is
        // sent.
        String code = mView.getCode();
        Logger.d("-onUpdatePwd-   vcode : " + code);

        // check vcode
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        String newPwd = mView.getNewPwd();
        String repeatPwd = mView.getRepeatPwd();

        //  check new password
        if (!ValidateUtils.checkPassword(newPwd)) {
            showToast("xianyugame_verify_password_format_tip");
            return;
        }

        // check repeat pwd
        if (!TextUtils.equals(newPwd, repeatPwd)) {
            showToast("xianyugame_verify_password_confirm_tip");
            return;
        }
        // The phone path passes newPwd before code; the email path below passes code first, so the
        // argument order must follow each model method.
        model.onUpdatePwd(newPwd, code, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("--onUpdatePwd--  >修改密码成功");
                ChangePwdPresenter.this.showToast("xianyugame_uc_change_password_suc");
                try {
                    // optJSONObject returns null when "data" is absent or is not an object; the
                    // call on the next line then throws, the catch takes it, and the dialog is
                    // still dismissed.
                    JSONObject data = object.optJSONObject("data");
                    String token = data.optString("token");
                    // If the token is empty or missing, the stored tokens are left as they were.
                    if (!TextUtils.isEmpty(token)) {
                        // The updated bean is written back through setCurrUserBean rather than
                        // only changed in place, so DataCenter's own setter handles storing it.
                        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                        if (currUserBean != null) {
                            currUserBean.setToken(token);
                            // 保存token
                            DataCenter.getInstance().setCurrUserBean(currUserBean);
                        }
                        // The merge token is set even when there is no current user bean, so it
                        // can receive the new token on its own.
                        DataCenter.getInstance().setMergeToken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ChangePwdDialog) mView).dismiss();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                // The view stays open on failure, so the user can correct the entries and submit
                // again.
                Logger.e("--onUpdatePwd--  >修改密码失败");
            }
        });
    }

    @Override
    public void onSendUserEmailCode() {
        // Works like onSendUserPhoneCode, but asks the model for an email code; it shares the same
        // timer field, so a phone send and an email send also replace each other's countdown.
        model.onSendUserEmailCode(new HttpListener() {
            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000L, 1000L);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("-onSendUserEmailCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                cancelCountDown();
                Logger.e("-onSendUserEmailCode-- 验证码发送失败");
            }
        });
    }

    @Override
    public void onEmailUpdatePwd() {
        // Runs the same three checks in the same order as onUpdatePwd before it sends any request.
        String code = mView.getCode();
        Logger.d("-onEmailUpdatePwd-   code : " + code);
        // check code
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        String newPwd = mView.getNewPwd();
        String repeatPwd = mView.getRepeatPwd();

        //  check new password
        if (!ValidateUtils.checkPassword(newPwd)) {
            showToast("xianyugame_verify_password_format_tip");
            return;
        }

        // check repeat pwd
        if (!TextUtils.equals(newPwd, repeatPwd)) {
            showToast("xianyugame_verify_password_confirm_tip");
            return;
        }
        // The email update takes code first and newPwd second, the reverse of model.onUpdatePwd.
        model.onEmailUpdatePwd(code, newPwd, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("--onEmailUpdatePwd--  >修改密码成功");
                ChangePwdPresenter.this.showToast("xianyugame_uc_change_password_suc");
                try {
                    // Same token handling as the phone path: a missing "data" object ends in the
                    // catch block, and the dialog is still dismissed.
                    JSONObject data = object.optJSONObject("data");
                    String token = data.optString("token");
                    if (!TextUtils.isEmpty(token)) {
                        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                        if (currUserBean != null) {
                            currUserBean.setToken(token);
                            // 保存token
                            DataCenter.getInstance().setCurrUserBean(currUserBean);
                        }
                        DataCenter.getInstance().setMergeToken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ChangePwdDialog) mView).dismiss();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("--onEmailUpdatePwd--  >修改密码失败");
            }
        });
    }

    @Deprecated
    @Override
    public void onSendMobileCode() {
        // Deprecated send path; its countdown and failure handling match onSendUserPhoneCode.
        model.onSendMobileCode(new HttpListener() {

            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000L, 1000L);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("-ChangePwd-onSendMobileCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                cancelCountDown();
                Logger.e("-ChangePwd-onSendCode-- 验证码发送失败");
            }
        });
    }

    @Deprecated
    @Override
    public void onSendEmailCode() {
        // Unlike the other send paths, this one reads the account from DataCenter and passes it to
        // the model; it is logged as read, whether it is null or empty.
        String account = DataCenter.getInstance().getAccount();
        Logger.e("-onSendCode-- account : " + account);
        model.onSendEmailCode(account, new HttpListener() {
            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000L, 1000L);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("-ChangePwd-onSendEmailCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                cancelCountDown();
                Logger.e("-ChangePwd-onSendEmailCode-- 验证码发送失败");
            }
        });
    }

    @Deprecated
    @Override
    public void onChangeMobilePwd() {
        String code = mView.getCode();
        Logger.d("-onChangeMobilePwd-   vcode : " + code);

        // check vcode
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        String newPwd = mView.getNewPwd();
        String repeatPwd = mView.getRepeatPwd();

        //  check new password
        if (!ValidateUtils.checkPassword(newPwd)) {
            showToast("xianyugame_verify_password_format_tip");
            return;
        }

        // check repeat pwd
        if (!TextUtils.equals(newPwd, repeatPwd)) {
            showToast("xianyugame_verify_password_confirm_tip");
            return;
        }
        // Deprecated update path: on success it only shows a toast and dismisses the dialog, with
        // no token stored in DataCenter.
        model.onChangePwd(newPwd, code, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("--onChangePwd--  >修改密码成功");
                ChangePwdPresenter.this.showToast("xianyugame_uc_change_password_suc");
                ((ChangePwdDialog) mView).dismiss();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("--onChangePwd--  >修改密码失败");
            }
        });
    }

    @Deprecated
    @Override
    public void onChangeEmailPwd() {
        String code = mView.getCode();
        Logger.d("-onChangeEmailPwd-   code : " + code);
        // check code
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        String newPwd = mView.getNewPwd();
        String repeatPwd = mView.getRepeatPwd();

        //  check new password
        if (!ValidateUtils.checkPassword(newPwd)) {
            showToast("xianyugame_verify_password_format_tip");
            return;
        }

        // check repeat pwd
        if (!TextUtils.equals(newPwd, repeatPwd)) {
            showToast("xianyugame_verify_password_confirm_tip");
            return;
        }
        // Deprecated email update; like onChangeMobilePwd, it stores no token on success.
        model.onChangeEmailPwd(code, newPwd, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("--onChangePwd--  >修改密码成功");
                ChangePwdPresenter.this.showToast("xianyugame_uc_change_password_suc");
                ((ChangePwdDialog) mView).dismiss();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("--onChangePwd--  >修改密码失败");
            }
        });
    }

    /**
     * Does nothing when no countdown is running, so repeated calls are harmless; the send
     * listeners call it on failure, and it is public so the dialog can also stop the countdown.
     */
    public void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

}
