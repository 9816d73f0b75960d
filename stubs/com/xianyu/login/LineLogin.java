// Stands in for the LINE login plugin ThirdLoginManager loads by class name (the name CustomerCenterPresenter checks);
// it signs in as the Twitter stand-in does, in LINE's login mode.
package com.xianyu.login;

import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.xianyu.login.twitter.TwitterLogin;

public class LineLogin extends TwitterLogin {
	@Override
	protected int mode() {
		return XianyuType.UCLoginMode.LINE_LOGIN.getValue();
	}
}
