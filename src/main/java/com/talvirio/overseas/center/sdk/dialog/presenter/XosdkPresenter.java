/*
 * Fronts an SDK for a host Activity: it starts the payment, login, social and customer-service
 * managers, and sends login, logout, payment, account cancellation and customer-center requests to
 * region-specific handlers or dialogs. It also forwards the Activity's lifecycle, result and
 * permission callbacks to those managers. Almost all shared state lives in the DataCenter
 * singleton, and the Activity that initSDK stores there is what later calls read, so initSDK
 * (directly or through onCreate) must run first. The saved "loginUserJson" preference ties the
 * flows together: autoLogin reads it, while doLogout and a successful cancellation clear it.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog2;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.EurAmeRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.EurAmeRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.VietnamRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.SplashDialog;
import com.talvirio.overseas.center.sdk.dialog.UpdateDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginRegistDialog;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.InitializeListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.listener.UploadPlayInfoListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.adscore.AdsCore;
import com.talvirio.overseas.center.sdk.plugin.customer.CustomerServiceCore;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.task.AdsTask;
import com.talvirio.overseas.center.sdk.task.LoginCallback;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.PermissionUtils;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.widget.FloatViewManager;
import com.talvirio.overseas.center.sdk.widget.H5WebViewActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its own state per instance (init flag, current login dialog, permission-report flag),
 * while everything else goes through shared singletons, so a second instance would run initSDK
 * again over the same DataCenter.
 */
@Deprecated
public class XosdkPresenter {

	/**
	 * Permission requested by permissions() and requested again from the denial dialog in
	 * onRequestPermissionsResult.
	 */
	private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

	/**
	 * Request code that onRequestPermissionsResult matches on; permission results carrying any
	 * other code are ignored there.
	 */
	public final int REQUEST_PERMISSION_CODE = 4447;//本地存储读写权限
	/**
	 * Becomes true only at the end of a successful initSDK; stays false when the keys are empty or
	 * a manager throws, so a later call runs the whole setup again.
	 */
	private boolean initSuc = false;
	/**
	 * Last MainDialog opened by doLogin, used only to skip opening a second one while it is still
	 * showing.
	 */
	private BaseDialog dialog;
	/**
	 * Makes sure the denied-permission report is uploaded at most once for the life of this
	 * instance.
	 */
	private boolean isPermissionUpload = false;

	public XosdkPresenter() {
	}

	/**
	 * Same as the three-argument form with no listener, so the caller gets no success or failure
	 * code.
	 */
	public void initSDK(final Activity activity, final boolean showSplash) {
		initSDK(activity, showSplash, null);
	}

	/**
	 * Needs the app id and app key already stored in DataCenter; an empty value makes the listener
	 * get -1 and leaves initSuc false. On success the listener gets 0 before the Vietnam auto
	 * login and before initSuc is set, so a listener that calls initSDK again would not be blocked
	 * by the guard.
	 */
	public void initSDK(Activity activity, boolean showSplash, InitializeListener listener) {
		if (initSuc) {
			Logger.e("已经初始化了");
			return;
		}

		// The Activity and login callback are stored before the key check, so they stay set even
		// when init fails.
		DataCenter.getInstance().setActivity(activity);
		DataCenter.getInstance().setLoginUCListener(new LoginCallback());
		Logger.i("AAA activity " + activity);
		Logger.i("AAA showSplash " + showSplash);
		if (!StringUtils.isEmpty(DataCenter.getInstance().getAppKey()) && !StringUtils.isEmpty(DataCenter.getInstance().getAppId())) {
			TotalManager.getInstance().setActivity(activity);
			FacebookManager.getInstance().init(activity);
			ThirdPayManager.getInstance().init(activity);
			ThirdLoginManager.getInstance().onCreate(activity);
			TotalManager.getInstance().holdFirstDay();
			if (showSplash) {
				// The splash is only shown when requested; 2000 is passed straight to
				// SplashDialog.show.
				new SplashDialog(activity).show(2000);
			}
			if (listener != null) {
				listener.initback(0);
			}
			BaseRegionMain regionMain = RegionFactory.getRegionMain(null);
			InitalizeBean initInfo = DataCenter.getInstance().getInitalizeBean();
			if (initInfo != null) {
				initInfo.getFloatingWindowStatus();
			}
			CustomerServiceCore.getInstance().init(activity, PluginFactory.getInstance().getSDKParamsMap());
			// In the Vietnam region a saved login is resumed at startup with the logging-in flag
			// cleared, whereas doLogin sets that flag to true before its own auto login.
			if (regionMain != null && regionMain instanceof VietnamRegionMain) {
				DataCenter.getInstance().setShowLogining(false);
				autoLogin(DataCenter.getInstance().getLoginUCListener());
			}
			TotalManager.getInstance().onManageToolInit();
			// Set last, so an exception from any manager above leaves init unfinished and
			// retryable.
			initSuc = true;
		} else {
			initSuc = false;
			Logger.e("AAA APPID or APPKEY 为空，初始化失败");
			if (listener != null) {
				listener.initback(-1);
			}
		}
	}

