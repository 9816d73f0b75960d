/*
 * Displays the account center: the account name, rows to bind Google or Facebook, rows to bind or
 * unbind a phone or email, a password-change row and a guest warning. The constructor runs
 * initView, which looks up the views, makes this dialog their click listener and picks a region
 * helper. It then runs initData, which fills those views from DataCenter's bind and user data.
 * Clicks are matched by resource id and routed to CustomerCenterPresenter, which reports back
 * through the View callbacks. Third-party profile reads arrive through the ReadProfileListener
 * methods and become a bind request only while the binding flag is set.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.VietnamRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.presenter.CustomerCenterPresenter;
import com.talvirio.overseas.center.sdk.listener.ICustomerCenterInter;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class CustomerCenterDialog extends BaseDialog implements ICustomerCenterInter.View, View.OnClickListener
        , ReadProfileListener {
    private Button mBtnSwitch;
    private Button mButUnbindEmail;
    private Button mButUnbindMobile;
    private TextView mTvAccount;
    private TextView mTextViewMobile;
    private TextView mTvBack;
    private TextView mTvGoogleName;
    private TextView mTvFacebookName;
    private TextView mTextEmail;


    private RelativeLayout mGoogleBindLayout;
    private RelativeLayout mFacebookBindLayout;
    private RelativeLayout mMobileBindLayout;
    private RelativeLayout mEmailBindLayout;
    private RelativeLayout mChangePwdLayout;

    private View mTvGuestTip;

    /**
     * Stays -1 until initBindUserBean parses a stored bind state; after that it holds a login-mode
     * value that is compared with the Google and Facebook modes.
     */
    private int bindState = -1;

    private String mBindChName;

    /**
     * The label that the next third-party bind writes into, set on each Google or Facebook click
     * just before the presenter starts the bind.
     */
    private TextView mTvShowName;

    /**
     * Set through setBinding and cleared once a profile result is forwarded, so profile reads
     * outside a bind request are ignored.
     */
    private boolean binding = false;

    private BaseRegionCenter regionCenter;

    private CustomerCenterPresenter presenter = new CustomerCenterPresenter(this);

    public CustomerCenterDialog(Context context) {
        super(context, "xianyu_dialog_customer");
        initView();
        initData();
    }

    private void initData() {
        mTvAccount.setText(DataCenter.getInstance().getUCShowName());

        changBindUI();

        int magCenterLoagMode = DataCenter.getInstance().getCurrLoginMode();
        // The mobile, email and password rows apply only to the XIANYU login mode; any other mode
        // hides them.
        if (magCenterLoagMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            mMobileBindLayout.setVisibility(View.GONE);
            mEmailBindLayout.setVisibility(View.GONE);
            mChangePwdLayout.setVisibility(View.GONE);
        }

        // Bind data is applied before user data, and the region helper loads its data last, after
        // the views have been filled.
        initBindUserBean();

        initCurrUserBean();
    
        //初始化地区
        if ( regionCenter != null ){

            regionCenter.initRegionData();
        }

    }

    //根据UserBean数据初始化当前的UI
    private void initCurrUserBean() {
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        if (currUserBean != null) {
            String regSource = currUserBean.getRegSource();
            // A registration source of the string "3" hides the mobile, email and password rows
            // and the guest tip.
            if (TextUtils.equals(regSource, "3")) {
                goneThirdBind();
            }
            Logger.d("--UserBean-- : " + currUserBean.toString());
            String bindMobile = currUserBean.getBindMobile();
            if (TextUtils.equals(bindMobile, "1")) {
                bindMobileSucc();
            }
            String bindEmail = currUserBean.getBindEmail();
            if (TextUtils.equals(bindEmail, "1")) {
                bindEmailSucc();
            }
        }
    }

    //根据BindUserBean数据初始化当前的UI
    private void initBindUserBean() {
        BindUserBean bindUserBean = DataCenter.getInstance().getBindUserBean();
        if (bindUserBean != null) {
            String bindState = bindUserBean.getBindState();
            // The stored state is skipped when it is empty or equals the value
            // DataCenter.getFALSE() returns; any other value must be numeric, because a
            // non-numeric string makes Integer.parseInt throw NumberFormatException out of the
            // constructor.
            if (!StringUtils.isEmpty(bindState) && !DataCenter.getInstance().getFALSE().equals(bindState)) {
                this.bindState = Integer.parseInt(bindState);
                if (this.bindState == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                    mTvGoogleName.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
                } else if (this.bindState == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                    mTvFacebookName.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
                }
                mBindChName = bindUserBean.getChannelUserName();
            }
        }
    }

    @Override
    public void changBindUI() {
        boolean bind = DataCenter.getInstance().isBind();
        int magCenterLoagMode = DataCenter.getInstance().getCurrLoginMode();
        // The guest warning stays only for an unbound account using the XIANYU login mode; either
        // condition alone hides it.
        if (bind || magCenterLoagMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            mTvGuestTip.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initID();
        initGoogleView();
        initFacebookView();
        initMobileView();
        initEmailView();
        initChangePwd();

        mTvBack.setOnClickListener(this);
        mBtnSwitch.setOnClickListener(this);

        // The factory can return null, and in that case both the region view step and the region
        // data step are skipped.
        regionCenter = RegionFactory.getRegionUserCenter(this);

        if(regionCenter != null){
            regionCenter.initRegionView();
        }
        // For the Vietnam region the rows are hidden when DataCenter turns off third-party login,
        // or when the initialize data exists and reports a login stencil id of 0; a null
        // InitalizeBean with third-party login on leaves them shown.
        if (regionCenter != null && regionCenter instanceof VietnamRegionCenter) {
            InitalizeBean initalizeBean = DataCenter.getInstance().getInitalizeBean();
            if (!DataCenter.getInstance().isViShowThirdLogin()) {
                goneThirdBind();
            } else if (initalizeBean != null && initalizeBean.getLoginStencilId() == 0) {
                goneThirdBind();
            }
        }
    }

    /**
     * Hides the mobile, email and password rows and the guest tip; the Google and Facebook rows
     * stay visible.
     */
    private void goneThirdBind() {
        mMobileBindLayout.setVisibility(View.GONE);
        mEmailBindLayout.setVisibility(View.GONE);
        mChangePwdLayout.setVisibility(View.GONE);
        mTvGuestTip.setVisibility(View.GONE);
    }

    private void initID() {
        mBtnSwitch = getView("xianyugame_id_button_switch");
        mTvBack = getView("xianyugame_id_tv_back");
        mTvAccount = getView("xianyugame_id_tv_account");
        mTvGuestTip = getView("xianyugame_id_guest_tip");
        TextView tvGuestTip = getView("tv_guest_tip");
        // A scrolling movement method lets a long guest tip scroll inside its TextView.
        tvGuestTip.setMovementMethod(new ScrollingMovementMethod());
    }

    private void initGoogleView() {
        mGoogleBindLayout = getView("xianyugame_id_normal_bind_google");
        mTvGoogleName = getView("xianyugame_id_tv_google_name");
        mGoogleBindLayout.setOnClickListener(this);
    }

    private void initFacebookView() {
        mFacebookBindLayout = getView("xianyugame_id_normal_bind_facebook");
        mTvFacebookName = getView("xianyugame_id_tv_facebook_name");
        mFacebookBindLayout.setOnClickListener(this);
    }

    private void initMobileView() {
        mMobileBindLayout = getView("xianyugame_id_normal_bind_mobile");
        mTextViewMobile = getView("xianyugame_id_tv_mobile_number");
        mButUnbindMobile = getView("xianyugame_id_tv_unbind_mobile");
        mMobileBindLayout.setOnClickListener(this);
        mButUnbindMobile.setOnClickListener(this);
    }

    private void initEmailView() {
        mButUnbindEmail = getView("xianyugame_id_tv_unbind_email");
        mEmailBindLayout = getView("xianyugame_id_normal_bind_email");
        mTextEmail = getView("xianyugame_id_tv_email_address");
        mEmailBindLayout.setOnClickListener(this);
        mButUnbindEmail.setOnClickListener(this);
    }

    private void initChangePwd() {
        mChangePwdLayout = getView("xianyugame_id_normal_change_pwd");
        mChangePwdLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids come from ResourceUtils name lookups rather than compile-time constants, so the
        // clicked view is matched by an if-else chain instead of a switch.
        if (id == ResourceUtils.getId(mContext, "xianyugame_id_tv_back")) { // 返回
            dismiss();
        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_button_switch")) { // 切换
            presenter.onLogout();
        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_google")) { // 绑定谷歌
            mTvShowName = mTvGoogleName;
            presenter.bindGoogle();
        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_facebook")) { // 绑定脸书
            mTvShowName = mTvFacebookName;
            presenter.bindFacebook();
        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_mobile")) { // 绑定、解绑手机
            // The row acts as a toggle: a bound phone ("1") opens the unbind dialog and anything
            // else opens the bind dialog; with no current user the click does nothing.
            UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
            if (currUserBean != null) {
                String bindMobile = currUserBean.getBindMobile();
                if (TextUtils.equals(bindMobile, "1")) {
                    presenter.unbindMobileDialog();
                } else {
                    presenter.bindMobileDialog();
                }
            }

        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_email")) { // 绑定、解绑邮箱
            UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
            if (currUserBean != null) {
                String bindEmail = currUserBean.getBindEmail();
                if (TextUtils.equals(bindEmail, "1")) {
                    presenter.unbindEmailDialog();
                } else {
                    presenter.bindEmailDialog();
                }
            }
        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_normal_change_pwd")) { // 修改密码
            presenter.changePwd();
        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_tv_unbind_mobile")) { // 解绑手机
            presenter.unbindMobileDialog();
        } else if (id == ResourceUtils.getId(mContext, "xianyugame_id_tv_unbind_email")) { // 解绑邮箱
            presenter.unbindEmailDialog();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing DataCenter's reference on dismiss stops it from pointing at a closed dialog.
        DataCenter.getInstance().setCustomerCenterDialog(null);
    }

    @Override
    public void untieEmailSucc() {
        // Re-enables the email row and hides its unbind button; the row's click still picks bind
        // or unbind from the current UserBean flag.
        mEmailBindLayout.setEnabled(true);
        mButUnbindEmail.setVisibility(View.GONE);
    }

    @Override
    public void bindMobileSucc() {
        // Any successful bind removes the guest warning; the row shows the stored number, or the
        // generic bound-account label when there is no current user.
        mTvGuestTip.setVisibility(View.GONE);
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        if (currUserBean != null) {
            String mobile = currUserBean.getMobile();
            mTextViewMobile.setText(mobile);
        }else{
            mTextViewMobile.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
        }
    }

    @Override
    public void bindEmailSucc() {
        mTvGuestTip.setVisibility(View.GONE);
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        if (currUserBean != null) {
            String email = currUserBean.getEmail();
            mTextEmail.setText(email);
        } else {
            mTextEmail.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_bind_account")));
        }
    }

    @Override
    public void refreshListUI() {

    }

    @Override
    public void onReadProfileCancel() {
        Toast.makeText(mContext, ResourceUtils.getValueStringByResId(mContext, "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReadProfileSuccess(ExtUserBean extUserBean, String accessToken) {
        // Only a profile read requested through setBinding(true) reaches reqBind, with the label
        // chosen on the last Google or Facebook click; the flag is then cleared, so the next read
        // is ignored unless binding is requested again.
        if (binding) {
            presenter.reqBind(extUserBean, accessToken, mTvShowName);
            binding = false;
        }
    }

    /**
     * A cancelled and a failed profile read show the same bind-failure toast; only this error path
     * also logs the exception message.
     */
    @Override
    public void onReadProfileError(FacebookException exception) {
        Logger.e("绑定失败,onReadProfileError:" + exception.getMessage());
        Toast.makeText(mContext, ResourceUtils.getValueStringByResId(mContext, "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(ICustomerCenterInter.Presenter presenter) {
        // Only a CustomerCenterPresenter is accepted; any other Presenter implementation fails
        // this cast with ClassCastException.
        this.presenter = (CustomerCenterPresenter) presenter;
    }

    @Override
    public void setBinding(Boolean isBinding) {
        this.binding = isBinding;
    }
}
