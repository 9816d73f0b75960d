/*
 * Sends the bind request in params to the V2 bind endpoint and reacts to the result. On success it
 * marks the session as bound in DataCenter, asks the optional listener to refresh its UI, and
 * reports a Google or Facebook bind to DataUploadCenter. On failure it signs out of the provider
 * that bindState names, and for error code "1011" it shows a toast whose text depends on that
 * provider. Construct the task with its parameters, then call start once.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.task.BaseTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定游戏账号与渠道账号
 */
public class BindTask implements BaseTask
{
	/**
	 * Login mode value, compared with XianyuType.UCLoginMode values. It picks which provider is
	 * reported on success or signed out on failure, and any other value only changes the failure
	 * toast text.
	 */
	private int bindState;
	private Context mContext;
	private UCRefreshListener ucRefreshListener;
	
	private Map<String, String> params;
	private HttpListener httpListener = new HttpListener()
	{
		@Override
		public void onHttpSuccess(JSONObject json, String content) throws JSONException
		{
			// Set before onRefreshUI runs, so anything the refresh reads from DataCenter already
			// shows the bound state.
			DataCenter.getInstance().setBindState(DataCenter.getInstance().getTRUE());
			if(ucRefreshListener != null)
			{
				ucRefreshListener.onRefreshUI();
			}

			if(bindState == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()){
				DataUploadCenter.getInstance().setBindGoogle();
			}else if(bindState == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()){
				DataUploadCenter.getInstance().setBindFaceBook();
			}

		}

		@Override
		public void onHttpFailure(String errCode, String errorMsg)
		{
			// The provider session is signed out whatever the error code, so a failed bind does
			// not leave that provider signed in.
			if(bindState == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()){
				TotalManager.getInstance().onGoogleSignOut();
			}else if(bindState == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()){
				FacebookManager.getInstance().logout();
			}

			// Only code "1011" gives the user feedback here; every other failure ends silently
			// after the sign-out.
			if (!StringUtils.isEmpty(errCode) && TextUtils.equals(errCode, "1011") )
			{
				String errMsg = "";
				if(bindState == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()){
					// The string id is looked up by name with mContext, but the text is resolved
					// through DataCenter's activity, so that activity must be set.
					errMsg = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext,
							"xianyugame_bind_fall_gg"));
				}else if(bindState == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()){
					errMsg = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext,
							"xianyugame_bind_fall_fb"));
				}else{
					errMsg = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext,
							"xianyugame_social_bind_fall"));
				}

				Toast.makeText(DataCenter.getInstance().getActivity(), errMsg,
						Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	public BindTask(Context context, Map<String, String> params, int bindState, UCRefreshListener l)
	{
		mContext = context;
		this.params = params;
		this.bindState = bindState;
		this.ucRefreshListener = l;
	}

	@Override
	public void start()
	{
		final String url = Api.mFuseUrl.V2_BIND;
		// The method name comes from the URL and is written into the caller's map itself, so the
		// map given to the constructor gains a "method" entry.
		params.put("method", Api.getMethodName(url));
		HttpManagerCreater.createOkhttpManager(httpListener).sendHttpJsonRequest(url, params);
	}
}
