/*
 * Runs one login request configured through Bulider, shows a progress dialog while waiting, and
 * turns the reply into a UserBean. On success it stores the bean in DataCenter and hands a JSON
 * summary to the LoginUCListener. It then saves the token per account and records a guest or
 * center login, depending on whether the URL is the quick-login endpoint. On failure it notifies
 * the listener, blanks the stored token and logged-in flag, closes the dialogs and records the
 * failure. A failed auto login also reopens the login UI on the main thread. Building a task
 * already registers its dialog as DataCenter's main dialog, before start().
 */
package com.talvirio.overseas.center.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.LoginingDialog;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 *
 */
public class LoginTask implements BaseTask {

	/**
	 * Its value is written onto the parsed UserBean as the login type.
	 */
	private XianyuType.UCTaskType type;
	private boolean isAutoLogin = false;//是否为自动登录

	/**
	 * Required inputs go through the constructor; the auto-login flag and refresh listener are
	 * optional chained setters.
	 */
	public static class Bulider {
		private Context context;
		private String url;
		/**
		 * Passed through by reference: doLogin adds the "method" key to this same map.
		 */
		private Map<String, String> params;
		private LoginUCListener loginUCListener;
		private BaseDialog dialog;
		private XianyuType.UCTaskType type;
		private String account;
		private UCRefreshListener uiRefreshListener;

		private boolean isAutoLogin = false;//是否自动登录

		public Bulider(Context context, String url, Map<String, String> params, LoginUCListener loginUCListener, BaseDialog dialog, XianyuType.UCTaskType type, String account) {
			this.context = context;
			this.url = url;
			this.params = params;
			this.loginUCListener = loginUCListener;

			this.dialog = dialog;
			this.type = type;

			this.account = account;
		}

		public Bulider isAutoLogin(boolean isAuto){
			this.isAutoLogin = isAuto;
			return this;
		}

		public Bulider setUIRefreshListener(UCRefreshListener uiRefreshListener) {
			this.uiRefreshListener = uiRefreshListener;
			return this;
		}

		public LoginTask bulid() {
			return new LoginTask(this);
		}
	}

	private Context mContext;
	private String url;
	private Map<String, String> params;
	private LoginUCListener loginUCListener;
	private UCRefreshListener uiRefreshListener;

	private BaseDialog mDialog;
	private String mAccount;// 登录的用户名

	private LoginTask(Bulider bulider) {
		mContext = bulider.context;
		url = bulider.url;
		params = bulider.params;
		loginUCListener = bulider.loginUCListener;
		mDialog = bulider.dialog;
		type = bulider.type;
		mAccount = bulider.account;
		uiRefreshListener = bulider.uiRefreshListener;
		isAutoLogin = bulider.isAutoLogin;

		// Done at construction, so a task that is built but never started still replaces
		// DataCenter's main dialog.
		DataCenter.getInstance().setMainDialog(mDialog);
	}

	@Override
	public void start() {

		doLogin();
	}

	private void doLogin() {
		// params must be non-null, because the method name derived from the URL is put into the
		// caller's map.
		params.put("method", Api.getMethodName(url));
		HttpManagerCreater.createOkhttpManager(true, httpListener).sendHttpRequest(url, params);
	}

