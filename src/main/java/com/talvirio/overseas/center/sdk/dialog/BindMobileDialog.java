/*
 * Dialog for binding or changing a phone number: the user picks a country code, enters a number
 * and a verification code, and BindMobilePresenter handles sending the code and binding. The
 * chosen area code reaches phoneCode through onDefault or through mListener, which DataCenter
 * holds while ChoiceCountryCodeActivity is used for picking. Success in bindSucc stores the number
 * in DataCenter and on the current user, closes the dialog and refreshes the caller.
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
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.dialog.presenter.BindMobilePresenter;
import com.talvirio.overseas.center.sdk.listener.IBindMobileListener;
import com.talvirio.overseas.center.sdk.listener.IChoiceCountryCodeListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.widget.ChoiceCountryCodeActivity;

public class BindMobileDialog extends BaseDialog implements IBindMobileListener.View {

    private EditText mEditBind, mEditCode;
    private TextView mTextCaptcha;
    private TextView mTextViewCountryMobileCode;

    /**
     * Only picks the title text; the bind button calls the same presenter method in both cases.
     */
    private boolean isBindUn = false;

    /** 国家电话区码 **/
    private String phoneCode;
    /**
     * Registered with DataCenter in initView and cleared in dismiss. A bean with country "Japan"
     * and code "81" shows "Japan  +81" and sets phoneCode to "81", while a null bean leaves both
     * unchanged.
     */
    private IChoiceCountryCodeListener mListener = new IChoiceCountryCodeListener() {

        @Override
        public void onClickBack(CountryCodeBean.CountryPhoneCodeBean bean) {
            if (bean != null) {
                String country = bean.getCountry();// 国家
                phoneCode = bean.getPhoneCountryCode();// 手机区码
                mTextViewCountryMobileCode.setText(country + "  +" + phoneCode);
            }
        }
    };
    /**
     * Created during field initialization, before the constructor body runs, so the presenter
     * receives the dialog before isBindUn is set and before any view is looked up.
     */
    private BindMobilePresenter mPresenter = new BindMobilePresenter(this);

    private UCRefreshListener listener;

    public BindMobileDialog(Context mContext, UCRefreshListener listener, boolean isBindUn) {
        super(mContext, "xianyugame_dialog_center_bind");
        // Must be set before initView, which reads it to choose the title.
        this.isBindUn = isBindUn;
        initView();
        this.listener = listener;//刷新回调
    }

    private void initView() {
        TextView title = getView("xianyugame_bind_title");
        if (isBindUn) {
            title.setText(mContext.getText(ResourceUtils.getStringId(mContext, "xianyugame_uc_change_mobile")));
        } else {
            //绑定手机和验证手机
            title.setText(mContext.getText(ResourceUtils.getStringId(mContext, "xianyugame_authentication_tv_title")));
        }
        mTextViewCountryMobileCode = getView("tv_bind_country_mobile_code");
        mEditBind = getView("xianyugame_bind_email_address");
        LinearLayout countryMobileCodeLayout = getView("ll_country_mobile_onclick");
        ImageView mBack = getView("xianyugame_id_close");
        mTextCaptcha = getView("xianyugame_login_get_captcha");
        mEditCode = getView("xianyugame_login_captcha");
        Button mBtnBind = getView("xianyugame_id_button_bind");
        mEditBind.setHint(mContext.getText(ResourceUtils.getStringId(mContext, "xianyugame_login_input_set_mobile")));//设置默认文本

        DataCenter.getInstance().setIChoiceCountryCodeListener(mListener);//区码回调
        countryMobileCodeLayout.setOnClickListener(new View.OnClickListener() {//点击选择区码界面

            @Override
            public void onClick(View v) {
                // Started from DataCenter's activity rather than mContext; the choice comes back
                // through the listener registered above.
                Intent mIntent = new Intent(mContext, ChoiceCountryCodeActivity.class);
                DataCenter.getInstance().getActivity().startActivity(mIntent);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTextCaptcha.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.onSendPhoneCode();
            }
        });
        mBtnBind.setOnClickListener(new View.OnClickListener() {//点击绑定事件

            @Override
            public void onClick(View v) {
                if (isBindUn) {
                    mPresenter.onBindMobilePhone();
                } else {
                    mPresenter.onBindMobilePhone();
                }
            }
        });
        // Runs last, so the country-code view it may fill has already been looked up.
        mPresenter.onCurrentCountry();//获取当前所在国家
    }

    /**
     * Unregistering the listener keeps a later country choice from updating this closed dialog.
     * The null check on mPresenter means a repeat call only re-runs super.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DataCenter.getInstance().setIChoiceCountryCodeListener(null);
        if (mPresenter != null) {
            mPresenter.cancelCountDown();
            mPresenter = null;
        }
    }

    @Override
    public void setPresenter(IBindMobileListener.Presenter presenter) {
        this.mPresenter = (BindMobilePresenter) presenter;
    }

    @Override
    public String getMobile() {
        return mEditBind.getText().toString();
    }

    @Override
    public TextView getCodeView() {
        return mTextCaptcha;
    }

    @Override
    public String getPhoneCode() {
        return phoneCode;
    }

    @Override
    public String getAuthCode() {
        return mEditCode.getText().toString();
    }

    /**
     * The number is saved both as DataCenter's mobile and on the current user, with bindMobile set
     * to "1", before dismiss and onRefreshUI, so the refreshed UI reads the new values.
     */
    @Override
    public void bindSucc(String mobile) {
        DataCenter.getInstance().setMobile(mobile);//保存手机
        // 同时保存用户信息中的手机号码
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            userBean.setMobile(mobile);
            userBean.setBindMobile("1");
            DataCenter.getInstance().setCurrUserBean(userBean);
        }
        dismiss();
        if (listener != null) {
            listener.onRefreshUI();
        }
    }

    /**
     * Expects at least two entries, code first and country second: {"81", "Japan"} sets phoneCode
     * to "81" and shows "Japan  +81".
     */
    @Override
    public void onDefault(String[] array) {
        phoneCode = array[0];
        mTextViewCountryMobileCode.setText(array[1] + "  +" + phoneCode);
    }
}
