/*
 * Adapts the shared login dialog for one region. It replaces the third login channel with two
 * extra entries, binds their buttons to channels 3 and 4, and sends each channel number to a
 * sign-in path through initRegionLogin. The view listeners and the callers of initRegionLogin pass
 * a channel index, and the dispatcher records the stored dialog on DataCenter before branching.
 * Guest login first shows a warning dialog. Only on confirm does it register showToGuestListener
 * with DataCenter and start a LoginTask against the quick-login endpoint. Other helpers open the
 * lead code dialogs or show the agreement in an in-app web page.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.LeadCodeCreateDialog;
import com.talvirio.overseas.center.sdk.dialog.LeadCodeDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.widget.H5WebViewActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Region handler for the main login dialog; each instance stays bound to the BaseDialog given at
 * construction.
 */
public class JapanRegionMain extends BaseRegionMain {

    /**
     * Stored on DataCenter just before a guest login task starts; when invoked it opens a default
     * XianyuDialog on DataCenter's current activity.
     */
    private ShowToGuestListener showToGuestListener = new ShowToGuestListener() {

        private View decorView;

        @Override
        public void show() {
            Activity activity = DataCenter.getInstance().getActivity();
            XianyuDialog builder = new XianyuDialog(activity);
            builder.show();
        }
    };
    /**
     * Dialog that owns the region's views: initRegionView reads buttons from it, and
     * initRegionLogin and the guest LoginTask hand it on.
     */
    protected BaseDialog dialog;

    public JapanRegionMain(BaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void initRegionView() {
        // Both views are expected in the dialog's layout; the listeners below bind channel numbers
        // 3 and 4, which match the Twitter and lead code branches of initRegionLogin.
        FrameLayout fl_twitter_login = (FrameLayout) dialog.getView("fl_twitter_login");
        LinearLayout but_leadcode_login = (LinearLayout) dialog.getView("but_leadcode_login");


        fl_twitter_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRegionLogin(3, dialog);
            }
        });
        but_leadcode_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRegionLogin(4, dialog);
            }
        });
    }

    @Override
    public List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> channels) {
        // Only lists with at least three entries are rewritten, in place, by replacing the entry
        // at index 2 with two new ones. So [A, B, C] becomes [A, B, Twitter, lead code] and [A, B,
        // C, D] becomes [A, B, Twitter, lead code, D]. A null or shorter list is only logged and
        // returned as is.
        if (channels != null && channels.size() >= 3) {
            channels.remove(2);
            Activity mainActivity = DataCenter.getInstance().getActivity();
            LoginChannelBean twitterBean = new LoginChannelBean();
            twitterBean.setChannelName("Twitter");
            twitterBean.setHot(false);
            twitterBean.setBgId(ResourceUtils.getDrawableId(mainActivity,
                    "xianyugame_icon_bind_twitter"));
            LoginChannelBean leadcodeBean = new LoginChannelBean();
            leadcodeBean.setChannelName(mainActivity.getString(ResourceUtils.getStringId(mainActivity,
                    "xianyugame_uc_leadcode_login")));
            leadcodeBean.setHot(false);
            leadcodeBean.setBgId(ResourceUtils.getDrawableId(mainActivity,
                    "xianyugame_icon_leadcode"));
            // Inserting at 2 and then at 3 puts Twitter first and the lead code entry second,
            // exactly where the removed channel was.
            channels.add(2, twitterBean);//twitter数据
            channels.add(3, leadcodeBean); //leadcode
        } else {
            Logger.setTesting(4, "channels 信息不符合预期的3个初始渠道");
        }
        return channels;
    }

    @Override
    public void initFloatView() {

    }

    @Override
    public void initRegionLogin(int loginChannel, final BaseDialog dialog) {
        // This uses the field, not the parameter, so the dialog given at construction is the one
        // recorded whatever the caller passes. Channel numbers outside 0 to 4 match no case and do
        // nothing after this.
        DataCenter.getInstance().setMainDialog(this.dialog);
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

                onQuickLogin();
                break;


            case 3://twitter

                mLoginMode = XianyuType.UCLoginMode.TWITTER_LOGIN;
                ThirdLoginManager.getInstance().onLogin(true);
                break;
            case 4://leadcode  leadcodeLogin

                // Lead code login leaves mLoginMode unchanged and builds its dialog on
                // DataCenter's current activity.
                LeadCodeDialog leadCodeDialog = new LeadCodeDialog(DataCenter.getInstance()
                        .getActivity());
                leadCodeDialog.show();
                break;
        }

    }

    /**
     * 生成leadcode
     */

    public void onLeadCodeCreate() {
        // Creating a lead code needs a signed-in user; without one this only starts the SDK login
        // and does not open the create dialog afterwards.
        if (!DataCenter.getInstance().isLogined()) {
            XoSDK.getInstance().doLogin();
        } else {
            LeadCodeCreateDialog createDialog = new LeadCodeCreateDialog(DataCenter.getInstance()
                    .getActivity());
            createDialog.show();
        }
    }

    /**
     * 默认游客模式登录
     */
    public void onQuickLogin() {
        final Activity activity = DataCenter.getInstance().getActivity();
        // The request is only built inside onComfirm, so no login starts unless the user confirms
        // the warning.
        XianyuDialog warnDialog = new XianyuDialog(activity,
                XianyuDialog.DialogType.WARN, activity.getString(
                ResourceUtils.getStringId(activity, "xianyugame_login_guest_tip_to")),
                activity.getString(ResourceUtils.getStringId(activity,
                        "xianyu_login_guest_continue")),
                new XianyuDialog.XianyuDialogCallback() {
                    @Override
                    public void onComfirm() {
                        DataUploadCenter.getInstance().setGuestLoginClick();
                        HashMap<String, String> params = new HashMap<String, String>();
                        String url = Api.mBaseUrl.QUICK_LOGIN;
                        // The listener is stored on DataCenter before the task starts, so it is
                        // already in place while the task runs. The parameter map is empty, the
                        // result goes to DataCenter's login listener, and the stored dialog is
                        // passed along.
                        DataCenter.getInstance().setShowToGuestListener(showToGuestListener);
                        LoginTask mTask = new LoginTask.Bulider(activity, url, params,
                                DataCenter.getInstance().getLoginUCListener(), dialog, XianyuType
                                .UCTaskType.LOGIN, "").bulid();
                        mTask.start();
                    }
                });
        warnDialog.show();

    }


    /**
     * Opens the agreement page in H5WebViewActivity. It uses the agreement URL from the
     * initialization result when that result exists and the URL is non-empty, and otherwise a
     * fixed default address.
     */
    private void onRegistProtect() {
        Activity activity = DataCenter.getInstance().getActivity();
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        InitalizeBean mSdkResult = DataCenter.getInstance().getInitalizeBean();
        String url = mSdkResult == null || StringUtils.isEmpty(mSdkResult
                .getAgreementUrl()) ? "https://sdk2.vendor.example/agreement.html" :
                mSdkResult
                        .getAgreementUrl();
        // Any exception while filling or starting the intent, such as a missing string resource,
        // is caught and only printed, so the caller carries on.
        try {
            Logger.d("打开H5Webview : url : " + url);
            intent.putExtra("url", url);
            intent.putExtra("url_type", 5);
            intent.putExtra("title", DataCenter.getInstance().getActivity().getString(
                    ResourceUtils.getStringId(activity,
                            "xianyugame_accepted_agreement")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DataCenter.getInstance().getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
