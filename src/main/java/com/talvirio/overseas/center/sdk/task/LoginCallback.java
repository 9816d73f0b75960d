/*
 * Receives login outcomes and fans them out. On success it saves the user JSON without the
 * password to preferences. It then starts MergeLoginTask2 with the extension and the advertising
 * ID, notifies a regional SDK when one exists, and records Twitter logins for upload. Cancel and
 * both failure callbacks report code "-2" to DataCenter's total listener when it is set. The
 * overload that takes a login mode also records a Twitter failure. saveUCData fills gaps in the
 * current user bean from an extension JSON.
 */
package com.talvirio.overseas.center.sdk.task;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.merge.MergeLoginTask2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录之后 返回的监听
 *
 */
public class LoginCallback extends LoginUCListener {

	@Override
	public void onSuccess(int loginMode,String extension, boolean isAutoLogin) {

		Logger.i("---LoginCallback--onSuccess-loginMode-" + loginMode);

		Map<String, String> params = new HashMap<String, String>();

		// Fixed at "0" for every login passed to MergeLoginTask2.
		params.put("checkUpdate", "0");
		params.put("extension", extension);
		params.put("adId", DataCenter.getInstance().getAdvertisingId());

		// If extension is not valid JSON, the catch below skips everything after the parse: no
		// saved user, no merge login and no regional callback.
		try {

			// 保存xianyu用户信息，密码不保存
			JSONObject userJson = new JSONObject(extension);
			// Only the password key is dropped before the JSON is written under "loginUserJson".
			userJson.remove("password");
			Ut.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", userJson.toString());
			// 登录合并接口
			new MergeLoginTask2(params, isAutoLogin,loginMode).start();


			// 地区SDK登录
			BaseRegionCenter regionUCCenter = RegionFactory.getRegionUserCenter(null);
			// RegionFactory may return no regional user center, in which case the regional login
			// step is skipped.
			if (null != regionUCCenter) {
				regionUCCenter.regionLoginCallback(extension);
			}


			if(loginMode == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()){
				// twitter登录成功
				DataUploadCenter.getInstance().setTwitterLogin();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存用户信息
	 */
	private void saveUCData(String extension) {

		// Only fills account and regSource when the current bean lacks them and the extension has
		// them; existing values are never overwritten. With no current bean, a TOKEN_LOGIN bean is
		// created and stored.
		if (StringUtils.isEmpty(extension)) {
			return;
		}

		try {
			JSONObject json = new JSONObject(extension);
			String newAccount = json.optString("account", "");
			String newRegSource = json.optString("regSource", "");

			UserBean userBean = DataCenter.getInstance().getCurrUserBean();

			if (userBean == null) {
				userBean = new UserBean(XianyuType.UCTaskType.TOKEN_LOGIN);
			}

			String account = userBean.getAccount();
			String regSource = userBean.getRegSource();

			if (TextUtils.isEmpty(account) && !TextUtils.isEmpty(newAccount)) {
				userBean.setAccount(newAccount);
			}

			if (TextUtils.isEmpty(regSource) && !TextUtils.isEmpty(newRegSource)) {
				userBean.setRegSource(newRegSource);
			}

			DataCenter.getInstance().setCurrUserBean(userBean);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel() {
		IXianYuTotalListener iListener = DataCenter.getInstance().getXianYuTotalAdapter();
		if(null!=iListener){
			// A cancel is reported exactly like a failure, with code "-2".
			iListener.onLoginFailure("-2","失败");
		}

	}

	@Override
	public void onFailure() {
		IXianYuTotalListener iListener = DataCenter.getInstance().getXianYuTotalAdapter();
		if(null!=iListener){
			iListener.onLoginFailure("-2","失败");
		}


	}

	/**
	 * Not an override: like onFailure() it reports "-2", and it also records a Twitter failure
	 * when loginMode is the Twitter mode.
	 */
	public void onFailure(int loginMode) {
		IXianYuTotalListener iListener = DataCenter.getInstance().getXianYuTotalAdapter();
		if(null!=iListener){
			iListener.onLoginFailure("-2","失败");
		}
		if(loginMode == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()){
			// twitter登录失败
			DataUploadCenter.getInstance().setTwitterLoginFail();
		}
	}
}
