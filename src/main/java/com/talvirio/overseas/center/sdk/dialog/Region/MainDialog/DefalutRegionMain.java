/*
 * Default region login strategy. It passes channels through unchanged, leaves the float view and
 * view hooks empty, and maps login type 0 to Google and 1 to Facebook. Type 2 shows a guest-login
 * confirmation, and only when the user confirms does it record the click and register a listener
 * that later displays the guest account and password. It then starts a quick-login task with empty
 * parameters.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;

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
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.List;

public class DefalutRegionMain extends BaseRegionMain {

	@Override
	public List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> regionChannels) {
		// Returns the very list it was given, without filtering or reordering it.
		return regionChannels;
	}

	@Override
	public void initFloatView() {

	}

	@Override
	public void initRegionView() {

	}

	@Override
	public void initRegionLogin(int loginType, BaseDialog baseDialog) {
		// Types other than 0, 1 and 2 do nothing. Type 2 leaves mLoginMode at whatever the
		// previous dispatch set.
		switch (loginType) {
			case 0: // google login
				// The mode is set before sign-in starts so the profile success callback can report
				// it.
				mLoginMode = XianyuType.UCLoginMode.GOOGLE_LOGIN;
				TotalManager.getInstance().onGoogleSignIn(this, XianyuType.ThirdLoginType.LOGIN);
				break;
			case 1: // facebook
				mLoginMode = XianyuType.UCLoginMode.FACEBOOK_LOGIN;
				FacebookManager.getInstance().login(DefalutRegionMain.this, XianyuType.ThirdLoginType.LOGIN);
				break;
			case 2:
				doLoginQuick(baseDialog);
				break;
		}
	}

	private void doLoginQuick(final BaseDialog baseDialog) {
		final Activity activity = DataCenter.getInstance().getActivity();
		// Nothing is sent until the user confirms this dialog, since the callback implements only
		// onComfirm.
		final XianyuDialog guestLoginDialog = new XianyuDialog(activity, XianyuDialog.DialogType.WARN,
				activity.getString(ResourceUtils.getStringId(activity, "xianyugame_login_guest_tip_to")),
				activity.getString(ResourceUtils.getStringId(activity, "xianyu_login_guest_continue")), new XianyuDialog.XianyuDialogCallback() {
			@Override
			public void onComfirm() {
				// 数据上报，游客登录。
				DataUploadCenter.getInstance().setGuestLoginClick();
				// The quick-login request carries no parameters.
				HashMap<String, String> params = new HashMap<>();
				String baseUrl = Api.mBaseUrl.QUICK_LOGIN;
				// 第一次弹出提示创建游客账户
				DataCenter.getInstance().setShowToGuestListener(showToGuestListener);
				// The dialog passed into initRegionLogin is handed to the task, along with an
				// empty final argument.
				LoginTask task = new LoginTask.Bulider(activity, baseUrl, params, DataCenter.getInstance().getLoginUCListener(), baseDialog, XianyuType.UCTaskType.LOGIN, "").bulid();
				task.start();
			}
		});
		guestLoginDialog.show();
	}

	private ShowToGuestListener showToGuestListener = new ShowToGuestListener() {
		private View decorView;

		@Override
		public void show() {
			final Activity activity = DataCenter.getInstance().getActivity();
			// Wraps the account and password in colour tags before formatting. For example,
			// account "abc" becomes "<font color='#D81B60'>abc</font>", and Html.fromHtml renders
			// it in that colour.
			String showToGuest = String.format(activity.getString(ResourceUtils.getStringId(activity, "xianyugame_login_guest_tip_show")),
					"<font color='#D81B60'>" + DataCenter.getInstance().getAccount() + "</font>", "<font color='#D81B60'>" + DataCenter.getInstance().getPassword() + "</font>");
			XianyuDialog showToGuestDialog = new XianyuDialog(activity, XianyuDialog.DialogType.WARN, Html.fromHtml(showToGuest), activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm")), false, null);
			showToGuestDialog.show();
		}

	};

}
