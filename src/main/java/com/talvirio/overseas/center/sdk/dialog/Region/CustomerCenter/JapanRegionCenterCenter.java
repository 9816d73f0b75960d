/*
 * Handles account-center hooks for one region, and only two of them do any work. On a login
 * callback it saves the login extension JSON, minus its password, under the "japanloginjson"
 * preference. It saves it only once, and only for a current user whose registration source and
 * lead code are both "0" and who has a non-empty password. A Twitter bind request runs three
 * checks in order: registration source, login mode, and existing binding. Any failing check shows
 * a warning, and only when all three pass does it start the third-party login.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;

import org.json.JSONObject;

public class JapanRegionCenterCenter extends BaseRegionCenter implements View.OnClickListener {

    private static String mRegionAccount;
    protected BaseDialog dialog;

    public JapanRegionCenterCenter(BaseDialog dialog) {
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
        try {
            UserBean bean = DataCenter.getInstance().getCurrUserBean();
            //extension json数据获取
            JSONObject jsonObject = new JSONObject(extension);
            String typeLeadCode = jsonObject.optString("typeLeadCode", "0");
            String pwd = jsonObject.optString("password", "");
            // All four conditions must hold. A null current user, a non-"0" source or lead code,
            // or a missing or empty password skips saving, and a missing "typeLeadCode" defaults
            // to "0".
            if (bean != null && TextUtils.equals(bean.getRegSource(), "0") && TextUtils.equals(typeLeadCode, "0") && !TextUtils.isEmpty(pwd)) {
                String jpSaveJson = Ut.getStringParam(DataCenter.getInstance().getActivity(), "japanloginjson", "");
                // Saves only when nothing is stored yet, so the first qualifying login is kept and
                // later logins never overwrite it.
                if (TextUtils.isEmpty(jpSaveJson)) {
                    // Removes the password from the parsed object before it is serialised, so the
                    // stored JSON never holds it.
                    jsonObject.remove("password");
                    Ut.setStringParam(DataCenter.getInstance().getActivity(), "japanloginjson", jsonObject.toString());
                }
            }
        } catch (Exception e) {
            // A malformed extension string throws here and is only printed, so nothing is saved
            // and the caller sees no error.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindTwitter() {
        // The inherited behaviour runs before any of the checks below, even when a check later
        // stops the bind.
        super.bindTwitter();
        // 判断是否是已注册渠道
        UserBean bean = DataCenter.getInstance().getCurrUserBean();
        // Accounts registered with source "3" are told no binding is needed and stop here.
        if (bean != null && TextUtils.equals(bean.getRegSource(), "3")) {
            dialog.showWarnDialog("xianyugame_uc_not_need_bind", null);
            return;
        }

        Activity activity = DataCenter.getInstance().getActivity();
        /* 判断是否为咸鱼账号登录 */
        if (DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
            // This warning goes through the inherited helper with the activity, while the other
            // two go through the dialog field.
            showWarnDialog(activity, "xianyugame_uc_not_need_bind");
            return;
        }
        /* 弹提示框 */
        if (DataCenter.getInstance().isBind() && !TextUtils.isEmpty(DataCenter.getInstance().getTwitterName())) {
            dialog.showWarnDialog("xianyugame_uc_bound_tip", null);
            return;
        }
        // Reached only after all three checks pass.
        ThirdLoginManager.getInstance().onLogin(false);
    }

}
