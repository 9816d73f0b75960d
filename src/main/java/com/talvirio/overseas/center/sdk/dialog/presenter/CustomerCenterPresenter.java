/*
 * Backs the user-center dialog: it builds the rows that list linked accounts and runs each row's
 * action, which can be a Google or Facebook link, binding or unbinding a mobile number or email, a
 * password change, or logout. All account state is read from the DataCenter singleton, and the
 * same view object serves both as the presenter's view and, cast, as the BaseDialog that shows
 * warnings and child dialogs. Third-party linking runs bindGoogle or bindFacebook, which set
 * bindtype and start sign-in with readProfileListener; on success that calls reqBind, whose
 * BindTask callback appends the new link to the cached AuthBean and refreshes the view. bindtype
 * must be set before sign-in starts, because reqBind reads it both when building the task and
 * again inside its callback.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.FacebookException;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.AuthBean;
import com.talvirio.overseas.center.sdk.bean.CustomerCenterBean;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.BindEmailDialog;
import com.talvirio.overseas.center.sdk.dialog.BindMobileDialog;
import com.talvirio.overseas.center.sdk.dialog.ChangePwdDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.VietnamRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.UnbindEmailDialog;
import com.talvirio.overseas.center.sdk.dialog.UnbindMobileDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.listener.ICustomerCenterInter;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.task.merge.BindTask;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerCenterPresenter extends BasePresenter<ICustomerCenterInter.View> implements ICustomerCenterInter.Presenter {

    /**
     * The same object passed in as the view, cast once here; the constructor throws
     * ClassCastException if the view is not a BaseDialog.
     */
    private BaseDialog dialog;

    /**
     * Login-mode value of the third-party account being linked, written by bindGoogle or
     * bindFacebook and read by reqBind; it starts at 0 until one of them runs.
     */
    private int bindtype;
    public CustomerCenterPresenter(ICustomerCenterInter.View view) {
        super(view);
        // Registers this presenter with the view so the view's clicks call back into it.
        this.mView.setPresenter(this);
        dialog = (BaseDialog) view;
    }

    @Override
    public void onLogout() {
        // Stays true only for a guest who is not bound and has neither email nor mobile flagged
        // "1" (or has no current user bean), so only that guest must confirm before the account is
        // dropped.
        boolean showTip = true;
        if (!DataCenter.getInstance().isBind()
                && DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            // 游客登录且未绑定
            UserBean userBean = DataCenter.getInstance().getCurrUserBean();
            if (userBean != null) {
                String bindEmail = userBean.getBindEmail();
                String bindMobile = userBean.getBindMobile();
                // For example, a guest with bindEmail "0" and bindMobile "1" logs out at once,
                // because a bound phone lets the account be recovered.
                if (TextUtils.equals(bindEmail, "1") || TextUtils.equals(bindMobile, "1")) {
                    showTip = false;
                    XoSDK.getInstance().doLogout();
                    dialog.dismiss();
                }
            }
        } else {
            showTip = false;
            XoSDK.getInstance().doLogout();
            dialog.dismiss();
        }
        // The confirm callback repeats the logout and dismiss steps, so they run only after the
        // user agrees; cancelling leaves the session as it is.
        if (showTip) {
            dialog.showWarnDialog("xianyugame_uc_guest_logout_tip", new XianyuDialog.XianyuDialogCallback() {
                @Override
                public void onComfirm() {
                    XoSDK.getInstance().doLogout();
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void bindGoogle() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        // Three checks run in order, each ending with a warning: an account whose registration
        // source is "3", a session not in guest mode, and a Google link already present (bound
        // with a non-empty Google name).
        if (userBean != null && TextUtils.equals(userBean.getRegSource(), "3")) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind",null);
            return;
        }
        if (DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind",null);
            return;
        }
        if (DataCenter.getInstance().isBind()
                && !TextUtils.isEmpty(DataCenter.getInstance().getGoogleName())) {
            dialog.showWarnDialog("xianyugame_uc_bound_tip",null);
            return;
        }
        // Signing out first clears any earlier Google session, so the sign-in that follows works
        // from a fresh account choice.
        TotalManager.getInstance().onGoogleSignOut();
        mView.setBinding(true);
        // Set before sign-in starts, because readProfileListener leads into reqBind, which reads
        // this field.
        bindtype = XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue();
        TotalManager.getInstance().onGoogleSignIn(readProfileListener, XianyuType.ThirdLoginType.BIND);
    }

    @Override
    public void bindFacebook() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        // Same gate order as bindGoogle, except that the "already linked" check uses the Facebook
        // name.
        if (userBean != null && TextUtils.equals(userBean.getRegSource(), "3")) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind",null);
            return;
        }
        if (DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind",null);
            return;
        }
        if (DataCenter.getInstance().isBind()
                && !TextUtils.isEmpty(DataCenter.getInstance().getFacebookName())) {
            dialog.showWarnDialog("xianyugame_uc_bound_tip",null);
            return;
        }
        // Logs out any earlier Facebook session before starting the link login, as the Google path
        // does.
        FacebookManager.getInstance().logout();
        mView.setBinding(true);
        bindtype = XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue();
        FacebookManager.getInstance().login(readProfileListener, XianyuType.ThirdLoginType.BIND);
    }

    /**
     * 绑定
     * @param extUserBean
     * @param extension
     * @param mTvShowName
     */
    @Override
    public void reqBind(final ExtUserBean extUserBean, final String extension, final TextView mTvShowName) {
        // checkUpdate is sent as "0", and xyid and token identify the current session to the bind
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("extension", extension);
        params.put("checkUpdate", "0");
        params.put("xyid", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        // The task takes bindtype when it is built; the callback below reads the field again when
        // it runs.
        new BindTask(DataCenter.getInstance().getActivity(), params, bindtype, new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                // If the provider gave no display name, the generic bind-success string is stored
                // as the name instead.
                String showName = extUserBean.getExtName();
                if (StringUtils.isEmpty(showName)) {
                    showName = ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(), "xianyugame_uc_bind_success");
                }
                // 修改绑定现有账号 成功提示
                if (mTvShowName != null) {
                    mTvShowName.setText(ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(),"xianyugame_bind_account"));
                }
                // 更新数据
                AuthBean.BindListBean bindListBean = new AuthBean.BindListBean();
                bindListBean.setType(bindtype);
                bindListBean.setName(showName);
                bindListBean.setUserId(extUserBean.getExtUid());
                AuthBean authBean = DataCenter.getInstance().getAuthBean();
                // A cached AuthBean with no bind list yet gets a new list, so the first link still
                // lands in it.
                List<AuthBean.BindListBean> list = authBean.getBindList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The entry is appended as is, without looking for one of the same type already in
                // the list.
                list.add(bindListBean);
                authBean.setBindList(list);
                // Writes the bean back so that later reads of the link names see the new entry
                // before changBindUI and refreshListUI redraw.
                DataCenter.getInstance().setAuthBean(authBean);
                mView.changBindUI();

                Logger.e("绑定成功showName = "+showName);
                mView.refreshListUI();

            }
        }).start();
    }

    @Override
    public void changePwd() {
        // With no current user nothing happens; otherwise the change dialog opens only once a
        // mobile or email is bound, because that is where the reset can be verified.
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            String bindMoblie = userBean.getBindMobile();
            String bindEmail = userBean.getBindEmail();
    // 已绑定手机号或邮箱
            if (TextUtils.equals(bindMoblie, "1") || TextUtils.equals(bindEmail, "1")) {
                ChangePwdDialog changePwdDialog = new ChangePwdDialog(dialog.getContext());
                changePwdDialog.show();
            } else {
                dialog.showWarnDialog("xianyugame_uc_bing_mobile_email_tip",false,null);
            }
        }
    }

    @Override
    public void bindMobileDialog() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        // A bound number is shown in a message built by filling the verified-phone string with the
        // mobile; otherwise the bind dialog opens and reports success through bindMobileSucc.
        if (userBean != null && TextUtils.equals(userBean.getBindMobile(), "1")) {
        // 已绑定手机号
            String mobile = userBean.getMobile();
            String toastStr = String.format(dialog.getContext().getString(ResourceUtils.getStringId(dialog.getContext(), "xianyugame_login_mobile_verified_phone")),mobile);
            dialog.showDialog(toastStr);
        } else {
            BindMobileDialog bindMobileDialog = new BindMobileDialog(dialog.getContext(), new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    mView.bindMobileSucc();
                }
            },false);
            bindMobileDialog.show();
        }
    }

    @Override
    public void bindEmailDialog() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        // Mirrors bindMobileDialog for email: a bound address is shown in the verified-email
        // string, and an unbound one opens BindEmailDialog.
        if (userBean != null && TextUtils.equals(userBean.getBindEmail(), "1")) {
            String email = userBean.getEmail();
            String toastStr = String.format(dialog.getContext().getString(ResourceUtils.getStringId(dialog.getContext(), "xianyugame_login_mobile_verified_email")),email);
            dialog.showDialog(toastStr);
        } else {
            BindEmailDialog bindEmailDialog = new BindEmailDialog(dialog.getContext(), new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    mView.bindEmailSucc();
                }
            });
            bindEmailDialog.show();
        }
    }

    /**
     * Entry point for the mobile row: it unbinds when the flag is "1" and binds otherwise, and
     * does nothing when there is no current user.
     */
    public void unbindMobile() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            if (TextUtils.equals(userBean.getBindMobile(), "1")) {
                unbindMobileDialog();
            } else {
                bindMobileDialog();
            }
        }
    }

    @Override
    public void unbindMobileDialog() {
        // Once the unbind succeeds, the list is refreshed and a bind dialog (flag true) opens at
        // once, so removing a number leads straight into adding a new one.
        UnbindMobileDialog unbindMobileDialog = new UnbindMobileDialog(dialog.getContext(), new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                mView.refreshListUI();
                BindMobileDialog bindMobileDialog = new BindMobileDialog(dialog.getContext(), new UCRefreshListener() {
                    @Override
                    public void onRefreshUI() {
                        mView.bindMobileSucc();
                    }
                },true);
                bindMobileDialog.show();
            }
        });
        unbindMobileDialog.show();
    }

    /**
     * Email counterpart of unbindMobile, routing on the bindEmail flag in the same way.
     */
    public void unbindEmail() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            if (TextUtils.equals(userBean.getBindEmail(), "1")) {
                unbindEmailDialog();
            } else {
                bindEmailDialog();
            }
        }
    }

    @Override
    public void unbindEmailDialog() {
        // Same chain as unbindMobileDialog, but success is reported through untieEmailSucc instead
        // of a list refresh before the bind dialog opens.
        UnbindEmailDialog unbindEmailDialog = new UnbindEmailDialog(dialog.getContext(), new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                mView.untieEmailSucc();
                BindEmailDialog bindEmailDialog = new BindEmailDialog(dialog.getContext(), new UCRefreshListener() {
                    @Override
                    public void onRefreshUI() {
                        mView.bindEmailSucc();
                    }
                });
                bindEmailDialog.show();

            }
        });
        unbindEmailDialog.show();
    }


    /**
     * 绑定监听
     */
    private ReadProfileListener readProfileListener = new ReadProfileListener() {
        // The success path hands the provider's user and extension data to reqBind with no label
        // to update; cancel and error both show the same bind-failed toast, and only an error is
        // logged.
        @Override
        public void onReadProfileSuccess(ExtUserBean extUserBean, String extension) {
            reqBind(extUserBean, extension,null);
        }

        @Override
        public void onReadProfileCancel() {
            Toast.makeText(dialog.getContext(), ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReadProfileError(FacebookException e) {
            Logger.e("绑定失败,onReadProfileError:" + e.getMessage());
            Toast.makeText(dialog.getContext(), ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Row order is Twitter (optional), Google, Facebook, Line (optional), then mobile, email and
     * password for guests. Twitter and Line are checked against the same plugin class name, so at
     * most one of them appears.
     */
    public List<CustomerCenterBean> getList(@NonNull BaseRegionCenter regionCenter) {
        List<CustomerCenterBean> list = new ArrayList<>();
        // 支持登录方式且显示
        if(TextUtils.equals("com.xianyu.login.twitter.TwitterLogin", PluginFactory.getInstance().getThirdLoginClassName())){
            CustomerCenterBean dataBeanTw = new CustomerCenterBean();
            dataBeanTw.setIcon_title_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_bind_twitter"));
            dataBeanTw.setTitle_text(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_uc_bind_twitter"));
            dataBeanTw.setName(DataCenter.getInstance().getTwitterName());
            dataBeanTw.setType("twitter");
            dataBeanTw.setArrow_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_id_arrow_right"));
            list.add(dataBeanTw);
        }

        CustomerCenterBean dataBeanG = new CustomerCenterBean();
        dataBeanG.setIcon_title_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_bind_google"));
        dataBeanG.setTitle_text(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_uc_bind_google"));
        // The name is empty until a Google link exists; the same holds for the other third-party
        // rows.
        dataBeanG.setName(DataCenter.getInstance().getGoogleName());
        dataBeanG.setType("google");
        dataBeanG.setArrow_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_id_arrow_right"));
        list.add(dataBeanG);

        CustomerCenterBean dataBeanFb = new CustomerCenterBean();
        dataBeanFb.setIcon_title_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_fb"));
        dataBeanFb.setTitle_text(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_uc_bind_facebook"));
        dataBeanFb.setName(DataCenter.getInstance().getFacebookName());
        dataBeanFb.setType("facebook");
        dataBeanFb.setArrow_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_id_arrow_right"));
        list.add(dataBeanFb);



        // 支持登录方式且展示
        if (TextUtils.equals("com.xianyu.login.LineLogin",PluginFactory.getInstance().getThirdLoginClassName())) {
            CustomerCenterBean dataBeanLine = new CustomerCenterBean();
            dataBeanLine.setIcon_title_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyu_line_login_icon"));
            dataBeanLine.setTitle_text(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_uc_bind_line"));
            dataBeanLine.setName(DataCenter.getInstance().getLineName());
            dataBeanLine.setType("line");
            dataBeanLine.setArrow_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_id_arrow_right"));
            list.add(dataBeanLine);
        }

        // 游客登录 & 绑定邮箱/手机 显示
        if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            // instanceof is false for null, so only a non-null Vietnam region center reaches the
            // early returns below.
            if (regionCenter != null && regionCenter instanceof VietnamRegionCenter) {
                // 越南 & showThird参数未开启
                if (!DataCenter.getInstance().isViShowThirdLogin()) {
                    return list;
                } else {
                    // 越南 & 登录模版id为0
                    InitalizeBean bean = DataCenter.getInstance().getInitalizeBean();
                    // A null InitalizeBean does not return here, so the guest rows are still
                    // added.
                    if (bean != null && bean.getLoginStencilId() == 0) {
                        return list;
                    }
                }
            }

            UserBean userBean = DataCenter.getInstance().getCurrUserBean();
            // Without a user bean the guest rows cannot be filled, so only the third-party rows
            // come back.
            if (userBean == null) {
                return list;
            }
            CustomerCenterBean dataBeanM = new CustomerCenterBean();
            dataBeanM.setIcon_title_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_bind_mobile"));
            dataBeanM.setTitle_text(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_authentication_bt_confirm"));
            // The name shown is the stored mobile, empty or null when none is bound; the email row
            // below works the same way.
            dataBeanM.setName(userBean.getMobile());
            dataBeanM.setType("mobile");
            dataBeanM.setArrow_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_id_arrow_right"));
            list.add(dataBeanM);

            CustomerCenterBean emailbean = new CustomerCenterBean();
            emailbean.setIcon_title_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_bind_email"));
            emailbean.setTitle_text(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_uc_bind_email"));
            emailbean.setName(userBean.getEmail());
            emailbean.setType("email");
            emailbean.setArrow_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_id_arrow_right"));
            list.add(emailbean);

            CustomerCenterBean pwdBean = new CustomerCenterBean();
            pwdBean.setIcon_title_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_icon_change_logo"));
            pwdBean.setTitle_text(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_uc_change_pwd"));
            // The password row has no name, only a title and the arrow.
            pwdBean.setType("pwd");
            pwdBean.setArrow_id(ResourceUtils.getDrawableId(dialog.getContext(), "xianyugame_id_arrow_right"));
            list.add(pwdBean);

        }

        // Non-guest sessions reach this point with the third-party rows only, two to three in all.
        return list;
    }
}
