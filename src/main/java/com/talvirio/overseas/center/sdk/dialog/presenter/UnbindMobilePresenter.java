/*
 * Drives the phone-unbinding dialog in two steps. It asks the model to send a verification code,
 * starts a 90-second countdown on the view's code view when that request starts, and then submits
 * the code the user typed for checking. When a check succeeds, it casts the view to
 * UnbindMobileDialog and dismisses it before notifying the view. The newer and older method pairs
 * follow the same flow and share one countdown field with cancelCountDown.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.Model.UnbindMobileModel;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IUnbindMobileModelListener;
import com.talvirio.overseas.center.sdk.dialog.UnbindMobileDialog;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IUnbindMobileListener;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;
import com.talvirio.overseas.center.sdk.utils.countdown.CountDownTimerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindMobilePresenter extends BasePresenter<IUnbindMobileListener.View> implements IUnbindMobileListener.Presenter {

    /**
     * Created once in the constructor and used for every request in both method pairs.
     */
    private IUnbindMobileModelListener model;
    /**
     * Null before the first send starts and after any cancellation; each use checks for null
     * before touching it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    public UnbindMobilePresenter(IUnbindMobileListener.View view) {
        super(view);
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);

        model = new UnbindMobileModel();
    }

    @Override
    public void onSendUserPhoneCode() {

        model.onSendUserPhoneCode(
                new HttpListener() {

                    @Override
                    public void onHttpStart() {
                        // Drop any timer from an earlier send first, so repeated requests never
                        // leave two countdowns running on one code view.
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.cancelTimer();
                            mCountDownTimerUtils = null;
                        }
                        // 90000 ms at 1000 ms intervals gives 90 one-second ticks, starting as
                        // soon as the request starts.
                        mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000, 1000);
                        mCountDownTimerUtils.start();
                    }

                    @Override
                    public void onHttpSuccess(JSONObject result, String msg) throws JSONException {
                        Logger.e("--onSendUserPhoneCode-- 验证码发送成功");
                    }

                    @Override
                    public void onHttpFailure(String code, String msg) {
                        // Once the default failure handling has run, the countdown is stopped and
                        // its field cleared.
                        super.onHttpFailure(code, msg);
                        // 关闭倒计时
                        cancelCountDown();
                        Logger.e("--onSendUserPhoneCode-- 验证码发送失败");
                    }
                }
        );
    }

    @Override
    public void onVerifyBindPhone() {
        // A code that fails ValidateUtils.checkCode gets a toast and returns early, so the model
        // is never called.
        String code = mView.getCode();
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        // Only the code goes to the model; this presenter does not say which phone number is being
        // checked.
        model.onVerifyBindPhone(
                code,
                new HttpListener() {

                    @Override
                    public void onHttpSuccess(JSONObject result, String msg) throws JSONException {
                        Logger.e("--onVerifyCode-- 验证码 校验成功");

                        ((UnbindMobileDialog)mView).dismiss();
                        // This runs after the dismissal above, so the view is notified only once
                        // its dialog has been asked to close.
                        mView.onVerifyCodeSucc();
                    }

                    @Override
                    public void onHttpFailure(String code, String msg) {
                        super.onHttpFailure(code, msg);
                        Logger.e("--onVerifyCode-- 验证码 校验失败");
                    }
                }
        );
    }

    @Override
    @Deprecated
    public void onSendCode() {
        // This older send path calls model.onSendCode with no arguments and handles the countdown
        // exactly like onSendUserPhoneCode.
        model.onSendCode(
                new HttpListener() {

                    @Override
                    public void onHttpStart() {
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.cancelTimer();
                            mCountDownTimerUtils = null;
                        }
                        // Same replace-then-start as above: 90 ticks of 1000 ms.
                        mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000, 1000);
                        mCountDownTimerUtils.start();
                    }

                    @Override
                    public void onHttpSuccess(JSONObject result, String msg) throws JSONException {
                        Logger.e("--onAuthCode-- 验证码发送成功");
                    }

                    @Override
                    public void onHttpFailure(String code, String msg) {
                        super.onHttpFailure(code, msg);
                        // 关闭倒计时
                        cancelCountDown();
                        Logger.e("--onAuthCode-- 验证码发送失败");
                    }
                }
        );
    }

    @Override
    @Deprecated
    public void onVerifyCode() {
        String code = mView.getCode();
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }
        // Same local check, and the same dismiss-then-notify on success, as onVerifyBindPhone, but
        // through model.onVerifyCode.
        model.onVerifyCode(
                code,
                new HttpListener() {

                    @Override
                    public void onHttpSuccess(JSONObject result, String msg) throws JSONException {
                        Logger.e("--onVerifyCode-- 验证码 校验成功");

                        ((UnbindMobileDialog)mView).dismiss();
                        mView.onVerifyCodeSucc();
                    }

                    @Override
                    public void onHttpFailure(String code, String msg) {
                        super.onHttpFailure(code, msg);
                        Logger.e("--onVerifyCode-- 验证码 校验失败");
                    }
                }
        );
    }

    /**
     * Calling it again does nothing, because the field is null after the first call. Both
     * send-failure callbacks call it, and it is public so code outside the class can stop the
     * countdown as well.
     */
    public void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }
}
