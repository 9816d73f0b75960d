/*
 * Adapts the shared login dialog for another region. It binds an optional LINE button and sends
 * channels 0 to 2 to Google, Facebook or guest login, leaving the channel list and float view
 * unchanged. Each path records a dialog on DataCenter before signing in. Guest login waits for the
 * user to confirm a warning before it registers showToGuestListener and starts a LoginTask against
 * the quick-login endpoint. When invoked, that listener shows the guest account name and password
 * in a warning dialog.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.List;

public class KoMaTaRegionMain extends BaseRegionMain {
    /**
     * Fills the two placeholders of the guest tip string with the account and the password, each
     * wrapped in a colored font tag. The result is rendered with Html.fromHtml so the colors show,
     * in a dialog with one confirm button and a null callback.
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
    protected BaseDialog dialog;

    public KoMaTaRegionMain(BaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void initRegionView() {
        try {
            // The LINE button is optional: layouts without it return early. Any lookup or cast
            // failure is caught and printed, so the rest of the dialog still works.
            FrameLayout fl_line_login = (FrameLayout) dialog.getView("fl_line_login");
            if (fl_line_login == null) {
                return;
            }
            fl_line_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog and login mode are recorded before the third-party login starts,
                    // the same order the dispatcher below uses.
                    DataCenter.getInstance().setMainDialog(dialog);
                    mLoginMode = XianyuType.UCLoginMode.LINE_LOGIN;
                    ThirdLoginManager.getInstance().onLogin(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initRegionLogin(int loginChannel, BaseDialog dialog) {
        // Unlike the LINE button, this records the dialog passed by the caller rather than the
        // field. Channel numbers other than 0, 1 and 2 do nothing after this.
        DataCenter.getInstance().setMainDialog(dialog);
        switch (loginChannel) {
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

        // The guest request is built only in onComfirm, so no login starts unless the warning is
        // confirmed. The given dialog, not the field, is what reaches the LoginTask.
        XianyuDialog warnDialog = new XianyuDialog(activity,
                XianyuDialog.DialogType.WARN, activity.getString(ResourceUtils.getStringId(
                activity, "xianyugame_login_guest_tip_to")),
                activity.getString(ResourceUtils.getStringId(
                        activity, "xianyu_login_guest_continue")),
                new XianyuDialog.XianyuDialogCallback() {
                    @Override
                    public void onComfirm() {
                        DataUploadCenter.getInstance().setGuestLoginClick();
                        // Quick login sends an empty parameter map. The listener is stored on
                        // DataCenter before the task starts, and the result is delivered to
                        // DataCenter's login listener.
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

        // Channels pass through unchanged, null included.
        return channels;
    }
}
