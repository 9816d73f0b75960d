/*
 * Abstract base for region login strategies. Subclasses supply the channel list, the float view,
 * view setup and a login dispatch keyed by an integer type. The base implements the profile-read
 * listener and forwards success, error and cancel to the login listener held in DataCenter.
 * Subclasses record the chosen mode in a shared static before starting a third-party login, and
 * the success callback reports that mode.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import com.facebook.FacebookException;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.BaseRegion;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;

import java.util.List;

public abstract class BaseRegionMain extends BaseRegion implements ReadProfileListener {

	/**
	 * Static, so one value is shared by every subclass and instance. It must be set before a
	 * profile success arrives, because the success callback calls getValue on it.
	 */
	protected static XianyuType.UCLoginMode mLoginMode;

	public abstract List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> regionChannels);

	public abstract void initFloatView();

	public abstract void initRegionView();

	public abstract void initRegionLogin(int loginType, BaseDialog baseDialog);

	public void initLoginRegist() {
	}

	/** facebook回调 */
	@Override
	public void onReadProfileSuccess(ExtUserBean extUserBean, String token) {
		// When DataCenter holds no login listener, each of the three callbacks does nothing and
		// the result is dropped.
		LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
		if (loginUCListener != null) {
			// Reports the mode stored by the most recent login dispatch together with the token
			// received.
			loginUCListener.onSuccess(mLoginMode.getValue(), token, false);
		}
	}

	@Override
	public void onReadProfileError(FacebookException e) {
		LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
		if (loginUCListener != null) {
			loginUCListener.onFailure();
		}
	}

	@Override
	public void onReadProfileCancel() {
		LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
		if (loginUCListener != null) {
			loginUCListener.onCancel();
		}
	}

}
