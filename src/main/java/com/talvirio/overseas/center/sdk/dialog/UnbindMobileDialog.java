/*
 * Lets the user unbind or change the mobile number on the current account, reusing the unbind
 * layout with its own title and message. The presenter sends a code to that number and checks the
 * entered code. It is held as the concrete UnbindMobilePresenter so that dismiss can stop its
 * countdown. On success, both DataCenter's stored mobile and the cached user's mobile are cleared
 * before the caller's UI is refreshed.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.dialog.presenter.UnbindMobilePresenter;
import com.talvirio.overseas.center.sdk.listener.IUnbindMobileListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class UnbindMobileDialog extends BaseDialog implements IUnbindMobileListener.View {

    private UCRefreshListener listener;
    private UnbindMobilePresenter presenter;
    private TextView mTextCode;
    private EditText mEditUnbind;

    public UnbindMobileDialog(Context context, UCRefreshListener listener) {
        super(context, "xianyugame_dialog_uc_unbind");
        new UnbindMobilePresenter(this);
        this.listener = listener;
        initView();
    }

    private void initView() {
        ImageView ivUnbindMobileClose = getView("xianyugame_id_ubm_close");
        TextView mTextInfo = getView("xianyugame_uc_bind_info");
        TextView mTextTitle = getView("xianyugame_id_ubm_title");
        mTextCode = getView("xianyugame_uc_get_captcha");
        Button mButUnbind = getView("xianyugame_id_button_unbind");
        mEditUnbind = getView("xianyugame_login_uc_unbind_captcha");

        // The email unbind dialog uses the same layout, so the title is replaced here with the
        // change-mobile string.
        mTextTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_uc_change_mobile"));

        mTextInfo.setText(String.format(ResourceUtils.getValueStringByResId(getContext(), "xianyugame_login_mobile_verified_number"), getPhone()));

        ivUnbindMobileClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSendUserPhoneCode();
            }
        });
        mButUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onVerifyBindPhone();
            }
        });
    }

    /**
     * The number comes from the current user when non-empty. With no current user, or a user whose
     * mobile is empty, it falls back to DataCenter.getMobile().
     */
    private String getPhone() {
        UserBean currBean = DataCenter.getInstance().getCurrUserBean();
        String phone = currBean != null ? currBean.getMobile() : "";
        if (TextUtils.isEmpty(phone)) {
            phone = DataCenter.getInstance().getMobile();
        }
        return phone;
    }

    @Override
    public void dismiss() {
        // Every close, including through the close icon, stops the presenter's countdown. The null
        // check covers a dismiss that happens before setPresenter has run.
        super.dismiss();
        if (presenter != null) {
            presenter.cancelCountDown();
        }
    }

    @Override
    public void setPresenter(IUnbindMobileListener.Presenter presenter) {
        // Because of this cast, any other Presenter implementation passed in throws
        // ClassCastException.
        this.presenter = (UnbindMobilePresenter) presenter;
    }

    @Override
    public TextView getCodeView() {
        return mTextCode;
    }

    @Override
    public String getCode() {
        return mEditUnbind.getText().toString();
    }

    @Override
    public void onVerifyCodeSucc() {
        // The presenter has dismissed this dialog. The cached user is marked unbound, so the
        // account centre shows the row unbound.
        DataCenter.getInstance().setMobile(null);
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            userBean.setBindMobile("0");
            userBean.setMobile(null);
        }
        if (listener != null) {
            listener.onRefreshUI();
        }
    }
}
