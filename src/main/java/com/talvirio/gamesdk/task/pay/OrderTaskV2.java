/*
 * Newer order flow that posts an OrderReqInfo to the V2 order URL and routes on whether the
 * response holds an order URL. It hands off either to an IPay plugin or to a ViewShellActivity web
 * page. A progress dialog is shown and hidden on the main thread around the request.
 * XPay.setPayConduct(false) is called on HTTP failure, on the direct plugin path and when the
 * order URL is empty. The URL-based payment paths leave it unchanged.
 */
package com.talvirio.gamesdk.task.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.view.ViewShellActivity;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class OrderTaskV2 {

    private XHHDPayParams payParams;
    private IPay payPlugin;
    private BaseFunction baseFunction;

    public void start(XHHDPayParams paramts, IPay payPlugin) {
        this.payParams = paramts;
        this.payPlugin = payPlugin;
        baseFunction = new BaseFunction();
        OrderReqInfo reqInfo = new OrderReqInfo(paramts);
        String url = DataCenterFuse.getInstance().getOrderUrlV2();
        new HttpJsonTask(url, reqInfo.toJson(), true, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }

    private final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpStart() {
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    baseFunction.showProgressDialog(DataCenterFuse.getInstance().getActivity(), "正在获取订单号，请稍等...");
                }
            });
        }

        @Override
        public void onHttpSuccess(JSONObject jsonObject) {
            doOrderPay(jsonObject);
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            XPay.getInstance().setPayConduct(false);
            XHHDLogger.getInstance().e("下单失败 code：" + code + "; errorMsg : " + errorMsg);
        }

        @Override
        public void onHttpFinish() {
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    baseFunction.hideProgressDialog(DataCenterFuse.getInstance().getActivity());
                }
            });
        }
    };

    /**
     * isNull is true when "orderUrl" is missing or JSON null; in that case payment goes straight
     * to the plugin with orderNo and extension. Otherwise a non-empty URL is written into the
     * params. It then goes to the plugin if isNewPayment() is true, or to ViewShellActivity if
     * not. For example, {"orderNo":"A1","orderUrl":""} is not null but empty, so only
     * setPayConduct(false) runs.
     */
    private void doOrderPay(JSONObject jsonObject) {
        JSONObject obj = jsonObject.optJSONObject("data");
        final String orderNo = obj.optString("orderNo");
        // Recorded before branching, so XPay holds the order number even when no payment path
        // follows.
        XPay.getInstance().setXyOrderNo(orderNo);
        if (obj.isNull("orderUrl")) {
            String extension = obj.optString("extension");
            payParams.setOrderID(orderNo);
            payParams.setExtension(extension);
            XHHDLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + orderNo + "; Extension" + extension);
            XHHDLogger.getInstance().i("===========获取订单号结束===========");
            XPay.getInstance().setPayConduct(false);
            // With a null plugin the params are updated but no payment starts.
            if (payPlugin != null) {
                payPlugin.pay(payParams);
            }
        } else {
            final String orderUrl = obj.optString("orderUrl");
            if (!TextUtils.isEmpty(orderUrl)) {
                payParams.setOrderID(orderNo);
                payParams.setOrderUrl(orderUrl);
                if (payPlugin != null && payPlugin.isNewPayment()) {
                    payPlugin.pay(payParams);
                } else {
                    Activity context = DataCenterFuse.getInstance().getActivity();
                    Intent intent = new Intent(context, ViewShellActivity.class);
                    intent.putExtra("purchase", "purchase");
                    intent.putExtra("web_url", orderUrl);
                    intent.putExtra("XHHDPayParams", payParams);
                    context.startActivity(intent);
                }
            } else {
                XPay.getInstance().setPayConduct(false);
            }
        }
    }
}
