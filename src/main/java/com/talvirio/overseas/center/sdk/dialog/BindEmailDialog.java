/*
 * Dialog for binding an email address: the user enters an address and a code, and the dialog
 * forwards the send-code and bind taps to BindEmailPresenter. The presenter reads input through
 * getEmail, getCode and getViewCode. It reports success through onbindSucc, which updates the
 * current user in DataCenter, closes the dialog and triggers the refresh listener.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.dialog.presenter.BindEmailPresenter;
import com.talvirio.overseas.center.sdk.listener.IBindEmailListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;

public class BindEmailDialog extends BaseDialog implements IBindEmailListener.View {

    private EditText mEditEmail, mEditCode;
    private TextView mTextCode;
    private BindEmailPresenter presenter;
    private UCRefreshListener listener;

    public BindEmailDialog(Context mContext, UCRefreshListener listener) {
        super(mContext, "xianyugame_dialog_center_bind");
        // the presenter registers itself through setPresenter
        new BindEmailPresenter(this);
        initView();
        this.listener = listener;
    }

    private void initView() {
        ((LinearLayout) getView("ll_country_mobile_onclick")).setVisibility(View.GONE);
        mTextCode = getView("xianyugame_login_get_captcha");

        Button mBtnBind = getView("xianyugame_id_button_bind");
        ImageView mBack = getView("xianyugame_id_close");
        mEditEmail = getView("xianyugame_bind_email_address");
        mEditCode = getView("xianyugame_login_captcha");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSendEmailAuthCode();
            }
        });
        mBtnBind.setOnClickListener(new View.OnClickListener() {//点击绑定
            @Override
            public void onClick(View v) {
                presenter.onBindEmailAuth();
            }
        });
    }

    @Override
    public void setPresenter(IBindEmailListener.Presenter presenter) {
        this.presenter = (BindEmailPresenter) presenter;
    }

    /**
     * Stops the presenter's countdown and drops the reference; the null check means a second
     * dismiss call only runs super.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (presenter != null) {
            presenter.cancelCountDown();
            presenter = null;
        }
    }

    @Override
    public String getEmail() {
        return mEditEmail.getText().toString();
    }

    @Override
    public String getCode() {
        return mEditCode.getText().toString();
    }

    @Override
    public TextView getViewCode() {
        return mTextCode;
    }

    /**
     * Marks the cached user as email-bound with "1" and stores the address before dismissing, so
     * onRefreshUI sees the new state. With no current user, only the dialog closes and the refresh
     * still runs.
     */
    @Override
    public void onbindSucc(String email) {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            userBean.setBindEmail("1");
            userBean.setEmail(email);
            DataCenter.getInstance().setCurrUserBean(userBean);
        }
        dismiss();
        if (listener != null) {
            listener.onRefreshUI();
        }
    }
}
