/*
 * Places a payment order, then hands the result either to the caller's OnPay or to a web purchase
 * page. start stores the params and the callback, builds an OrderReqInfo and posts it to the order
 * URL on a new cached thread pool. The HTTP callbacks show a progress dialog on start and hide it
 * on finish, both on the main thread. On success, the response's data object is parsed into an
 * XhhdOrderBean and doOrderPay chooses the route on the main thread.
 */
package com.talvirio.gamesdk.task.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.bean.XhhdOrderBean;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.tools.XianyuDuTools;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.view.ViewShellActivity;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTask {
    /**
     * Value the response's checkY must equal; together with the flag check, it selects the direct
     * OnPay route.
     */
    private final String FLAGYY = "r";
    private XHHDPayParams payParams;
    private BaseFunction baseFunction;
    /**
     * Assigned in start before the request is sent, because the success path calls it later from a
     * main-thread runnable.
     */
    private OnPay onPays;

    public void start(XHHDPayParams paramts, OnPay onPay) {
        this.payParams = paramts;
        this.onPays = onPay;
        // Created before the request is sent so that onHttpStart has an instance for showing the
        // progress dialog.
        baseFunction = new BaseFunction();
        OrderReqInfo reqInfo = new OrderReqInfo(paramts);
        String url = DataCenterFuse.getInstance().getOrderUrl();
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
            final XhhdOrderBean xyduOrderBean = parseOrderResult(jsonObject);
            doOrderPay(xyduOrderBean);
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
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
     * Copies extension, orderNo, checkY, flag and orderUrl from the response's "data" object into
     * a new bean; optString turns missing keys into "". If "data" is absent or not an object,
     * getJSONObject throws. The stack trace is printed and the bean is returned with none of these
     * fields set.
     */
    private XhhdOrderBean parseOrderResult(JSONObject jsonObject) {
        XhhdOrderBean xyduOrderBean = new XhhdOrderBean();
        try {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            String extension = dataObj.optString("extension");
            String orderNo = dataObj.optString("orderNo");
            String checkY = dataObj.optString("checkY");
            String flag = dataObj.optString("flag");
            String orderUrl = dataObj.optString("orderUrl");

            XHHDLogger.getInstance().setTesting(4086, 3, "---->>>>>>>>get order success. the info flag is :" + flag + "\t check:" + checkY);
            xyduOrderBean.setFlag(flag);
            xyduOrderBean.setCheckY(checkY);
            xyduOrderBean.setExtension(extension);
            xyduOrderBean.setOrder(orderNo);
            // The order URL is stored through setOthers, and doOrderPay reads it back with
            // getOthers as the web page address.
            xyduOrderBean.setOthers(orderUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return xyduOrderBean;
    }

    /**
     * Posted to the main thread, it first records the order number in XPay. If checkY equals
     * FLAGYY and the hex encoding of flag matches the expected constant, it writes the order id
     * and extension into payParams and calls onPays.onPay. Otherwise, if an order URL is present,
     * it opens ViewShellActivity with that URL and the params as intent extras. If neither holds,
     * nothing more happens. The try covers only the posting, not exceptions inside run.
     */
    private void doOrderPay(final XhhdOrderBean order) {
        XHHDLogger.getInstance().i("===========开始获取订单===========");
        try {
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (order != null) {
                        XPay.getInstance().setXyOrderNo(order.getOrder());
                        if (TextUtils.equals(order.getCheckY(), FLAGYY)
                                && TextUtils.equals(XianyuDuTools.encodeHex(order.getFlag()), "307866663135")) {
                            payParams.setOrderID(order.getOrder());
                            payParams.setExtension(order.getExtension());
                            XHHDLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + order.getOrder() + "; Extension" + order.getExtension());
                            XHHDLogger.getInstance().i("===========获取订单号结束===========");
                            onPays.onPay(payParams);
                        } else if (!TextUtils.isEmpty(order.getOthers())) {
                            payParams.setOrderID(order.getOrder());
                            Intent intent = new Intent(DataCenterFuse.getInstance().getActivity(), ViewShellActivity.class);
                            intent.putExtra("purchase", "purchase");
                            intent.putExtra("web_url", order.getOthers());
                            intent.putExtra("XHHDPayParams", payParams);
                            DataCenterFuse.getInstance().getActivity().startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            XHHDLogger.getInstance().e("-----" + e.toString());
        }
    }

    /**
     * Receives the pay params once they carry the server's order id and extension.
     */
    public interface OnPay {
        void onPay(XHHDPayParams payParams);
    }
}
