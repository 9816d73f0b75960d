/*
 * Adapts the shared login flow for a third region. It adds a guest button to the login-register
 * view, decides whether to open the login-register dialog, and can hold back the success callback
 * until identity verification is done. initRegionLogin sends channels 0 to 2 to Google, Facebook
 * or guest login. Guest login registers showToGuestListener on DataCenter only after the user
 * confirms a warning. The dialog and view fields come from the constructors and are read when the
 * guest button is bound and clicked; the no-argument constructor leaves both null.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.VerifyIdentityDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginRegistDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.List;

public class VietnamRegionMain extends BaseRegionMain {
    /**
     * Set only by the constructors; passed to the LoginTask when the guest button is used.
     */
    private BaseDialog dialog;
    /**
     * Root view searched for the guest button; only the two-argument constructor sets it.
     */
    private View view;
    /**
     * Shows the guest account and password, each in a colored font tag rendered through
     * Html.fromHtml, in a warning dialog with one confirm button.
     */
    private ShowToGuestListener showToGuestListener = new ShowToGuestListener() {

        private View decorView;

        @Override
        public void show() {
            Activity activity = DataCenter.getInstance().getActivity();
            String builder = String.format(activity.getString(ResourceUtils.getStringId(activity,
                    "xianyugame_login_guest_tip_show")),
                    "<font color='#D81B60'>" + DataCenter.getInstance().getAccount() + "</font>",
                    "<font color='#D81B60'>" + DataCenter.getInstance().getPassword() + "</font>");
            XianyuDialog xianyuDialog = new XianyuDialog(activity, XianyuDialog.DialogType
                    .WARN, Html.fromHtml(builder), activity.getString(ResourceUtils.getStringId(activity,
                    "xianyugame_text_confirm")), false, null);
            xianyuDialog.show();
        }
    };


    public VietnamRegionMain() {
        super();
    }

    public VietnamRegionMain(BaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public VietnamRegionMain(BaseDialog dialog, View view) {
        super();
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void initRegionView() {

    }

    @Override
    public void initLoginRegist() {
        // The base setup runs first. Then the guest button inside the stored view is bound to
        // doLoginQuick with the stored dialog, so both fields must be set, which only the
        // two-argument constructor does.
        super.initLoginRegist();
        LinearLayout but_tourists_login = (LinearLayout) dialog.getView(view, "but_tourists_login");
        but_tourists_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLoginQuick(dialog);
            }
        });
    }

    @Override
    public void showLoginUI() {
        // When third-party login is not to be shown, the login-register dialog always opens. When
        // it is, the dialog opens only if the initialization result exists and its stencil id is
        // 0. For example, a stencil id of 1, or no initialization result, shows nothing here.
        InitalizeBean bean = DataCenter.getInstance().getInitalizeBean();
        boolean viShow = DataCenter.getInstance().isViShowThirdLogin();
        if (!viShow) {
            XianyuLoginRegistDialog dialog = new XianyuLoginRegistDialog(DataCenter.getInstance()
                    .getActivity());
            dialog.show();
        } else {
            if (bean != null && bean.getLoginStencilId() == 0) {
                XianyuLoginRegistDialog dialog = new XianyuLoginRegistDialog(DataCenter
                        .getInstance().getActivity());
                dialog.show();
            }
        }
    }

    @Override
    public void onCallbackCP(String xianyuLoginId, String token) {
        // The identity dialog replaces the base callback only when the init verified status is 5
        // and the current user's verified value is exactly "0". TextUtils.equals returns false for
        // a null value, so a user with no verified value goes straight to the base callback. So
        // does any status other than 5, or a missing user or init result.
        InitalizeBean bean = DataCenter.getInstance().getInitalizeBean();
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (bean != null && bean.getVerifiedStatus() == 5
                && userBean != null && TextUtils.equals(userBean.getVerified(), "0")) {
            VerifyIdentityDialog dialog = new VerifyIdentityDialog(DataCenter.getInstance()
                    .getActivity());
            dialog.show();
        } else {
            super.onCallbackCP(xianyuLoginId, token);
        }
    }

    @Override
    public void initRegionLogin(int mLoginSupport, final BaseDialog dialog) {
        // This dispatcher records no dialog on DataCenter before branching; values other than 0, 1
        // and 2 do nothing.
        switch (mLoginSupport) {
            case 0://google
                mLoginMode = XianyuType.UCLoginMode.GOOGLE_LOGIN;
                TotalManager.getInstance().onGoogleSignIn(this, XianyuType.ThirdLoginType.LOGIN);
                break;
            case 1://facebook
                mLoginMode = XianyuType.UCLoginMode.FACEBOOK_LOGIN;
                FacebookManager.getInstance().login(this, XianyuType.ThirdLoginType.LOGIN);
                break;
            case 2://游客模式
                doLoginQuick(dialog);
                break;
        }

    }

    /**
     * 默认游客模式登录
     */
    private void doLoginQuick(final BaseDialog dialog) {
        final Activity activity = DataCenter.getInstance().getActivity();

        // Nothing is sent until the warning is confirmed. Then the click is recorded and the guest
        // listener is stored on DataCenter. Finally a LoginTask sends an empty parameter map to
        // the quick-login endpoint with the given dialog and DataCenter's login listener.
        XianyuDialog warnDialog = new XianyuDialog(activity,
                XianyuDialog.DialogType.WARN, activity.getString(ResourceUtils.getStringId(
                activity, "xianyugame_login_guest_tip_to")),
                activity.getString(ResourceUtils.getStringId(
                        activity, "xianyu_login_guest_continue")),
                new XianyuDialog.XianyuDialogCallback() {
                    @Override
                    public void onComfirm() {
                        DataUploadCenter.getInstance().setGuestLoginClick();
                        HashMap<String, String> params = new HashMap<String, String>();
                        String url = Api.mBaseUrl.QUICK_LOGIN;
                        DataCenter.getInstance().setShowToGuestListener(showToGuestListener);
                        LoginTask mTask = new LoginTask.Bulider(activity, url, params, DataCenter
                                .getInstance().getLoginUCListener(),
                                dialog, XianyuType.UCTaskType.LOGIN, "").bulid();

                        mTask.start();
                    }
                });

        warnDialog.show();
    }

    @Override
    public void initFloatView() {

    }
    @Override
    public List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> channels) {

        // The channel list is returned unchanged.
        return channels;
    }
}
