/*
 * Lets the user unbind the email from the current account. One click asks the presenter to send a
 * code to that email, and another asks it to check the entered code and unbind. The email is read
 * from the current UserBean in DataCenter. On success the cached user is updated, the dialog
 * closes and the UCRefreshListener redraws the caller.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.dialog.presenter.UnbindEmailPresenter;
import com.talvirio.overseas.center.sdk.listener.IUnbindEmailListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class UnbindEmailDialog extends BaseDialog implements IUnbindEmailListener.View {
    private UCRefreshListener listener;
    private IUnbindEmailListener.Presenter presenter;
    private Button mButUnbind;
    private EditText mEditCode;
    private TextView mTextCodeView;

    public UnbindEmailDialog(Context context, UCRefreshListener listener) {
        super(context, "xianyugame_dialog_uc_unbind");
        new UnbindEmailPresenter(this);
        this.listener = listener;
        initView();
    }

    private void initView() {
        ImageView ivUnbindEmailClose = getView("xianyugame_id_ubm_close");
        TextView mTextInfo = getView("xianyugame_uc_bind_info");
        mTextCodeView = getView("xianyugame_uc_get_captcha");
        mButUnbind = getView("xianyugame_id_button_unbind");
        mEditCode = getView("xianyugame_login_uc_unbind_captcha");
        // getEmail runs during construction, so the message shows the email cached at that moment.
        // With no current user, the format string receives an empty string.
        mTextInfo.setText(String.format(ResourceUtils.getValueStringByResId(getContext(), "xianyugame_login_mobile_verified_email"), getEmail()));
        ivUnbindEmailClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTextCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSendUserEmail();
            }
        });
        mButUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onUnVerifyUserEmail();
            }
        });
    }

    @Override
    public String getEmail() {
        UserBean currBean = DataCenter.getInstance().getCurrUserBean();
        return currBean != null ? currBean.getEmail() : "";
    }

    @Override
    public void setPresenter(IUnbindEmailListener.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TextView getCodeView() {
        return mTextCodeView;
    }

    @Override
    public String getCode() {
        // Unlike most getters in these dialogs, this one returns the code without trimming.
        return mEditCode.getText().toString();
    }

    @Override
    public void onVerifyCodeSucc() {
        // The cached user is marked unbound, so the account centre shows the row unbound.
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            userBean.setBindEmail("0");
            // These fields are updated before onRefreshUI, so the refresh reads the cleared
            // values.
            userBean.setEmail(null);
        }
        dismiss();
        // When listener is null, only the cache update and the dismissal take place.
        if (listener != null) {
            listener.onRefreshUI();
        }
    }
}
