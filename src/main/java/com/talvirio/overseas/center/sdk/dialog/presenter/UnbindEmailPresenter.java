/*
 * Drives the email-unbinding dialog. It asks the model to send a verification code, starts a
 * 90-second countdown on the view's code view when that request starts, and then submits the code
 * the user typed so the email can be unbound. The view supplies the typed code, the code view and,
 * in the older path, the email. The model performs the requests and reports back through
 * HttpListener callbacks. Both send paths and cancelCountDown share the one timer field, so the
 * presenter holds at most one countdown at a time.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.Model.UnbindEmailModel;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IUnbindEmailModelListener;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IUnbindEmailListener;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;
import com.talvirio.overseas.center.sdk.utils.countdown.CountDownTimerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindEmailPresenter extends BasePresenter<IUnbindEmailListener.View> implements IUnbindEmailListener.Presenter {

    /**
     * Created once in the constructor and used for every request; nothing in this class replaces
     * it.
     */
    private IUnbindEmailModelListener model;
    /**
     * Null before the first send starts and after any cancellation, which is why every use checks
     * for null first.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    public UnbindEmailPresenter(IUnbindEmailListener.View view) {
        super(view);
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);

        model = new UnbindEmailModel();
    }

    @Override
    public void onSendUserEmail() {

        model.onSendUserEmail(
                new HttpListener() {

                    @Override
                    public void onHttpStart() {
                        // Cancel and drop any timer left from an earlier send, so a repeated
                        // request does not leave two countdowns running on the same code view.
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.cancelTimer();
                            mCountDownTimerUtils = null;
                        }
                        // 90000 ms total at 1000 ms steps gives 90 one-second ticks. The timer
                        // starts when the request starts, before any reply arrives.
                        mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000, 1000);
                        mCountDownTimerUtils.start();
                    }

                    @Override
                    public void onHttpSuccess(JSONObject result, String msg) throws JSONException {
                        Logger.e("--onAuthCode-- 验证码发送成功");
                    }

                    @Override
                    public void onHttpFailure(String code, String msg) {
                        // After the listener's default failure handling runs, the countdown
                        // started in onHttpStart is stopped and the field is cleared.
                        super.onHttpFailure(code, msg);
                        // 关闭倒计时
                        cancelCountDown();
                        Logger.e("--onAuthCode-- 验证码发送失败");
                    }
                }
        );
    }

    @Override
    public void onUnVerifyUserEmail() {
        // The typed code is checked locally first; if ValidateUtils.checkCode rejects it, a toast
        // is shown and no request is made.
        String code = mView.getCode();
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        // This path sends only the code; unlike onVerifyCode, it does not read the email from the
        // view.
        model.onUnVerifyUserEmail(
                code,
                new HttpListener() {

                    @Override
                    public void onHttpSuccess(JSONObject result, String msg) throws JSONException {
                        Logger.e("--onVerifyCode-- 解绑邮箱成功");
                        // 提示解绑成功
                        showToast("xianyugame_untie_succ");

                        // The view is told of success only after the toast has been shown; on
                        // failure this listener only logs after the default handling.
                        mView.onVerifyCodeSucc();
                    }

                    @Override
                    public void onHttpFailure(String code, String msg) {
                        super.onHttpFailure(code, msg);
                        Logger.e("--onVerifyCode-- 解绑邮箱失败");
                    }
                }
        );
    }

    @Override
    @Deprecated
    public void onSendCode() {
        // This older path sends the code to the account held by the DataCenter singleton and logs
        // that account first.
        String account = DataCenter.getInstance().getAccount();
        Logger.e("-onSendCode-- account : " + account);
        model.onSendBindCode(
                account,
                new HttpListener() {

                    @Override
                    public void onHttpStart() {
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.cancelTimer();
                            mCountDownTimerUtils = null;
                        }
                        // Same replace-then-start as in onSendUserEmail: 90 ticks of 1000 ms each.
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

        // Here the email from the view goes to the model along with the code.
        String email = mView.getEmail();

        model.onUnBindEamil(
                email,
                code,
                new HttpListener() {

                    @Override
                    public void onHttpSuccess(JSONObject result, String msg) throws JSONException {
                        Logger.e("--onVerifyCode-- 解绑邮箱成功");

                        // 提示解绑成功
                        showToast("xianyugame_untie_succ");

                        mView.onVerifyCodeSucc();
                    }

                    @Override
                    public void onHttpFailure(String code, String msg) {
                        super.onHttpFailure(code, msg);
                        Logger.e("--onVerifyCode-- 解绑邮箱失败");
                    }
                }
        );
    }

    /**
     * Calling it a second time does nothing, because the field is null after the first call. Both
     * send-failure callbacks call it, and it is public so code outside the class can stop the
     * countdown too.
     */
    public void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }
}
