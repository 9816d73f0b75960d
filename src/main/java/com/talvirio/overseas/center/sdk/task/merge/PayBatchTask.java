/*
 * Posts an already built JSON string of orders to the batch pay endpoint and ignores the response.
 * Its only effect is to reset the shared pay state in BaseRegionPay to 0 when the request
 * finishes.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.app.Activity;

import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.task.BaseTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量上传订单
 */
public class PayBatchTask implements BaseTask
{
	private String json;
	private Activity mActivity;
	
	public PayBatchTask(Activity activity, String json)
	{
		mActivity = activity;
		this.json = json;
	}
	@Override
	public void start()
	{
		HttpUtils.postJson(mActivity, Api.mFuseUrl.PAY_BATCH, json, new HttpListener()
		{
			@Override
			public void onHttpStart()
			{
			}
			
			@Override
			public void onHttpSuccess(JSONObject json, String datasJson) throws JSONException
			{
			}
			
			@Override
			public void onHttpFinish()
			{
				// The reset happens in onHttpFinish, while the start, success, failure and
				// exception handlers stay empty.
				BaseRegionPay.setPay_state(0);
			}
			
			@Override
			public void onHttpFailure(String errCode, String errMsg)
			{
			}
			
			@Override
			public void onHttpException(String exception)
			{
				
			}
		});
	}
}
