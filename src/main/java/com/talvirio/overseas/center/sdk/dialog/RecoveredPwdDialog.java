/*
 * Lets a user recover the password of a given account through either a bound mobile number or an
 * email. The dialog opens with a choice between the two. Picking one hides the choice, reveals the
 * shared input area and disables both choice rows, so the mode stays fixed for the life of the
 * dialog. isPhoneEmail records that mode and routes both the get-code click and the confirm click
 * to the matching presenter call, which reads input back through the getters. In mobile mode the
 * dialling code comes from onDefault or from the country picker activity, through an
 * IChoiceCountryCodeListener handed to DataCenter.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.CountryCodeBean;
import com.talvirio.overseas.center.sdk.dialog.presenter.RecoveredPwdPresenter;
import com.talvirio.overseas.center.sdk.listener.IChoiceCountryCodeListener;
import com.talvirio.overseas.center.sdk.listener.IRecoveredPwdListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.widget.ChoiceCountryCodeActivity;

public class RecoveredPwdDialog extends BaseDialog implements IRecoveredPwdListener.View {

    private LinearLayout mLinearMobile;
    private LinearLayout mLinearEmail;
    private LinearLayout mLinearFindMobEmail;
    private EditText mEditBindAcc;
    private TextView mTextCode;
    private EditText mEditCode;
    private LinearLayout mLinearSelectbut;

    private IRecoveredPwdListener.Presenter presenter;
    private String account;
    /**
     * False means mobile and true means email. It starts false, so the mobile presenter calls are
     * made unless findByEmail has run.
     */
    private boolean isPhoneEmail = false;

    private TextView mTextViewCountryMobileCode;
    /**
     * Holds the dialling code without the plus sign. It stays null until onDefault or the picker
     * callback sets it.
     */
    private String phoneCode;

    private LinearLayout mLinearCountryOnclick;


    /**
     * data is the account name shown at the top of the dialog and returned by getAccount.
     */
    public RecoveredPwdDialog(Context context, String data) {
        super(context, "xianyugame_dialog_recovered_pwd");
        new RecoveredPwdPresenter(this);
        this.account = data;
        initView();
    }

    private void initView() {
        mLinearSelectbut = getView("ll_selectbut");
        ImageView ivRpwdClose = getView("xianyugame_id_rpwd_close");
        mLinearMobile = getView("ll_find_password_by_mobile");
        mLinearEmail = getView("ll_find_password_by_email");
        TextView mAccount = getView("xianyugame_id_recover_account");
        mLinearFindMobEmail = getView("ll_find_pwd_main_mob_email");
        mEditBindAcc = getView("xianyugame_edit_bind_account");
        mTextCode = getView("xianyugame_rpwd_get_captcha");
        Button mButConfirm = getView("xianyugame_find_pwd_change_confirm");
        mEditCode = getView("xianyugame_login_rpwd_unbind_captcha");
        // The label is the resource string followed directly by the account, with no separator
        // added here.
        mAccount.setText(ResourceUtils.getValueStringByResId(mContext, "xiangyugame_login_tv_account") + account);

        mLinearCountryOnclick = getView("ll_country_recovered_mobile_onclick");
        mTextViewCountryMobileCode = getView("tv_bind_country_recovered_mobile_code");

        ivRpwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLinearMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findByMobile();
            }
        });
        mLinearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findByEmail();
            }
        });
        mTextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhoneEmail) {
                    presenter.onAccountVerifyEmail();
                } else {
                    presenter.onAccountVerifyPhone();
                }
            }
        });
        mButConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhoneEmail) {
                    presenter.onForgetEmail();
                } else {
                    presenter.onForgetPhone();
                }
            }
        });

    }

    private void findByMobile() {
        isPhoneEmail = false;
        mLinearSelectbut.setVisibility(View.GONE);
        mLinearFindMobEmail.setVisibility(View.VISIBLE);
        // Both rows are disabled so that a second tap cannot switch modes once the input area is
        // showing.
        mLinearMobile.setEnabled(false);
        mLinearEmail.setEnabled(false);

        mLinearCountryOnclick.setVisibility(View.VISIBLE);

        // The listener is handed over before the picker can be opened, so the country chosen there
        // reaches mListener and updates this dialog.
        DataCenter.getInstance().setIChoiceCountryCodeListener(mListener);
        mLinearCountryOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started from DataCenter's activity, not from mContext.
                DataCenter.getInstance().getActivity().startActivity(new Intent(mContext, ChoiceCountryCodeActivity.class));
            }
        });

        presenter.onCurrentCountry();
    }

    private void findByEmail() {
        isPhoneEmail = true;
        mLinearSelectbut.setVisibility(View.GONE);
        mLinearFindMobEmail.setVisibility(View.VISIBLE);
        mEditBindAcc.setHint(ResourceUtils.getValueStringByResId(mContext, "xianyugame_login_input_set_email_format"));
        mLinearMobile.setEnabled(false);
        mLinearEmail.setEnabled(false);

        mLinearCountryOnclick.setVisibility(View.GONE);

        // This view is hidden only in email mode; mobile mode leaves it as the layout sets it.
        View view = getView("view_link_vertical");
        view.setVisibility(View.GONE);

    }

    @Override
    public void setPresenter(IRecoveredPwdListener.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getCode() {
        return mEditCode.getText().toString().trim();
    }

    @Override
    public TextView getCodeView() {
        return mTextCode;
    }

    @Override
    public String getBindAccount() {
        return mEditBindAcc.getText().toString().trim();
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public void onRecPhoneSucc() {
        // This dialog is dismissed first. A separate success dialog is then shown, with a confirm
        // button label and a null final argument.
        dismiss();
        new XianyuDialog(mContext, XianyuDialog.DialogType.SUCCESS, ResourceUtils.getValueStringByResId(mContext, "xianyugame_recovered_suc_tip_phone"), ResourceUtils.getValueStringByResId(mContext, "xianyugame_dialog_bt_confirm"), null).show();
    }

    @Override
    public void onRecEmailSucc() {
        dismiss();
        new XianyuDialog(mContext, XianyuDialog.DialogType.SUCCESS, ResourceUtils.getValueStringByResId(mContext, "xianyugame_recovered_suc_tip_email"), ResourceUtils.getValueStringByResId(mContext, "xianyugame_dialog_bt_confirm"), null).show();
    }

    @Override
    public String getPhoneCode() {
        return phoneCode;
    }

    @Override
    public void onDefault(String[] params) {
        // params must hold at least two entries: index 0 is the dialling code and index 1 the
        // country name. For example, {"44", "United Kingdom"} sets phoneCode to "44" and the label
        // to "United Kingdom  +44".
        phoneCode = params[0];
        mTextViewCountryMobileCode.setText(params[1] + "  +" + phoneCode);
    }


    private IChoiceCountryCodeListener mListener = new IChoiceCountryCodeListener() {
        @Override
        public void onClickBack(CountryCodeBean.CountryPhoneCodeBean item) {
            // A null item leaves both the previous code and the label unchanged.
            if (null != item) {
                String cname = item.getCountry();
                phoneCode = item.getPhoneCountryCode();

                mTextViewCountryMobileCode.setText(cname + "  +" + phoneCode);
            }
        }
    };
}