	private HttpListener httpListener = new HttpListener() {
		@Override
		public void onHttpStart() {
			// With no dialog, no progress UI appears and nothing is registered for dismissal.
			if (null != mDialog) {
				LoginingDialog loginingDialog = new LoginingDialog(mDialog.getContext(), mAccount);
				mDialog.buildProgressDialog(loginingDialog).show();
				// Registered so dismiss() can close it through DataCenter even though this task
				// keeps no reference.
				DataCenter.getInstance().setLoginingDialog(loginingDialog);
			}
		}

		@Override
		public void onHttpSuccess(JSONObject all, String msg) throws JSONException {

			JSONObject data = all.optJSONObject("data");
			if (null != data) {
				UserBean userBean = doParseLoginRltInfo(data);
				doSucLogin(userBean);
				// The URL decides which success metric is recorded: the quick-login endpoint
				// counts as a guest login, anything else as a center login.
				if(Api.mBaseUrl.QUICK_LOGIN.equals(url)){
					DataUploadCenter.getInstance().setGuestLoginAcc();
				}else{
					DataUploadCenter.getInstance().setCenterLogin();
				}
			} else {
				// A reply without a data object goes through the full failure path with code "-1".
				onHttpFailure("-1", ResourceUtils.getValueStringByResId(mContext, "xianyugame_net_server_error"));
			}
		}

		@Override
		public void onHttpFailure(String code, String errorMsg) {
			super.onHttpFailure(code, errorMsg);

			if (null != loginUCListener) {
				loginUCListener.onFailure();
			}

			// The token is blanked before the UI refresh and dialog dismissal, so a redrawn login
			// screen sees no stored token.
			cleanUserInfo();
			cleanPassword(code);

			dismiss();

			Logger.e("-isAutoLogin- 自动登录 : "+ isAutoLogin );

			// Only auto logins fall back to showing the login UI, posted to the main thread with
			// its exceptions swallowed.
			if(isAutoLogin){

				DataCenter.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							// 自动登录失败,显示登录界面
							RegionFactory.getRegionMain(null).showLoginUI();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
			
			
			uploadFailLoginData("code:"+code+"; errorMsg:"+errorMsg);
		}

		@Override
		public void onHttpException(String errorMsg) {
			// Unlike onHttpFailure, this path skips the refresh by error code and the auto-login
			// fallback.
			if (null != loginUCListener) {
				loginUCListener.onFailure();
			}
			cleanUserInfo();
			uploadFailLoginData("Exception errorMsg:"+errorMsg);

			dismiss();
		}
	};


	/**
	 * Only asks the refresh listener to redraw, and only for codes "108" or "203"; the password
	 * field is cleared in cleanUserInfo.
	 */
	private void cleanPassword(String code) {
		// 特定错误码时刷新界面
		if (null != uiRefreshListener && ("108".equals(code) || "203".equals(code))) {
			uiRefreshListener.onRefreshUI();
		}
	}

	private void uploadFailLoginData(String message){
		// The same URL check as on success picks the guest or center failure metric.
		if(Api.mBaseUrl.QUICK_LOGIN.equals(url)){
			DataUploadCenter.getInstance().setGuestLoginFail(message);
		}else{
			DataUploadCenter.getInstance().setCenterLoginFail(message);
		}
	}

	private void dismiss(){
		// 关闭dialog
		if (null != mDialog) {
			mDialog.dismissProgressDialog();
		}
		// 关闭登录中的Dialog
		DataCenter.getInstance().dismissLoginingDialog();
	}

	/**
	 * Returns null if Gson parsing throws. Otherwise it stamps the task's type and falls back to
	 * the typed account when the reply has none.
	 */
	private UserBean doParseLoginRltInfo(JSONObject data) {

		UserBean userBean = null;

		try {
			userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
			if (null != userBean) {
				userBean.setType(type.getValue());

				// 返回的账号为空时,用登录的账号
				if (StringUtils.isEmpty(userBean.getAccount())) {
					userBean.setAccount(mAccount);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userBean;

	}

	/**
	 * The bean is stored in DataCenter before the listener runs, so the listener sees the new
	 * current user.
	 */
	private void doSucLogin(UserBean userBean) {
		DataCenter.getInstance().setCurrUserBean(userBean);
		if (null != loginUCListener) {

			// The mode reported to the listener is always XIANYU_LOGIN, whatever the task type.
			XianyuType.UCLoginMode xianyuMode = XianyuType.UCLoginMode.XIANYU_LOGIN;

			JSONObject jsonObject = new JSONObject();
			try {

				String token = userBean.getToken();

				jsonObject.put("uid", userBean.getXyid());
				jsonObject.put("token", token);
				jsonObject.put("userName", userBean.getUserName());
				jsonObject.put("loginMode", xianyuMode.getValue());
				jsonObject.put("account", userBean.getAccount());
				jsonObject.put("regSource", userBean.getRegSource());
				jsonObject.put("password", userBean.getPassword());

				// Checks the first five characters; e.g. "ccode9x" adds typeLeadCode "1". A token
				// shorter than five characters throws, and the catch reports onFailure.
				if (TextUtils.equals(token.substring(0, 5), "ccode")) {
					jsonObject.put("typeLeadCode", "1");
				}

				loginUCListener.onSuccess(xianyuMode.getValue(), jsonObject.toString(), isAutoLogin);

			} catch (Exception e) {
				e.printStackTrace();
				loginUCListener.onFailure();
			}

		}

		// Runs even when the listener was told onFailure.
		saveLoginInfo(userBean);
	}

	/**
	 * 保存用户登录信息
	 *
	 * @param userBean
	 */
	private void saveLoginInfo(UserBean userBean) {

		// Keyed by DataCenter's current account, not by mAccount; with no account nothing is
		// saved.
		String account = DataCenter.getInstance().getAccount();

		if (StringUtils.isEmpty(account)) {
			return;
		}

		String tokenByAccount = UtilTools.getTokenByAccount(account);

		// The account list is always updated. Example: a stored token "a1" and a new token "a1"
		// skip the save, while "b2" replaces it.
		UtilTools.updateAccountList(account);

		if (StringUtils.isEmpty(tokenByAccount) || !TextUtils.equals(userBean.getToken(), tokenByAccount)) {
			UtilTools.saveUserTokenAndXyid(account, userBean.getToken(), userBean.getXyid());
		}
	}

	private void cleanUserInfo(){
		// Clears the token and xyid stored for DataCenter's current account by writing empty
		// strings.
		UtilTools.saveUserTokenAndXyid(DataCenter.getInstance().getAccount(), "", "");

		DataCenter.getInstance().setLogined(false);
		// 登录失败清除密码缓存
		if (null != mDialog && mDialog instanceof MainDialog) {
			((MainDialog) mDialog).cleanPassword();
		}
	}
}
