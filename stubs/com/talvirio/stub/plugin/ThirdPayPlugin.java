// Stands in for the third-party pay plugin ThirdPayManager loads by class name and calls by reflection. It answers unpaid
// (onPayFailure through the SDK's listener); only a test may set paid, and then the order goes to the SDK's delivery
// request (PayFKTask.payVerify) with a receipt for it.
package com.talvirio.stub.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.task.merge.PayFKTask;

import org.json.JSONObject;

public class ThirdPayPlugin {
	static boolean paid;
	private Activity activity;

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void pay(String sku, String name, String orderNo) {
		if (paid && activity != null) {
			try {
				String channelOrderNo = "TP" + System.currentTimeMillis();
				JSONObject receipt = new JSONObject().put("orderId", channelOrderNo).put("productId", sku).put("productName", name).put("orderNo", orderNo);
				new PayFKTask().payVerify(activity, orderNo, channelOrderNo, receipt.toString());
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
		if (listener != null) listener.onPayFailure();
		BaseRegionPay.setPay_state(0);
	}

	public void onCreate(Bundle savedInstanceState) {}
	public void onStart() {}
	public void onResume() {}
	public void onRestart() {}
	public void onPause() {}
	public void onNewIntent(Intent intent) {}
	public void onStop() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onDestroy() {
		activity = null;
	}
}
