/*
 * Handles account-center hooks for one region, where only the Line bind request does any work. It
 * first runs the inherited bind behaviour and then applies three checks in order. An account
 * registered with source "3" is refused, as is any login mode other than XIANYU_LOGIN, and so is
 * an account already bound with a stored Line name. When none of these apply it starts the
 * third-party login with false.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;

public class KoMaTaRegionCenter extends BaseRegionCenter {

    private static String mRegionAccount;
    protected BaseDialog dialog;

    public KoMaTaRegionCenter(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void initRegionView() {
    }

    @Override
    public void initRegionData() {
    }

    @Override
    public void updateRegionBindInfo(String bindType) {
    }

    @Override
    public void regionLoginCallback(String extension) {
    }

    @Override
    public void bindLine() {
        super.bindLine();
        // 判断是否是已注册渠道
        UserBean bean = DataCenter.getInstance().getCurrUserBean();
        // Source "3" accounts get the no-bind-needed warning and nothing else happens.
        if (bean != null && TextUtils.equals(bean.getRegSource(), "3")) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind", null);
            return;
        }

        Activity activity = DataCenter.getInstance().getActivity();
        /* 判断是否为咸鱼账号登录 */
        if (DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            // This warning uses the inherited helper with the activity instead of the dialog
            // field.
            showWarnDialog(activity, "xianyugame_uc_not_need_bind");
            return;
        }
        /* 弹提示框 */
        if (DataCenter.getInstance().isBind() && !TextUtils.isEmpty(DataCenter.getInstance().getLineName())) {
            dialog.showWarnDialog("xianyugame_uc_bound_tip", null);
            return;
        }
        ThirdLoginManager.getInstance().onLogin(false);
    }

}
