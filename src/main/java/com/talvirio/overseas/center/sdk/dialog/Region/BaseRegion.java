/*
 * Base for region handlers: reports a finished login to the game's registered listener and opens
 * the main login dialog on the activity held in DataCenter.
 */
package com.talvirio.overseas.center.sdk.dialog.Region;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;

public class BaseRegion {
	
	
	/**
	 * 登录回调给CP
	 * @param uid
	 * @param token
	 */
	public void onCallbackCP(String uid, String token) {
		//通知CP登陆结果
		IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
		// With no listener registered, the login result is dropped and nothing is logged.
		if (xianYuTotalAdapter != null) {
			Logger.d("---登录成功,回调给CP---");
            xianYuTotalAdapter.onLoginSuccess(uid, token);
        }
	}
	
	/**
	 * 展示登录UI
	 */
	public void showLoginUI() {
		new XianyuLoginMainDialog(DataCenter.getInstance().getActivity()).show();
	}
	
}