	//显示ai客服
	public void onShowElva() {
		CustomerServiceCore.getInstance().showElvaChatService();
	}

	/**
	 * 设置AI客服用户信息
	 * @param userId        用户id
	 * @param userName      用户昵称
	 * @param serverId      所在区服ID
	 * @param vipLevel      用户VIP等级
	 */
	public void setAIHelpData(String userId, String userName, String serverId, String vipLevel) {
		CustomerServiceCore.getInstance().setUserId(userId);
		// With an empty VIP level only the name is sent; otherwise the level goes in parentheses,
		// e.g. "player" and "5" give "player(5)".
		if (TextUtils.isEmpty(vipLevel)) {
			CustomerServiceCore.getInstance().setUserName(userName);
		} else {
			CustomerServiceCore.getInstance().setUserName(userName + "(" + vipLevel + ")");
		}
		CustomerServiceCore.getInstance().setServerId(serverId);
	}

	public void onShowConversation() {
		CustomerServiceCore.getInstance().showConversation();
	}

	//动态申请权限
	public void permissions() {
		// The result comes back through the host's onRequestPermissionsResult with
		// REQUEST_PERMISSION_CODE (4447).
		String[] permissionsArr = {WRITE_EXTERNAL_STORAGE};
		PermissionUtils.requestPermissions(DataCenter.getInstance().getActivity(), permissionsArr, REQUEST_PERMISSION_CODE);
	}

	public void setILoginUIShowDismiss(ILoginUIShowDismissListener onLoginUIShowDismissListener) {
		DataCenter.getInstance().setILoginUIShowDismissListener(onLoginUIShowDismissListener);
	}

