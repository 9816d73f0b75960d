/*
 * Drives an email-binding screen: each action reads the address and code from the view, checks
 * their format locally, and hands them to a BindEmailModel request whose HttpListener callbacks
 * report back. Requesting a code starts a resend countdown on the view's code widget as soon as
 * the request begins, and cancels it if the request fails. Binding calls the view's onbindSucc
 * with the address on success. The countdown object is the one piece of state the methods share,
 * and every path that creates one first cancels the previous one.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.Model.BindEmailModel;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IBindEmailModelListener;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IBindEmailListener;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;
import com.talvirio.overseas.center.sdk.utils.countdown.CountDownTimerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailPresenter extends BasePresenter<IBindEmailListener.View> implements IBindEmailListener.Presenter {
    private    IBindEmailModelListener model;
    /**
     * Holds the running countdown, or null when none; onHttpStart replaces it, while
     * cancelCountDown and the failure callbacks clear it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    public BindEmailPresenter(IBindEmailListener.View v) {
        super(v);
        // Gives the view a reference back to this presenter so its actions can call the methods
        // below.
        mView.setPresenter(this);
        model = new BindEmailModel();
    }
    @Override
    public void onSendEmailAuthCode() {
        final String emailAddress = mView.getEmail();
        // An address failing ValidateUtils.checkEmail stops here with a toast, so no request is
        // sent and no countdown starts.
        if(!ValidateUtils.checkEmail(emailAddress)){
            showToast("xianyugame_login_invalid_email");
            return;
        }
        // The address is trimmed only after validation, so the check sees the text as typed while
        // the model gets it without surrounding spaces.
        model.onSendEmailAuthCode(emailAddress.trim(), new HttpListener() {
            @Override
            public void onHttpStart() {
                // Cancelling before replacing means a second press never leaves an older timer
                // still ticking against the same code view.
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                // The countdown gets 90000 and 1000, so ninety steps of 1000 fit in the span; it
                // starts when the request starts, not when it succeeds.
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getViewCode(), 90000, 1000);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("--onSendEmailAuthCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                // A failed send stops the countdown so the user can ask for a code again at once.
                cancelCountDown();
                Logger.e("--onSendEmailAuthCode-- 验证码发送失败");
            }
        });

    }

    @Override
    public void onBindEmailAuth() {

        final String email = mView.getEmail();
        final String code = mView.getCode();

        if (!ValidateUtils.checkEmail(email)) {
            showToast("xianyugame_login_invalid_email");
            return;
        }

        // Both checks run before any request, and an email failure returns first, so only one
        // toast shows.
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        model.onBindEmailAuth(email.trim(), code.trim(), new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                showToast("xianyugame_uc_bind_success");
                Logger.e("--onBindEmailAuth--  >绑定成功");

                mView.onbindSucc(email);
            }

             @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("--onBindEmailAuth--  >绑定失败");
            }
        });
    }

    @Deprecated
    @Override
    public void onAuthCode() {
        // Same validation and countdown handling as onSendEmailAuthCode, but it calls the model's
        // onSendEmailCode with the address exactly as read from the view.
        final String emailAddress = mView.getEmail();
        if(!ValidateUtils.checkEmail(emailAddress)){
            showToast("xianyugame_login_invalid_email");
            return;
        }
        model.onSendEmailCode(emailAddress, new HttpListener() {
            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getViewCode(), 90000, 1000);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("--onSendEmailCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                cancelCountDown();
                Logger.e("--onSendEmailCode-- 验证码发送失败");
            }
        });

    }

    @Deprecated
    @Override
    public void onBindEmail() {


        final String email = mView.getEmail();
        final String code = mView.getCode();

        if (!ValidateUtils.checkEmail(email)) {
            showToast("xianyugame_login_invalid_email");
            return;
        }

        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        // Same checks as onBindEmailAuth, then model.onBindEmail with the address and code as
        // read, reporting the address to onbindSucc on success.
        model.onBindEmail(email, code, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                showToast("xianyugame_uc_bind_success");
                Logger.e("--onBindMobile--  >绑定成功");

                mView.onbindSucc(email);
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("--onBindMobile--  >绑定失败");
            }
        });



    }
    /**
     * Stops and drops the countdown if one exists; with none it does nothing, so failure callbacks
     * and outside callers may run it repeatedly.
     */
    public void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }
}
