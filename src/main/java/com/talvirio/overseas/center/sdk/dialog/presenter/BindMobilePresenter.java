/*
 * Presents a phone-binding screen: each action reads the mobile number, dialling prefix and, for
 * binding, the received code from the view. It checks their format with ValidateUtils and passes
 * them to a BindMobileModel request. Sending a code starts a resend countdown on the view's code
 * widget when the request begins and cancels it on failure; the countdown reference is the state
 * the methods share. Binding reports the bound number to the view's bindSucc. The newer methods
 * send prefix and number as separate values, while the deprecated ones join them into one string
 * first. onCurrentCountry separately preselects the prefix matching the device country.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.Model.BindMobileModel;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IBindMobileModelListener;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IBindMobileListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.SDKTools;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;
import com.talvirio.overseas.center.sdk.utils.countdown.CountDownTimerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobilePresenter extends BasePresenter<IBindMobileListener.View> implements IBindMobileListener.Presenter{
    private IBindMobileModelListener model;
    /**
     * Running countdown or null; replaced in each onHttpStart and cleared by cancelCountDown.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    public BindMobilePresenter(IBindMobileListener.View v) {
        super(v);
        mView.setPresenter(this);
        model = new BindMobileModel();
    }

    @Override
    public void onSendPhoneCode() {

            final String mobile = mView.getMobile();
           // The prefix is read but not validated here; only the number itself goes through
           // checkMobile.
           final String phoneCode = mView.getPhoneCode();
            if (!ValidateUtils.checkMobile(mobile) ) {
                showToast("xianyugame_login_login_failed_mobile_format");
                return;
            }

           // Prefix and trimmed number go to the model as separate arguments, prefix first.
           model.onSendPhoneCode(phoneCode,mobile.trim(), new HttpListener() {
                @Override
                public void onHttpStart() {
                    // Any earlier countdown is cancelled before a new one is made, so repeated
                    // sends never leave two timers updating getCodeView.
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.cancelTimer();
                        mCountDownTimerUtils = null;
                    }
                    // Same 90000 and 1000 arguments as the email screen; the timer begins with the
                    // request, before any reply arrives.
                    mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000, 1000);
                    mCountDownTimerUtils.start();

                }

                @Override
                public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                    Logger.e("--onSendPhoneCode-- 验证码发送成功");
                }

                @Override
                public void onHttpFailure(String errorCode, String errorMsg) {
                    super.onHttpFailure(errorCode, errorMsg);
                    // Failure stops the countdown so another code can be requested immediately.
                    cancelCountDown();
                    Logger.e("--onSendPhoneCode-- 验证码发送失败");
                }
            });

    }


    @Override
    public void onBindMobilePhone() {
        final String mobile = mView.getMobile();
        final String phoneCode = mView.getPhoneCode();
        final String authCode = mView.getAuthCode();
        // Number then code are checked, each failure showing its own toast and sending nothing.
        if (!ValidateUtils.checkMobile(mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }

        if (!ValidateUtils.checkCode(authCode)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        // Prefix and number stay separate here, and both number and code are trimmed before
        // sending.
        model.onBindMobile(phoneCode,mobile.trim(),authCode.trim(), new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                showToast("xianyugame_uc_bind_success");
                Logger.e("--onBindMobile--  >绑定成功");

                // bindSucc gets the number without its prefix, whereas the deprecated paths pass
                // prefix plus number.
                mView.bindSucc(mobile);
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                // Code "05" only picks a different log line; the same super.onHttpFailure call
                // runs for every code.
                if(!TextUtils.isEmpty(errorCode) && TextUtils.equals(errorCode,"05") ){
                    Logger.e("--onBindMobile--  >验证码失效");
                }else{
                    Logger.e("--onBindMobile--  >绑定失败");
                }
            }
        });

    }

    @Deprecated
    @Override
    public void onAuthCode() {
        final String mobile = mView.getMobile();
        // The device language from SDKTools is sent along with the request.
        String language =  SDKTools.getLanguage();
        final String phoneCode = mView.getPhoneCode();

        if (!ValidateUtils.checkMobile(mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }

        // The number is checked alone and again joined to its prefix: with prefix P and number M
        // the second check sees PM, so both forms must pass checkMobile.
        if (!ValidateUtils.checkMobile(phoneCode+mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }

        // The model receives prefix and number as one joined string.
        model.onAuthCode(language,phoneCode+mobile, new HttpListener() {
            @Override
            public void onHttpStart() {
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancelTimer();
                    mCountDownTimerUtils = null;
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000, 1000);
                mCountDownTimerUtils.start();

            }

            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                Logger.e("--onAuthCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                cancelCountDown();
                Logger.e("--onAuthCode-- 验证码发送失败");
            }
        });

    }

    @Deprecated
    @Override
    public void onBindMobile() {

        final String mobile = mView.getMobile();
        final String phoneCode = mView.getPhoneCode();
        final String authCode = mView.getAuthCode();

        if (!ValidateUtils.checkMobile(mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }

        if (!ValidateUtils.checkMobile(phoneCode+mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }

        if (!ValidateUtils.checkCode(authCode)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        // The joined prefix and number plus the code as read go to the model; success reports the
        // same joined value to bindSucc.
        model.onBindMobile(phoneCode+mobile,authCode, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                showToast("xianyugame_uc_bind_success");
                Logger.e("--onBindMobile--  >绑定成功");

                mView.bindSucc(phoneCode+mobile);
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                if(!TextUtils.isEmpty(errorCode) && TextUtils.equals(errorCode,"05") ){
                    Logger.e("--onBindMobile--  >验证码失效");
                }else{
                    Logger.e("--onBindMobile--  >绑定失败");
                }
            }
        });

    }

    @Deprecated
    @Override
    public void onBindNewMobile() {

        final String mobile = mView.getMobile();
        final String phoneCode = mView.getPhoneCode();
        final String authCode = mView.getAuthCode();

        // Only the joined form is checked here, not the number alone as in onBindMobile; success
        // reports the joined value.
        if (!ValidateUtils.checkMobile(phoneCode+mobile)) {
            showToast("xianyugame_login_login_failed_mobile_format");
            return;
        }

        if (!ValidateUtils.checkCode(authCode)) {
            showToast("xianyugame_login_login_failed_sms_format_error");
            return;
        }

        model.onBindNewMobile(phoneCode+mobile,authCode, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject object, String msg) throws JSONException {
                showToast("xianyugame_uc_bind_success");
                Logger.e("--onBindMobile--  >更换手机成功");

                mView.bindSucc(phoneCode+mobile);
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("--onBindMobile--  >更换手机失败");
            }
        });
    }

    /**
     * Looks up the country-code string array, whose resource id ResourceUtils.getAttrId finds by
     * name. The view gets the first entry whose second comma-separated field equals
     * SDKTools.getCountry(). For an entry "A,B,C", split gives [A, B, C], B is compared, and the
     * whole array goes to onDefault. With no match the view is left unchanged.
     */
    public void onCurrentCountry() {
        try {
            String country = SDKTools.getCountry();

            Application p = DataCenter.getInstance().getApplication();

            String[] arr = p.getResources().getStringArray(ResourceUtils.getAttrId(p, "xianyu_country_code"));

            Logger.e(" rl str : " + arr.length);
            for (int i = 0; i < arr.length; i++) {
                String[] val = arr[i].split(",");

                // An entry without a comma has no val[1]; the resulting exception lands in the
                // catch below, which prints it and ends the search with no default set.
                if (TextUtils.equals(val[1], country)) {
                    mView.onDefault(val);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and clears the countdown if present; with none it does nothing, so failure callbacks
     * may call it freely.
     */
    public void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }
}