	/**
	 * Checks run in order: Activity, app id and app key. Then the Euro-American region takes over
	 * login entirely, a forced update blocks login, a saved login is resumed, Vietnam may show its
	 * own dialog, and only then is MainDialog opened.
	 */
	public void doLogin() {
		// 检查一下activity是否为空
		if (DataCenter.getInstance().getActivity() == null) {
			Logger.e("activity 为空，无法调用登录");
			return;
		}

		if (StringUtils.isEmpty(DataCenter.getInstance().getAppId())) {
			Logger.e("AppID错误，值为空");
			return;
		}
		if (StringUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
			Logger.e("请输入AppKey");
			return;
		}

		BaseRegionMain regionMain = RegionFactory.getRegionMain(null);
		if (regionMain != null && regionMain instanceof EurAmeRegionMain) {
			EurAmeRegionMain eurAmeRegionMain = (EurAmeRegionMain) regionMain;
			eurAmeRegionMain.onLogin();
			return;
		}

		InitalizeBean initInfo = DataCenter.getInstance().getInitalizeBean();
		//开启强制更新提示
		if (initInfo != null && initInfo.getUpdateForceApp() == 1 && initInfo.getUpdateData() != null) {
			InitalizeBean.UpdateDataBean updateDataBean = initInfo.getUpdateData();
			new UpdateDialog(DataCenter.getInstance().getActivity(), updateDataBean.getUpdateLog()).show();
			return;
		}

		// Set before autoLogin so a resumed login started from here runs with the flag on.
		DataCenter.getInstance().setShowLogining(true);
		//自动登录
		if (autoLogin(DataCenter.getInstance().getLoginUCListener())) {
			return;
		}

		//越南地区的登录界面
		if (regionMain != null && regionMain instanceof VietnamRegionMain) {
			//未开启第三方登录时显示闲誉登录注册界面
			if (!DataCenter.getInstance().isViShowThirdLogin()) {
				new XianyuLoginRegistDialog(DataCenter.getInstance().getActivity()).show();
				return;
			} else {
				//登录模板为0时显示闲誉登录注册界面
				if (initInfo != null && initInfo.getLoginStencilId() == 0) {
					new XianyuLoginRegistDialog(DataCenter.getInstance().getActivity()).show();
					return;
				}
			}
		}

		// 检查登录弹窗是否已显示
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new MainDialog(DataCenter.getInstance().getActivity());
		dialog.show();
		DataCenter.getInstance().setIsJapan(false);
		// The first-open event is uploaded only while the stored marker is empty; writing a
		// non-empty marker right after keeps later calls from sending it again.
		if (TextUtils.isEmpty(Ut.getStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, ""))) {
			DataUploadCenter.getInstance().setSDKuiFirstopen();
			Ut.setStringParam(DataCenter.getInstance().getActivity(), Consts.SDKUI_FIRSTOPEN, "sdkui_firstopen");
		}
	} //end doLogin

	/**
	 * If the adapter's isLogout() returns true, the method returns and nothing is cleared. With no
	 * adapter, isLogout stays false and logout goes ahead.
	 */
	public void doLogout() {
		boolean isLogout = false;
		IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
		if (listener != null) {
			isLogout = listener.isLogout();
		}
		Logger.e("isLogout = " + isLogout);
		if (isLogout) {
			return;
		} else {
			Logger.e("登出");
		}
		// Clearing the saved login makes the next autoLogin return false, so login UI is shown
		// again.
		Ut.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
		// The current login mode is read here to pick the provider sign-out, and it is not reset
		// below.
		if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
			TotalManager.getInstance().onGoogleSignOut();
		}
		if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
			FacebookManager.getInstance().logout();
		}
		DataCenter.getInstance().setIsJapan(false);
		DataCenter.getInstance().setTypeLeadCode("0");
		DataCenter.getInstance().setLogined(false);
		DataCenter.getInstance().setCurrUserBean(null);
		DataCenter.getInstance().setBindUserBean(null);
		DataCenter.getInstance().setFuseUserBean(null);
		DataCenter.getInstance().setPayInfoBean(null);
		DataCenter.getInstance().setMergeXyid(null);
		DataCenter.getInstance().setMergeToken(null);
		DataCenter.getInstance().setAuthBean(null);
		FloatViewManager.getInstance().hideFloatingView();
		IXianYuTotalListener monIXianYuTotalListener = DataCenter.getInstance().getXianYuTotalAdapter();
		if (monIXianYuTotalListener != null) {
			monIXianYuTotalListener.onLogoutSuccess();
		}
	}

	/**
	 * 启动屏监听器
	 */
	public void setSplashListener(SplashListener splashListener) {
		DataCenter.getInstance().setSplashListener(splashListener);
	}

	//上报数据
	public void uploadPlayInfo(RoleInfo roleInfo, UploadPlayInfoListener onRoleUploadListener) {
		// The listener only hears about the two validation failures; a valid role is passed to
		// DataUploadCenter without any callback from this method.
		if (roleInfo == null) {
			Logger.e("--uploadPlayInfo-缺少玩家信息");
			if (onRoleUploadListener != null) {
				onRoleUploadListener.onFailure("缺少玩家信息");
			}
			return;
		}
		if (StringUtils.isEmpty(roleInfo.getDataType())) {
			Logger.e("--uploadPlayInfo-缺少上报类型");
			if (onRoleUploadListener != null) {
				onRoleUploadListener.onFailure("缺少上报类型");
			}
			return;
		}
		DataUploadCenter.getInstance().setRole(roleInfo);
	}

	//支付
	public void XoPay(PayInfoBean payInfoBean) {
		// When not logged in, the payment request is dropped and login is started; the caller has
		// to call XoPay again after logging in.
		if (!DataCenter.getInstance().isLogined()) {
			doLogin();
			return;
		}
		if (payInfoBean == null) {
			Logger.e("Pay payInfoBean is NULL");
			return;
		}
		if (TextUtils.isEmpty(payInfoBean.getMoney())) {
			Logger.e("Pay money is null");
			return;
		}
		// A null region pay handler means the request is ignored with nothing logged.
		BaseRegionPay regionPay = RegionFactory.getRegionPay();
		if (regionPay != null) {
			regionPay.pay(payInfoBean);
		}
	}

	public void startHWebViewActivity(String url, String params, int urlType, String title) {

		if (DataCenter.getInstance().getActivity() == null) {
			return;
		}

		// The extra keys "url", "params", "url_type" and "title" are what H5WebViewActivity
		// receives; NEW_TASK is added to the launch.
		Intent intent = new Intent(DataCenter.getInstance().getActivity(), H5WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("params", params);
		intent.putExtra("url_type", urlType);
		intent.putExtra("title", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DataCenter.getInstance().getActivity().startActivity(intent);
	}

	/**
	 * 点击返回键 退出游戏提示框
	 */
	public void onBackPressed(XianyuDialog.XianyuDialogCallback xianyuDialogCallback) {
		// Without a stored Activity no dialog is shown and the callback is never invoked.
		Activity activity = DataCenter.getInstance().getActivity();
		if (activity == null) {
			return;
		}
		Logger.e("调起返回键弹提示框");
		new XianyuDialog(
				activity
				, XianyuDialog.DialogType.WARN
				, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_quit_game_tip_content"))
				, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm"))
				, xianyuDialogCallback
		).show();
	}

	public void setShowCustomerCenter() {
		// Same login gate as XoPay: an anonymous call starts login and the customer center is not
		// opened.
		if (!DataCenter.getInstance().isLogined()) {
			doLogin();
			return;
		}
		BaseRegionCenter region = RegionFactory.getRegionUserCenter(null);
		if (region != null && region instanceof EurAmeRegionCenter) {
			EurAmeRegionCenter eurAmeCenter = (EurAmeRegionCenter) region;
			eurAmeCenter.showCustomer();
			return;
		}

		// Non-Euro-American regions get CustomerCenterDialog2, which is also stored in DataCenter
		// so other code can reach the open instance.
		CustomerCenterDialog2 dialog = new CustomerCenterDialog2(DataCenter.getInstance().getActivity());
		dialog.show();
		DataCenter.getInstance().setCustomerCenterDialog(dialog);
	}

	/**
	 * 欧美地区显示客服中心并传入用户信息
	 */
	public void setShowCustomerCenter(String editTextSrc, String staffId, String roleId, Bitmap bitmap) {
		// Only the Euro-American region uses the text, staff id, role id and bitmap; for any other
		// region, a logged-in call does nothing.
		if (!DataCenter.getInstance().isLogined()) {
			doLogin();
			return;
		}
		BaseRegionCenter region = RegionFactory.getRegionUserCenter(null);
		if (region != null && region instanceof EurAmeRegionCenter) {
			EurAmeRegionCenter eurAmeCenter = (EurAmeRegionCenter) region;
			eurAmeCenter.showCustomer(editTextSrc, staffId, roleId, bitmap);
		}
	}

	// 定制账户注销
	public void onCancellationAccount() {
		// The broad catch covers a malformed saved login string and JSON errors; these are only
		// printed, and the adapter hears nothing.
		try {
			if (!DataCenter.getInstance().isLogined()) {
				Log.d("xianyu", "注销用户之前就先登录");
				return;
			}
			// Cancellation needs the saved login record, which it rewrites with the merged uid and
			// token, Xianyu login mode and flagLogin "0" before posting.
			String extension = Ut.getStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
			if (TextUtils.isEmpty(extension)) {
				return;
			}

			JSONObject jsonObject = new JSONObject(extension);
			jsonObject.put("uid", DataCenter.getInstance().getMergeXyid());
			jsonObject.put("token", DataCenter.getInstance().getMergeToken());
			jsonObject.put("loginMode", XianyuType.UCLoginMode.XIANYU_LOGIN.getValue());
			jsonObject.put("flagLogin", "0");
			Map<String, String> params = new HashMap<>();

			params.put("checkUpdate", "0");
			params.put("extension", jsonObject.toString());
			// The adapter is captured before the request, so the callbacks go to the adapter that
			// was set when the call was made.
			IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
			new HttpUtils().postJson(Api.mFuseUrl.CANCEL_USER, params, new HttpListener() {
				@Override
				public void onHttpSuccess(JSONObject t, String url) throws JSONException {
					// 移除当前账号信息
					String account = DataCenter.getInstance().getAccount();
					// The stored token, xyid and account-list entry are removed only when
					// DataCenter has a non-empty account name.
					if (!StringUtils.isEmpty(account)) {
						UtilTools.removeUserTokenAndXyid(account);
						UtilTools.removeAccountFromAccountList(account);
					}

					Ut.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
					if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
						TotalManager.getInstance().onGoogleSignOut();
					}
					if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
						FacebookManager.getInstance().logout();
					}
					// This resets fewer DataCenter fields than doLogout; the bind, fuse and pay
					// beans are left as they were.
					DataCenter.getInstance().setLogined(false);
					DataCenter.getInstance().setCurrUserBean(null);
					DataCenter.getInstance().setMergeXyid(null);
					DataCenter.getInstance().setMergeToken(null);
					FloatViewManager.getInstance().hideFloatingView();
					if (listener != null) {
						listener.onCancellationAccountSuccess();
					}
				}

				@Override
				public void onHttpStart() {
				}

				@Override
				public void onHttpFailure(String stateCode, String msg) {
					if (listener != null) {
						listener.onCancellationAccountFailure(stateCode, msg);
					}
				}

				@Override
				public void onHttpException(String error) {
					if (listener != null) {
						listener.onCancellationAccountError(error);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * initSDK runs without splash or listener before the adapter is stored, so anything it
	 * triggers (such as the Vietnam auto login) runs before this adapter is set.
	 */
	public void onCreate(Bundle bundle, Activity activity, XianYuTotalAdapter mXianYuTotalAdapter) {
		initSDK(activity, false);
		DataCenter.getInstance().setXianyuTotalListener(mXianYuTotalAdapter);
		ThirdPayManager.getInstance().onCreate(bundle);
	}

	public void onStart() {
		ThirdPayManager.getInstance().onStart();
	}

	public void onResume() {
		// Besides the pay manager, TotalManager is told the screen is showing again.
		ThirdPayManager.getInstance().onResume();
		TotalManager.getInstance().onManageShow();
	}

	public void onRestart() {
		ThirdPayManager.getInstance().onRestart();
	}

	public void onNewIntent(Intent intent) {
		ThirdPayManager.getInstance().onNewIntent(intent);
	}

	public void onPause() {
		ThirdPayManager.getInstance().onPause();
	}

	public void onStop() {
		ThirdPayManager.getInstance().onStop();
	}

	public void onDestroy() {
		// The pay manager is torn down first, then the logged-in flag is reset and the floating
		// view destroyed, and TotalManager is cancelled last.
		ThirdPayManager.getInstance().onDestroy();
		destroy();

		TotalManager.getInstance().onCancelManage();
	}

	//onActivityResult() 方法中添加第三方支付的回调
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//中台
		TotalManager.getInstance().onLoginCall(requestCode, resultCode, data);
		//facebook
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
		//sdk
		ThirdPayManager.getInstance().onActivityResult(requestCode, resultCode, data);
		//第三方登录回调
		ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	//在需要动态申请权限的Acitivity中重写
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Only runs on API 23+ with code 4447. isOnceToSetting is read before the loop, so a
		// "don't ask again" found in this callback opens Settings only on the next denial: the
		// first denial stores the flag and shows the dialog, confirming it requests again, the
		// system denies at once, and that callback opens Settings.
		final Activity activity = DataCenter.getInstance().getActivity();

		if (Build.VERSION.SDK_INT >= 23) {
			if (requestCode == REQUEST_PERMISSION_CODE) {
				boolean isOnceToSetting = Ut.getBoolParam(activity, "shouldShowRequestPermissionRationale", false);
				StringBuilder deniedPermission = new StringBuilder();
				boolean isPermissionDenied = false;
				Logger.e("permissions:" + Arrays.toString(permissions) + "; grantResults:" + Arrays.toString(grantResults));
				for (int i = 0; i < permissions.length; i++) {
					//拒绝了授权
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						isPermissionDenied = true;
						deniedPermission.append(permissions[i]).append(";");
						//拒绝不再提示,设置开启, 此方法在权限已经同意的情况下，返回值为false
						if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
							Logger.e("==============shouldShowRequestPermissionRationale");
							Ut.setBoolParam(activity, "shouldShowRequestPermissionRationale", true);
						}
					}
				}
				//有拒绝或不在予提醒
				if (isPermissionDenied) {
					//上报拒绝权限
					if (!isPermissionUpload) {
						isPermissionUpload = true;
						DataUploadCenter.getInstance().setPermissionDenied(deniedPermission.toString());
					}
					//拒绝了授权并点击了不在以提示
					if (isOnceToSetting) {
						openSettingActivity(activity);
					} else {
						XianyuDialog dialog = new XianyuDialog(
								activity,
								XianyuDialog.DialogType.WARN,
								activity.getString(ResourceUtils.getStringId(activity, "xianyugame_permission_tip")),
								activity.getString(ResourceUtils.getStringId(activity, "xianyugame_dialog_bt_confirm")),
								new XianyuDialog.XianyuDialogCallback() {
									@Override
									public void onComfirm() {
										//重新申请权限
										String[] permissionsArr = {WRITE_EXTERNAL_STORAGE};
										// The same request code is reused so the new result comes
										// back into this method.
										ActivityCompat.requestPermissions(activity, permissionsArr, REQUEST_PERMISSION_CODE);
									}
								}
						);

						dialog.show();
					}
				}
			}
		}
	}

	////打开设置权限界面
	private void openSettingActivity(Activity activity) {
		// Opens the system app-details page for this package, where the user can grant the
		// permission by hand.
		Intent intent = new Intent();
		//拒绝了授权并点击了不在以提示
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivity(intent);
	}

	/**
	 * Returns false when nothing is saved, when parsing fails, or for a non-Xianyu mode with a
	 * null listener. A Xianyu login is checked again through a token-verify LoginTask using the
	 * saved token, uid (sent as xyid) and userName. Other modes are reported to the listener at
	 * once as already logged in.
	 */
	private boolean autoLogin(LoginUCListener listener) {
		String exStr = Ut.getStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
		Logger.i("autoLogin extension = " + exStr);
		if (!StringUtils.isEmpty(exStr)) {
			try {
				JSONObject jsonObject = new JSONObject(exStr);
				// optInt gives 0 when "loginMode" is missing, so such a record only takes the
				// Xianyu path if that mode's value is 0.
				int loginMode = jsonObject.optInt("loginMode");
				String typeLeadCode = jsonObject.optString("typeLeadCode", "0");
				if (loginMode == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
					Map<String, String> map = new HashMap<>();
					map.put("token", jsonObject.optString("token"));
					map.put("xyid", jsonObject.optString("uid"));
					if (TextUtils.equals(typeLeadCode, "1")) {
						DataCenter.getInstance().setTypeLeadCode("1");
					}
					new LoginTask.Bulider(DataCenter.getInstance().getActivity(), Api.mBaseUrl.TOKEN_VERIFY, map, listener, null, XianyuType.UCTaskType.TOKEN_LOGIN, jsonObject.optString("userName")).isAutoLogin(true).bulid().start();
				} else {
					if (listener == null) {
						return false;
					}
					// FLAG_LOGIN is a shared static, so it stays "1" for later readers after any
					// resumed third-party login.
					Consts.FLAG_LOGIN = "1";
					jsonObject.put("flagLogin", Consts.FLAG_LOGIN);
					listener.onSuccess(loginMode, jsonObject.toString(), true);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 0：未绑定 1：已绑定 2：无需绑定
	 */
	public int getBindState() {
		// Result order: regSource "3" gives 2, any login mode other than Xianyu gives 2, and
		// otherwise isBind() picks 1 or 0. For example, a Google login returns 2 whatever the bind
		// flag says.
		int state = 0;
		UserBean userBean = DataCenter.getInstance().getCurrUserBean();
		if (userBean != null) {
			if (TextUtils.equals(userBean.getRegSource(), "3")) {
				return 2;
			}
		}
		if (DataCenter.getInstance().getCurrLoginMode() != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
			return 2;
		}
		if (DataCenter.getInstance().isBind()) {
			state = 1;
		}
		return state;
	}

	public void loadRewardedAd() {
		// Until the ad parameter task has run, a new AdsTask is started; afterwards the stored ad
		// list is used to initialize rewarded ads.
		if (!DataCenter.getInstance().getIsAdsTask()) {
			Logger.i("广告请求失败,先请求广告，再加载");
			new AdsTask(true).start();
		} else {
			//获取到广告参数列表，没有加载到广告，先加载广告
			AdsCore.getInstance().initRewardedAd(DataCenter.getInstance().getAdsList());
		}
	}

	public void showRewardedAd() {
		// Showing uses whatever Activity DataCenter holds; nothing here checks that an ad was
		// loaded first.
		Activity activity = DataCenter.getInstance().getActivity();
		AdsCore.getInstance().showRewardedAd(activity);
	}

	//重置登录状态并销毁悬浮窗
	private void destroy() {
		// Called only from onDestroy; the saved login is kept, so the next login can still be
		// resumed.
		Logger.d("sdk执行destroy");
		DataCenter.getInstance().setLogined(false);
		FloatViewManager.getInstance().destroy();
	}

}
