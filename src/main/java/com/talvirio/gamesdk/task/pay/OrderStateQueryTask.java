/*
 * Asks the server for an order's payment state and passes the outcome to every IPayStateByGone
 * listener registered with ApiCenterFuse. start stores the params and the listener list in fields
 * that the shared HTTP callback reads later. It then posts an OrderStateQueryReqInfo to the status
 * URL on a new cached thread pool. doPayResult maps the returned "data" status to failure or
 * success callbacks. The cancel report and the popup are posted to the main thread.
 */
package com.talvirio.gamesdk.task.pay;

import android.text.TextUtils;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.task.popup.PopUpReqInfo;
import com.talvirio.gamesdk.task.popup.PopUpTask;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class OrderStateQueryTask {

    private XHHDPayParams paramsState = null;

    /**
     * Fetched again on each start and possibly null, so every loop checks it first.
     */
    private List<IPayStateByGone> list;

    public void start(XHHDPayParams params) {
        this.paramsState = params;
        list = ApiCenterFuse.getInstance().getPayState();
        // With no params, no request is sent and every listener's failure callback is called with
        // the null params.
        if (paramsState != null) {
            OrderStateQueryReqInfo reqInfo = new OrderStateQueryReqInfo(params);
            String url = DataCenterFuse.getInstance().getStatusUrl();
            new HttpJsonTask(url, reqInfo.toJson(), true, listener).executeOnExecutor(Executors.newCachedThreadPool());
        } else {
            XHHDLogger.getInstance().setTesting(0, 4, "订单状态查询异常，订单为空");
            if (list != null) {
                for (IPayStateByGone state : list) {
                    state.getPayResultByFailed(paramsState);
                }
            }
        }

    }

    private final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpSuccess(JSONObject jsonObject) {
            doPayResult(jsonObject);
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            XHHDLogger.getInstance().e("支付失败 code：" + code + "; errorMsg : " + errorMsg);
            if (list != null) {
                for (IPayStateByGone state : list) {
                    state.getPayResultByFailed(paramsState);
                }
            }
        }
    };

    /**
     * Status "1" (order created, not paid) is reported as failure and also logs a cancel_payment
     * event. "2" (paid) and "3" (completed) are reported as success and may show a popup. Any
     * other value, such as "4" or a missing key (optString gives ""), triggers no callback.
     */
    private void doPayResult(JSONObject jsonObject) {
        String data = jsonObject.optString("data");
        if (TextUtils.equals(data, "1")) {
            XHHDLogger.getInstance().i("----支付状态: 生成订单");
            if (list != null) {
                for (IPayStateByGone state : list) {
                    state.getPayResultByFailed(paramsState);
                }
            }
            reportPayCancel();
        } else if (TextUtils.equals(data, "2") || TextUtils.equals(data, "3")) {
            XHHDLogger.getInstance().i("----支付状态: status = " + data + "->[1.生成订单 2.订单已付款 3.订单完成（回调CP成功） 4.回调CP失败]");
            if (list != null) {
                for (IPayStateByGone state : list) {
                    state.getPayResultBySuc(paramsState);
                }
            }
            //弹窗
            onPopUp();
        }
    }

    private void reportPayCancel() {
        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                XUser.getInstance().getDataReportTask().logEvent("cancel_payment", null);
            }
        });
    }

    /**
     * Shown only when DataCenterFuse's isPayPopUp flag is set. It is started on the main thread at
     * the pay position for the queried order's id.
     */
    private void onPopUp() {
        if (DataCenterFuse.getInstance().isPayPopUp) {
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    PopUpTask popUpTask = new PopUpTask();
                    popUpTask.start(PopUpReqInfo.POSITION.PAY_POSITION, paramsState.getOrderID());
                }
            });
        }
    }
}
