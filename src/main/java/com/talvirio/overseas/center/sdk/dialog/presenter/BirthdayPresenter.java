/*
 * Checks whether a payment amount may go ahead, and when the server reports no birthday on file,
 * collects one and then resumes the payment check. queryLimit stores the caller's listener and, on
 * code NO_BIRTHDAY, the amount in static fields before showing a BirthdayDialog. bindBirthday
 * later reads those fields and sends the birthday with the stored amount; on success it calls the
 * stored listener and clears both. queryLimit must therefore run first, and because the fields are
 * static, every instance of the presenter sees them.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.app.Activity;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.BirthdayDialog;
import com.talvirio.overseas.center.sdk.dialog.Model.BirthdayModel;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IBirthdayListener;
import com.talvirio.overseas.center.sdk.listener.ICheckPaymenListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import org.json.JSONObject;

public class BirthdayPresenter extends BasePresenter<IBirthdayListener.View> implements IBirthdayListener.Presenter {

    /**
     * 未登录生日
     */
    private static final String NO_BIRTHDAY = "1014";

    /**
     * 充值达到上限
     */
    private static final String REACH_LIMIT = "1015";

    private BirthdayModel model;

    /**
     * Static, so shared by all instances; set by queryLimit, cleared on bind success or on
     * REACH_LIMIT during binding.
     */
    private static ICheckPaymenListener checkPaymenListener;

    /**
     * Amount awaiting a birthday; empty means nothing is pending and makes bindBirthday return
     * early.
     */
    private static String payMoney = "";

    public BirthdayPresenter(IBirthdayListener.View view) {
        super(view);
        mView.setPresenter(this);
        model = new BirthdayModel();
    }

    @Override
    public void queryLimit(final String money, String payOrderId, final ICheckPaymenListener listener) {
        // An empty amount or a null listener ends the check with only a log entry; the listener is
        // never called, so the caller gets no result.
        if (StringUtils.isEmpty(money)) {
            Logger.e("异常支付，支付金额为空");
            return;
        }
        if (listener == null) {
            Logger.e("异常支付，支付环境检查回调为空");
            return;
        }

        // Stored before the request so a later bindBirthday can resume this payment; a second
        // queryLimit overwrites the earlier listener.
        checkPaymenListener = listener;

        // The activity is read now and reused for any dialog the reply opens.
        final Activity activity = DataCenter.getInstance().getActivity();
        model.queryLimit(money, payOrderId, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String msg) {
                // Success uses the listener passed in, not the static copy, and leaves the static
                // fields as they are.
                listener.onSuccess();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                if (NO_BIRTHDAY.equals(errorCode)) {
                    // Only this branch records the amount, so bindBirthday has something to send
                    // once the dialog collects a birthday.
                    payMoney = money;

                    BirthdayDialog dialog = new BirthdayDialog(activity);
                    dialog.show();
                } else if (REACH_LIMIT.equals(errorCode)) {
                    new XianyuDialog(activity, XianyuDialog.DialogType.WARN
                            , activity.getString(ResourceUtils.getStringId(activity, "xianyugame_dialog_reach_limit"))
                            , activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm"))
                            , false
                            , null)
                            .show();
                } else {
                    // Other codes are only logged; the listener is not called.
                    Logger.e("未知错误，code：" + errorCode);
                }
            }
        });
    }

    @Override
    public void bindBirthday() {
        String birthday = mView.getBirthday();
        if (StringUtils.isEmpty(birthday)) {
            showToast("xianyugame_no_content_tip");
            return;
        }

        // Without a pending amount from queryLimit, the birthday is not sent.
        if (StringUtils.isEmpty(payMoney)) {
            Logger.e("生日绑定，支付金额为空");
            return;
        }

        model.bindBirthday(payMoney, birthday, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject data, String msg) {
                Logger.i("生日绑定成功");
                if (checkPaymenListener != null) {
                    checkPaymenListener.onSuccess();
                } else {
                    Logger.e("生日绑定成功listener为空");
                }
                // Both fields are cleared after success, so a later bind without a new queryLimit
                // stops at the payMoney check.
                checkPaymenListener = null;
                payMoney = "";
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                Activity activity = DataCenter.getInstance().getActivity();

                // Reaching the limit ends the pending payment by clearing both fields; any other
                // failure keeps them so the user can submit again.
                if (REACH_LIMIT.equals(errorCode)) {
                    checkPaymenListener = null;
                    payMoney = "";
                    new XianyuDialog(activity, XianyuDialog.DialogType.WARN
                            , activity.getString(ResourceUtils.getStringId(activity, "xianyugame_dialog_reach_limit"))
                            , activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm"))
                            , false
                            , null)
                            .show();
                } else {
                    showToast("xianyugame_net_error");
                }
            }
        });
    }
}
