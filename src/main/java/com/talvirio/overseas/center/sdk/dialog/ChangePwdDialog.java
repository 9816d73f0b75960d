/*
 * Lets the signed-in user set a new password after verifying with a code sent to their bound phone
 * or bound email. On construction it reads the current UserBean's bind flags: with only email
 * bound it goes straight to email mode, and with only phone bound it goes to phone mode. Otherwise
 * it leaves the choice to the phone and email rows. The mode, kept in isPhoneEmail, decides which
 * presenter calls the send-code and confirm buttons make, and the presenter reads the entered code
 * and passwords back through the getters.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.dialog.presenter.ChangePwdPresenter;
import com.talvirio.overseas.center.sdk.listener.IChangePwdListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class ChangePwdDialog extends BaseDialog implements IChangePwdListener.View {
    private TextView mTextCode;
    private Button mBtnConfirm;
    private EditText mEditCode;
    private EditText mEditPwd;
    private EditText mEditRepeatPwd;
    private TextView mTextBind;
    private LinearLayout mLinearMain;
    private LinearLayout mLinearPhone;
    private LinearLayout mLinearEmail;
    private LinearLayout mll_butont_sensdf;

    /**
     * Assigned only in setPresenter, while the constructor discards the ChangePwdPresenter it
     * creates, so the button handlers rely on setPresenter having run before they are clicked.
     */
    private IChangePwdListener.Presenter presenter;

    /**
     * True means email verification and false means phone; it stays false until a mode is chosen.
     */
    private boolean isPhoneEmail = false;

    public ChangePwdDialog(Context context) {
        super(context, "xianyugame_uc_changepwd");
        new ChangePwdPresenter(this);
        initView();
    }

    private void initView() {
        ImageView backView = getView("xianyugame_id_pwd_close");

        mTextCode = getView("xianyugame_login_ucpwd_get_captcha");
        mBtnConfirm = getView("xianyugame_find_pwd_change_confirm");
        mEditCode = getView("xianyugame_login_ucpwd_captcha");
        mEditPwd = getView("xianyugame_edit_find_pwd_new_pwd");
        mEditRepeatPwd = getView("xianyugame_edit_find_pwd_repeat");
        mLinearPhone = getView("ll_change_password_by_phone");
        mLinearEmail = getView("ll_change_password_by_email");
        mTextBind = getView("xianyugame_uc_bind_info_pwd");
        mLinearMain = getView("ll_change_password_by_main");

        mll_butont_sensdf = getView("ll_butont_sensdf");


        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();

        if (currUserBean != null) {
            String bindEmail = currUserBean.getBindEmail();
            String bindMobile = currUserBean.getBindMobile();
            // Flags are compared as the strings "1" and "0"; when both or neither are bound, or
            // there is no current user, no mode is preselected here.
            if (TextUtils.equals(bindEmail, "1") && TextUtils.equals(bindMobile, "0"))
            {
                changeEmail();
            }
            else if (TextUtils.equals(bindEmail, "0") && TextUtils.equals(bindMobile, "1")) {
                changeMobile();
            }
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mLinearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMobile();
            }
        });

        mLinearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeEmail();
            }
        });

        mTextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code requests follow the current mode, so before any row is chosen a phone code
                // is requested.
                if (isPhoneEmail) {
                    presenter.onSendUserEmailCode();
                } else {
                    presenter.onSendUserPhoneCode();
                }
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPhoneEmail) {
                    presenter.onEmailUpdatePwd();
                } else {
                    presenter.onUpdatePwd();
                }
            }
        });
    }

    /**
     * Both mode switches hide the chooser row and disable the phone and email rows, so a chosen
     * mode cannot be changed in this dialog instance. They then fill mTextBind by formatting the
     * localized template with the target address and show the main form.
     */
    private void changeMobile() {
        isPhoneEmail = false;
        mll_butont_sensdf.setVisibility(View.GONE);
        mLinearPhone.setEnabled(false);
        mLinearEmail.setEnabled(false);
        mTextBind.setText(String.format(ResourceUtils.getValueStringByResId(
                getContext(), "xianyugame_login_mobile_verified_number"), getPhone()));
        mLinearMain.setVisibility(View.VISIBLE);
    }

    private void changeEmail() {
        isPhoneEmail = true;
        mll_butont_sensdf.setVisibility(View.GONE);
        mLinearPhone.setEnabled(false);
        mLinearEmail.setEnabled(false);
        mTextBind.setText(String.format(ResourceUtils.getValueStringByResId(
                getContext(), "xianyugame_login_mobile_verified_email"), getEmail()));
        mLinearMain.setVisibility(View.VISIBLE);
    }

    /**
     * Returns an empty string when there is no current user.
     */
    private String getEmail() {
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        String email = "";
        if (currUserBean != null) {
            email = currUserBean.getEmail();
        }
        return email;
    }

    /**
     * Prefers the mobile stored on the current UserBean and falls back to DataCenter's own mobile
     * when that value is null or empty.
     */
    private String getPhone() {
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        String mobile = "";
        if (currUserBean != null) {
            mobile = currUserBean.getMobile();
        }
        if (TextUtils.isEmpty(mobile)) {
            mobile = DataCenter.getInstance().getMobile();
        }
        return mobile;
    }

    @Override
    public void setPresenter(IChangePwdListener.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TextView getCodeView() {
        // Exposes the send-code view itself rather than its text, so the presenter can act on the
        // view directly.
        return mTextCode;
    }

    @Override
    public String getCode() {
        return mEditCode.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return mEditPwd.getText().toString();
    }

    @Override
    public String getRepeatPwd() {
        return mEditRepeatPwd.getText().toString();
    }
}
