/*
 * Europe-America user center: stores the first login payload for accounts with registration source
 * "0", opens the customer dialog, and starts Google or Facebook binding. Both bind methods run the
 * same three guards in order, each showing a message dialog and returning: registration source
 * "3", a login mode other than XIANYU_LOGIN, and an existing bind for that provider. When all
 * three pass, bindState is set and a new sign-in begins with this object as the profile listener,
 * so the inherited reqBind2 completes the bind.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.EurAmeCustomerDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class EurAmeRegionCenter extends BaseRegionCenter {
	/**
	 * The dialog given here is the one a bind success refreshes; the dialogs opened by
	 * showCustomer are locals and are not stored in this field.
	 */
	public EurAmeRegionCenter(BaseDialog baseDialog) {
		this.dialog = baseDialog;
	}

	/**
	 * 填充数据
	 */
	@Override
	public void initRegionData() {

	}

	/**
	 * 填充UI
	 */
	@Override
	public void initRegionView() {

	}

	/**
     * 更新绑定信息
     * @param regionBindData
     */
	@Override
	public void updateRegionBindInfo(String regionBindData) {
	}

	/**
	 * 登录回调，保存首次登录数据
	 */
	@Override
	public void regionLoginCallback(String regionLoginData) {
		// Failures, including storage errors, are printed and not rethrown.
		try {
			UserBean userBean = DataCenter.getInstance().getCurrUserBean();
			// Saves only when a current user exists and no payload is stored yet, so the first
			// qualifying login's data is kept and later logins with source "0" do not overwrite
			// it.
			if (userBean != null
					&& (TextUtils.equals(userBean.getRegSource(), "0"))
					&& TextUtils.isEmpty(Ut.getStringParam(DataCenter.getInstance().getActivity(), "eurameloginjson", ""))) {
				Ut.setStringParam(DataCenter.getInstance().getActivity(), "eurameloginjson", regionLoginData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void showCustomer(){
        // The first open is reported once: the marker stored after the report makes later calls
        // skip it.
        if (TextUtils.isEmpty(Ut.getStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, ""))) {
            DataUploadCenter.getInstance().setSDKuiFirstopen();
            Ut.setStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, "sdkui_firstopen");
        }
		EurAmeCustomerDialog dialog = new EurAmeCustomerDialog(DataCenter.getInstance().getActivity());
		dialog.show();
		// setRoleData runs after show(), in the same order as the overload below, which passes
		// caller-supplied server, level and portrait instead.
		dialog.setRoleData();
	}

	public void showCustomer(String serverId, String serverName, String level, Bitmap portraitBitmap){
        if (TextUtils.isEmpty(Ut.getStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, ""))) {
            DataUploadCenter.getInstance().setSDKuiFirstopen();
            Ut.setStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, "sdkui_firstopen");
        }
		EurAmeCustomerDialog dialog = new EurAmeCustomerDialog(DataCenter.getInstance().getActivity());
		dialog.show();
		dialog.setRoleData(serverId,serverName,level,portraitBitmap);
	}

	public void bindGoogle(){
		try {
            UserBean userBean = DataCenter.getInstance().getCurrUserBean();
            Activity activity = DataCenter.getInstance().getActivity();
            // Guard order matters: source "3" and non-XIANYU_LOGIN modes get the not-needed
            // message before the already-bound check runs.
            if (userBean != null && (TextUtils.equals(userBean.getRegSource(), "3"))) {
                // 用之前绑定的账号登录的，不能绑定
                XianyuDialog xianyuDialog = new XianyuDialog(activity, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_uc_not_need_bind")), null);
                xianyuDialog.show();
                return;
            }
            if(DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()){
                XianyuDialog xianyuDialog = new XianyuDialog(activity, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_uc_not_need_bind")), null);
                xianyuDialog.show();
                return;
            }
            // Counts as bound only when DataCenter reports a bind and holds a non-empty Google
            // name; a bind flag with an empty name still proceeds to sign-in.
            if (DataCenter.getInstance().isBind() && !TextUtils.isEmpty(DataCenter.getInstance().getGoogleName())) {
                XianyuDialog xianyuDialog = new XianyuDialog(activity, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_uc_bound_tip")), null);
                xianyuDialog.show();
                return;
            }
            // bindState must be set before sign-in starts, since the later profile callback reads
            // it to choose the bind mode.
            bindState = XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue();
			// Sign-out runs before sign-in, and sign-in is given the BIND type and this center as
			// the listener.
			TotalManager.getInstance().onGoogleSignOut();
			TotalManager.getInstance().onGoogleSignIn(EurAmeRegionCenter.this, XianyuType.ThirdLoginType.BIND);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void bindFacebook(){
		try {
            UserBean userBean = DataCenter.getInstance().getCurrUserBean();
            Activity activity = DataCenter.getInstance().getActivity();
            if (userBean != null && (TextUtils.equals(userBean.getRegSource(), "3"))) {
                // 用之前绑定的账号登录的，不能绑定
                XianyuDialog xianyuDialog = new XianyuDialog(activity, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_uc_not_need_bind")), null);
                xianyuDialog.show();
                return;
            }
            if(DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()){
                XianyuDialog xianyuDialog = new XianyuDialog(activity, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_uc_not_need_bind")), null);
                xianyuDialog.show();
                return;
            }
            // Same rule as in bindGoogle, checked against the Facebook name.
            if (DataCenter.getInstance().isBind() && !TextUtils.isEmpty(DataCenter.getInstance().getFacebookName()) ) {
                XianyuDialog xianyuDialog = new XianyuDialog(activity, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_uc_bound_tip")), null);
                xianyuDialog.show();
                return;
            }
			// Set before login for the same reason as in bindGoogle; logout also comes before
			// login, as it does there.
			bindState = XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue();
			FacebookManager.getInstance().logout();
			FacebookManager.getInstance().login(EurAmeRegionCenter.this, XianyuType.ThirdLoginType.BIND);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
