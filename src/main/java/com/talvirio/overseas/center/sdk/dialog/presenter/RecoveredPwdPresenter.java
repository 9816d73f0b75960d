/*
 * Runs the password recovery dialog for accounts bound to an email or phone. Each flow first
 * checks with the server that the account is bound to the entered address. On success it sends a
 * verification code at once, and the user then submits that code to recover the password. Every
 * code-sending method shares one countdown timer field: it starts when the request begins, is
 * replaced when a new send starts, and is cancelled through cancelCountDown when the send fails.
 * The deprecated methods reach older model endpoints. onCurrentCountry picks the default country
 * entry from a string array resource using the device country.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.Model.RecoveredPwdModel;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IRecoveredPwdModelListener;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IRecoveredPwdListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.SDKTools;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;
import com.talvirio.overseas.center.sdk.utils.countdown.CountDownTimerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveredPwdPresenter extends BasePresenter<IRecoveredPwdListener.View> implements IRecoveredPwdListener.Presenter {
    /**
     * Makes all the HTTP calls. This presenter only validates input and reacts to the results.
     */
    private IRecoveredPwdModelListener model;
    /**
     * Holds at most one running countdown at a time. It is null when none is running.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private BaseDialog dialog;

    public RecoveredPwdPresenter(IRecoveredPwdListener.View mView) {
        super(mView);
        mView.setPresenter(this);
        this.model = new RecoveredPwdModel();
        // The same object as mView, cast so that warning dialogs can be shown. A view that is not
        // a BaseDialog throws ClassCastException here.
        dialog = (BaseDialog) mView;
    }

    /**
     * 邮箱账号验证接口
     */
    @Override
    public void onAccountVerifyEmail() {
        String email = mView.getBindAccount();
        String accountName = mView.getAccount();
        // An empty account name only logs and returns, with no toast. It is checked before the
        // email format.
        if(TextUtils.isEmpty(accountName)){
            Logger.e("account = null , 账号为空，大BUG呀");
            return;
        }
        if (!ValidateUtils.checkEmail(email)) {
            showToast("xianyugame_login_invalid_email");
            return;
        }
        model.onAccountVerifyEmail(accountName, email, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                Logger.e("-onAccountVerifyPhone-  账号和邮箱 具有绑定关系" );
                onSendEmail();
            }
            @Override
            public void onHttpFailure(String code, String tip) {
                Logger.e("-onAccountVerifyPhone-  账号和邮箱 没有绑定关系" );
                // Only failure code "304" shows the bind-by-email warning. Any other code goes to
                // the default HttpListener failure handling.
                if(TextUtils.equals(code,"304")){
                    dialog.showWarnDialog("xianyugame_bind_account_by_email", false, null);
                }
                else super.onHttpFailure(code, tip);
            }
        });
    }


    /**
     * 手机账号验证接口
     */
    @Override
    public void onAccountVerifyPhone() {
        String mobile = mView.getBindAccount();
        String cCode = mView.getPhoneCode();
        String accountName = mView.getAccount();
        Logger.e("-onAccountVerifyPhone-  phone : " + mobile + "    phonecode : " + cCode);
        if(TextUtils.isEmpty(accountName)){
            Logger.e("account = null , 账号为空，大BUG呀");
            return;
        }
        if (!ValidateUtils.checkMobile(mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }
        model.onAccountVerifyPhone(accountName, mobile, cCode, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                Logger.e("-onAccountVerifyPhone-  账号和手机 具有绑定关系" );
                onSendPhoneCode();
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                Logger.e("-onAccountVerifyPhone-  账号和手机 没有绑定关系" );
                // In this flow, failure code "200" is the one that shows the bind-by-phone
                // warning. All other codes use the default failure handling.
                if(TextUtils.equals(code,"200")){
                    dialog.showWarnDialog("xianyugame_bind_account_by_phone", false, null);
                }else {
                    super.onHttpFailure(code, tip);
                }

            }
        });
    }

    /**
     * 手机密码找回
     */
    @Override
    public void onForgetPhone() {
        String mobile = mView.getBindAccount();
        String cCode = mView.getPhoneCode();
        String accountName = mView.getAccount();
        // This is the typed verification code. Checks run account, mobile format, then code
        // format, and the first failure stops the flow.
        String code = mView.getCode();
        Logger.e("-onAccountVerifyPhone-  phone : " + mobile + "    phonecode : " + cCode);
        if(TextUtils.isEmpty(accountName)){
            Logger.e("account = null , 账号为空，大BUG呀");
            return;
        }
        if (!ValidateUtils.checkMobile(mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }
        // The model takes the country code before the mobile. A success tells the view to show the
        // phone recovery result.
        model.onForgetPhone(accountName, cCode, mobile, code, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                mView.onRecPhoneSucc();
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                // Runs the default failure handling first, then logs.
                super.onHttpFailure(code, tip);
                Logger.e("-onRecoveredPwdPhone- 密码找回失败");
            }
        });
    }

    /**
     * 邮箱密码找回
     */
    @Override
    public void onForgetEmail() {
        String email = mView.getBindAccount();
        String accountName = mView.getAccount();
        String code = mView.getCode();
        if(TextUtils.isEmpty(accountName)){
            Logger.e("account = null , 账号为空，大BUG呀");
            return;
        }
        if (!ValidateUtils.checkEmail(email)) {
            showToast("xianyugame_login_invalid_email");
            return;
        }
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }
        // A success tells the view to show the email recovery result. Failures use the default
        // handling and are logged.
        model.onForgetEmail(accountName, email, code, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                mView.onRecEmailSucc();
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                super.onHttpFailure(code, tip);
                Logger.e("-onForgetEmail- 密码找回失败");
            }
        });
    }

    /**
     * 发送邮箱验证码
     */
    @Override
    public void onSendEmail() {
        String email = mView.getBindAccount();
        if (!ValidateUtils.checkEmail(email)) {
            showToast("xianyugame_login_invalid_email");
            return;
        }
        model.onSendEmail(email, new HttpListener() {
            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null){
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90 * 1000, 1000);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                Logger.e("--onEmailVcode-- 验证码发送成功");
                // 成功不做处理
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                super.onHttpFailure(code, tip);
                // Cancelling on failure frees the code button so the user can retry without
                // waiting out the 90 seconds.
                cancelCountDown();
                Logger.e("--onEmailVcode-- 验证码发送失败");
            }
        });
    }


    /**
     * 发送手机验证码
     */
    @Override
    public void onSendPhoneCode() {
        String mobile = mView.getBindAccount();
        String cCode = mView.getPhoneCode();
        // Unlike onSendEmail, this method does not check the mobile format. When reached from
        // onAccountVerifyPhone, the mobile has already passed checkMobile.
        model.onSendPhoneCode(cCode, mobile, new HttpListener() {

            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null){
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90 * 1000, 1000);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                Logger.e("--onPhoneVcode-- 验证码发送成功");
                // 成功不做处理
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                super.onHttpFailure(code, tip);
                cancelCountDown();
                Logger.e("--onPhoneVcode-- 验证码发送失败");
            }
        });
    }
    /**
     * 手机密码找回
     */
    @Override
    @Deprecated
    public void onRecoveredPwdPhone() {
        String mobile = mView.getBindAccount();
        String cCode = mView.getPhoneCode();
        String accountName = mView.getAccount();
        String code = mView.getCode();
        Logger.e("-onAccountVerifyPhone-  phone : " + mobile + "    phonecode : " + cCode);
        if(TextUtils.isEmpty(accountName)){
            Logger.e("account = null , 账号为空，大BUG呀");
            return;
        }
        if (!ValidateUtils.checkMobile(mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }
        // The older endpoint receives the country code and mobile joined with no separator, for
        // example "44" and "7000000000" become "447000000000".
        model.onPhonePwdVcodeVerify(accountName, cCode + mobile, code, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                mView.onRecPhoneSucc();
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                super.onHttpFailure(code, tip);
                Logger.e("-onRecoveredPwdPhone- 密码找回失败");
            }
        });
    }

    /**
     * 邮箱账号密码找回接口
     */
    @Override
    @Deprecated
    public void onRecoveredPwdEmail() {
        String email = mView.getBindAccount();
        String accountName = mView.getAccount();
        String code = mView.getCode();
        if(TextUtils.isEmpty(accountName)){
            Logger.e("account = null , 账号为空，大BUG呀");
            return;
        }
        // Here the code is checked before the email, so a bad code's toast is shown even when the
        // email is also invalid.
        if (!ValidateUtils.checkCode(code)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }
        if (!ValidateUtils.checkEmail(email)) {
            showToast("xianyugame_login_invalid_email");
            return;
        }
        model.onFgtPwdEmail(accountName, email, code, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                mView.onRecEmailSucc();
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                super.onHttpFailure(code, tip);
                Logger.e("-onRecoveredPwdEmail- 密码找回失败");
            }
        });
    }
    /**
     * 发送手机验证码
     *
     * @param mobile
     */
    @Override
    @Deprecated
    public void onSendPoneCode(String mobile) {
        Logger.e("-onSendPoneCode-  mobile : " + mobile);
        // The mobile is passed on as given, without format validation. Timer handling matches
        // onSendPhoneCode.
        model.onPhoneVcode(mobile, new HttpListener() {

            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null){
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90 * 1000, 1000);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                Logger.e("--onPhoneVcode-- 验证码发送成功");
                // 成功不做处理
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                super.onHttpFailure(code, tip);
                cancelCountDown();
                Logger.e("--onPhoneVcode-- 验证码发送失败");
            }
        });
    }

    /**
     * 发送邮箱验证码
     *
     * @param email
     */
    @Override
    @Deprecated
    public void onSendEmailCode(String email) {
        // Uses the older email code endpoint. The countdown is handled the same way as in
        // onSendEmail.
        model.onEmailVcode(email, new HttpListener() {

            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null){
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90 * 1000, 1000);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(JSONObject data, String tip) throws JSONException {
                Logger.e("--onEmailVcode-- 验证码发送成功");
                // 成功不做处理
            }

            @Override
            public void onHttpFailure(String code, String tip) {
                super.onHttpFailure(code, tip);
                cancelCountDown();
                Logger.e("--onEmailVcode-- 验证码发送失败");
            }
        });
    }

    /**
     * Does nothing when no timer is running. Setting the field to null afterwards makes repeated
     * calls no-ops.
     */
    public void cancelCountDown(){
        if(mCountDownTimerUtils != null){
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * 弹出框默认国家
     */
    @Override
    public void onCurrentCountry() {
        try{
            // Each array entry is split on commas, and field 1 is compared with the device
            // country. The first match passes the whole split entry to the view. If nothing
            // matches, the view is left unchanged. Any exception, such as an entry without a comma
            // or a missing resource, is printed and swallowed.
            String currentCountry = SDKTools.getCountry();
            Application application = DataCenter.getInstance().getApplication();
            String[] xianyuCountry = application.getResources().getStringArray(ResourceUtils.getAttrId(application, "xianyu_country_code"));
            Logger.e(" rl str : " + xianyuCountry.length);
            for(int s = 0; s < xianyuCountry.length; s++){
                String[] rl = xianyuCountry[s].split(",");
                if(TextUtils.equals(rl[1], currentCountry)){
                    mView.onDefault(rl);
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
