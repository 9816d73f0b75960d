// Stands in for the Twitter login plugin ThirdLoginManager loads by class name (the name CustomerCenterPresenter checks)
// and calls by reflection; LineLogin, its subclass, stands in for the LINE one. Sign-in answers at once for the stand-in's signed-in user: login through the
// SDK's LoginUCListener, binding through ThirdBind. Sharing hands an ACTION_SEND intent to the system.
package com.xianyu.login.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdBind;
import com.talvirio.overseas.center.sdk.task.LoginCallback;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class TwitterLogin {
	/** The user signed in at Twitter / LINE; result 0 signs in, 1 cancels, 2 fails. A test may change them. */
	public static String userId = String.valueOf(System.currentTimeMillis()), userName = "Player";
	public static int result;
	private Activity activity;

	public void init(Application application, Map<String, String> config) {
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	protected int mode() {
		return XianyuType.UCLoginMode.TWITTER_LOGIN.getValue();
	}

	public void onLogin(boolean isLogin) {
		int mode = mode();
		LoginUCListener listener = DataCenter.getInstance().getLoginUCListener();
		if (result != 0) {
			if (!isLogin) new ThirdBind().reqBindFail(mode);
			else if (listener == null) return;
			else if (result == 1) listener.onCancel();
			else if (listener instanceof LoginCallback) ((LoginCallback) listener).onFailure(mode);
			else listener.onFailure();
			return;
		}
		try {
			JSONObject ext = new JSONObject();
			ext.put("uid", userId);
			ext.put("token", UUID.randomUUID().toString());
			ext.put("userName", userName);
			ext.put("loginMode", mode);
			if (!isLogin) new ThirdBind().reqBind(ext.toString(), mode);
			else if (listener != null) listener.onSuccess(mode, ext.toString(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// sign-in answers at once, nothing comes back here
	}

	public void onshareTextTwitter(String text, String url) {
		share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url));
	}

	public void shareImage(String text, File file) {
		share(new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
	}

	private void share(Intent intent) {
		if (activity != null) activity.startActivity(Intent.createChooser(intent, null));
	}
}
