/*
 * Drives the main login and registration dialog by reading fields from the view, validating them
 * and starting network tasks. It also builds the list of login channels and passes channel taps on
 * to a region handler. The constructor registers itself as the view's presenter and keeps the same
 * view cast to BaseDialog, so the view must also be a BaseDialog. Login first checks whether a
 * token saved on the device can be reused. Only if it cannot does the account and password go to
 * the server. Both login paths clear the password field through a UI refresh callback.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.text.TextUtils;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.RecoveredPwdDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.IMainViewListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainViewPresenter extends BasePresenter<IMainViewListener.View> implements IMainViewListener.Presenter{
    /**
     * The same object as mView, cast to BaseDialog. It supplies the Context, shows the fail
     * dialogs and is passed to each LoginTask as its dialog.
     */
    private BaseDialog dialog;

    public MainViewPresenter(IMainViewListener.View mView) {
        super(mView);
        mView.setPresenter(this);
        // The cast throws ClassCastException if the view passed in is not a BaseDialog.
        this.dialog = (BaseDialog)mView;
    }

    @Override
    public void onLoginUser() {
        String account = mView.getLoginAccount();
        String password = mView.getLoginPwd();
        // Checks run username first, then password. The first one that fails shows its toast and
        // ends the attempt.
        if (!ValidateUtils.checkUserName(account)) {
            showToast("xianyugame_verify_username_format_tip");
            return;
        }
        if (!ValidateUtils.checkPassword(password)) {
            showToast("xianyugame_verify_password_format_tip");
            return;
        }
        // 先在本地验证 账号 - token 是否存在，是否能在本地登陆
        String token = UtilTools.getTokenByAccount(account);
        // The saved-token path needs all three conditions: the account is in the view's saved
        // account list, the password field holds exactly the literal "XHHDSDKPWD", and a non-empty
        // token is stored for the account. For example, a saved account with any other typed
        // password goes to doLogin.
        if (mView.getListAccount().contains(account)
                && TextUtils.equals(password, "XHHDSDKPWD")
                && !StringUtils.isEmpty(token)) {
            String xyid = UtilTools.getXyidByAccount(account);
            doTokenVerify(account, token, xyid);
        } else {
            doLogin(account, password);
        }
    }

    @Override
    public void onRegistAccount() {
        String account = mView.getRegistAccount();
        String password = mView.getRegistPwd();
        String passwordCheck = mView.getRegistRePwd();
        // Registration reports problems with fail dialogs rather than toasts. It checks username,
        // then password, then that the two password entries match, and stops at the first failure.
        if (!ValidateUtils.checkUserName(account)) {
            dialog.showFailDialog("xianyugame_verify_username_format_tip", null);
            return;
        }
        if (!ValidateUtils.checkPassword(password)) {
            dialog.showFailDialog("xianyugame_verify_password_format_tip", null);
            return;
        }
        if (!TextUtils.equals(passwordCheck, password)) {
            dialog.showFailDialog("xianyugame_verify_password_confirm_tip", null);
            return;
        }
        // 数据上报 - 注册按钮
        DataUploadCenter.getInstance().setRegisterClick();
        doRegister(account, password);
    }

    /**
     * method desc：初始化邀时调取GG FB游客
     * 包含地区渠道
     *
     */
    @Override
    public List<LoginChannelBean> getChannels() {
        // Default order is Google at index 0, Facebook at 1 and guest at 2. When a region handler
        // exists, its returned list replaces this one; otherwise the default list is returned.
        List<LoginChannelBean> channels = new LinkedList<>();
        LoginChannelBean guest = new LoginChannelBean();
        // Only the guest name comes from a localized string resource; the Google and Facebook
        // names are fixed literals.
        guest.setChannelName(dialog.getContext().getString(ResourceUtils.getStringId(dialog.getContext(), "xianyugame_login_guest")));
        guest.setHot(false);
        guest.setBgId(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_guest"));

        LoginChannelBean google = new LoginChannelBean();
        google.setChannelName("Google");
        google.setHot(false);
        google.setBgId(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_google"));

        LoginChannelBean facebook = new LoginChannelBean();
        facebook.setChannelName("Facebook");
        facebook.setHot(false);
        facebook.setBgId(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_fb"));

        channels.add(0, google);
        channels.add(1, facebook);
        channels.add(2, guest);

        // 地区渠道控制
        BaseRegionMain regionMain = RegionFactory.getRegionMain(dialog);
        if (regionMain != null) {
            return regionMain.initRegionChannels(channels);
        }
        return channels;
    }


    @Override
    public void onLoginForget() {
        // The account is trimmed, so an account made only of spaces counts as empty and shows the
        // username hint toast. Otherwise the recovery dialog opens on the DataCenter activity,
        // prefilled with the trimmed account.
        String defAccount = mView.getLoginAccount().trim();
        if(!StringUtils.isEmpty(defAccount)){
            new RecoveredPwdDialog(DataCenter.getInstance().getActivity(), defAccount).show();
        } else {
            showToast("xianyugame_main_et_username_hint");
        }
    }


    /**
     * token验证
     * @param account
     * @param token
     * @param xyid
     */
    private void doTokenVerify(String account, String token, String xyid) {
        // Sends the stored token and xyid instead of a password. The result goes to the shared
        // login listener under the LOGIN task type.
        String url = Api.mBaseUrl.TOKEN_VERIFY;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("xyid", xyid);

        new LoginTask.Bulider(dialog.getContext(), url, params,
                DataCenter.getInstance().getLoginUCListener(), dialog,
                XianyuType.UCTaskType.LOGIN, account)
                .setUIRefreshListener(new UCRefreshListener() {
                    // Clears the password field when the task asks for a UI refresh.
                    @Override
                    public void onRefreshUI() {
                        mView.cleanLoginPwd();
                    }
                })
                .bulid().start();
    }

    /**
     * 登陆
     * @param account
     * @param password
     */
    private void doLogin(final String account, final String password) {
        // Sends the account and password exactly as typed, after the format checks in onLoginUser.
        Map<String, String> params = new HashMap<>();
        String url = Api.mBaseUrl.LOGIN;
        params.put("account", account);
        params.put("password", password);

        new LoginTask.Bulider(dialog.getContext(), url, params,
                DataCenter.getInstance().getLoginUCListener(), dialog,
                XianyuType.UCTaskType.LOGIN, account)
                .setUIRefreshListener(new UCRefreshListener() {
                    @Override
                    public void onRefreshUI() {
                        mView.cleanLoginPwd();
                    }
                })
                .bulid().start();
    }

    /**
     *  海外对 地区渠道的登陆统一处理
     * @param postion
     */
    @Override
    public void onItemLogin(int postion) {
        // Does nothing when the factory finds no region handler for this dialog.
        BaseRegionMain regionMain = RegionFactory.getRegionMain(dialog);
        if (regionMain != null) {
            regionMain.initRegionLogin(postion, dialog);
        }
    }

    /**
     * 注册
     * @param account
     * @param password
     */
     private void doRegister(String account, String password) {
        // Unlike the login paths, this sets no UI refresh listener, so the form fields are not
        // cleared here.
        String url = Api.mBaseUrl.REG;
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        new LoginTask.Bulider(dialog.getContext(), url, params,
                DataCenter.getInstance().getLoginUCListener(),  dialog,
                XianyuType.UCTaskType.REGISTER, account).bulid().start();
    }
}
