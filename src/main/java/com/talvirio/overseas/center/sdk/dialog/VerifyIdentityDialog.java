/*
 * Collects a user's name, birthday, email, ID number, address and phone in a dialog that cannot be
 * cancelled. It posts them, with the current user's token and id, to the identity-verification
 * endpoint. The birthday is picked with a CustomDatePicker bounded from 1979-01-01 to the current
 * time, and the picker opens on the date eighteen years before today. On a successful response it
 * reports login success, with the merged id and token, to the listener held by DataCenter and then
 * dismisses. The constructor calls initView before initData because initData attaches listeners to
 * the views that initView looks up.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.widget.datepicker.CustomDatePicker;
import com.talvirio.overseas.center.sdk.widget.datepicker.DateFormatUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证弹窗
 */
public class VerifyIdentityDialog extends BaseDialog {
    private Button mButtonConfirm;

    private CustomDatePicker mDatePicker;
    private EditText ed_fullname, ed_email, ed_carded, ed_address, ed_telephone;
    private TextView ed_birthday;

    public VerifyIdentityDialog(Context context) {
        super(context, "xianyu_dialog_real_name_authentication");
        // With cancelling off, back and outside touches cannot close the dialog; in this class
        // only the success callback calls dismiss.
        setCancelable(false);
        initView();
        initData();
    }

    private void initView() {

        mButtonConfirm = getView("xianyugame_verifyid_confirm");
        ed_fullname = getView("ed_verifyid_fullname");
        ed_birthday = getView("ed_verifyid_birthday");
        ed_email = getView("ed_verifyid_email");
        ed_carded = getView("ed_verifyid_carded");
        ed_address = getView("ed_verifyid_address");
        ed_telephone = getView("ed_verifyid_telephone");
    }

    private void initData() {
        // The earliest selectable birthday; the latest is the current time below.
        long beginTime = DateFormatUtils.str2Long("1979-01-01", false);
        long endTime = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                // The birthday text is stored as yyyyMMdd, for example 20000315, and this exact
                // text is later sent as the birthday parameter.
                ed_birthday.setText(DateFormatUtils.long2Str(timestamp, "yyyyMMdd"));
            }
        }, beginTime, endTime);

        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);

        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);

        ed_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cale = Calendar.getInstance();
                // Calendar.MONTH is zero-based, hence the +1, and no zero padding is added. For
                // example, with month index 2 and day 5 in year Y, the string is (Y-18)-3-5.
                String dateStr = String.valueOf((cale.get(Calendar.YEAR) - 18)) + "-" +
                        String.valueOf(cale.get(Calendar.MONTH) + 1) + "-" +
                        String.valueOf(cale.get(Calendar.DAY_OF_MONTH));
                Logger.e("dateStr : " + dateStr);
                mDatePicker.show(dateStr);
            }
        });

        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verification();
            }
        });
    }

    @Override
    public void dismiss() {
        try {
            if (mDatePicker != null) {
                mDatePicker.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    /**
     * 提交认证信息
     */
    private void verification() {
        // Each field is trimmed and checked in order: name, birthday, email, ID, address, phone.
        // The first empty one makes the method return silently, with no message and no request.
        String name_value = ed_fullname.getText().toString().trim();
        if (TextUtils.isEmpty(name_value)) {
            return;
        }
        String birth_value = ed_birthday.getText().toString().trim();
        if (TextUtils.isEmpty(birth_value)) {
            return;
        }
        String email_value = ed_email.getText().toString().trim();
        if (TextUtils.isEmpty(email_value)) {
            return;
        }
        String carded_value = ed_carded.getText().toString().trim();
        if (TextUtils.isEmpty(carded_value)) {
            return;
        }
        String address_value = ed_address.getText().toString().trim();
        if (TextUtils.isEmpty(address_value)) {
            return;
        }
        String telephone_value = ed_telephone.getText().toString().trim();
        if (TextUtils.isEmpty(telephone_value)) {
            return;
        }
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        Map<String, String> params = new HashMap<>();
        params.put("name", name_value);
        params.put("idNo", carded_value);
        params.put("birthday", birth_value);
        params.put("mobile", telephone_value);
        params.put("address", address_value);
        params.put("email", email_value);
        // Token and userId come from the current user bean in DataCenter, not from anything the
        // user typed.
        params.put("token", currUserBean.getToken());
        params.put("userId", currUserBean.getXyid());
        // Only onHttpSuccess is overridden, so a failed request is left to HttpListener's own
        // handling and the dialog stays open for another attempt.
        new HttpUtils().post(Api.mBaseUrl.VI_VERIFYIDENTITY, params, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject result, String code) throws JSONException {
                super.onHttpSuccess(result, code);
                try {
                    IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
                    if (listener != null) {
                        Logger.d("---登录成功,回调给CP---");
                        // The login reported here uses the merged id and token from DataCenter
                        // rather than any value from the verification response.
                        listener.onLoginSuccess(DataCenter.getInstance().getMergeXyid(), DataCenter.getInstance().getMergeToken());
                    }
                    // dismiss sits inside the try, so if the listener throws, the exception is
                    // printed and the dialog stays open.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
