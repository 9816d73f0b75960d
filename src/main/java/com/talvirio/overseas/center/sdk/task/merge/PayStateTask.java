/*
 * Asks the server for the payment state of the order number that DataCenter holds when the task is
 * built, and turns the reply into a success, failure or error callback on the adapter that
 * DataCenter supplies. start() sends the request with httpListener as its callback. Statuses 2 and
 * 3 go through resultReduction, which reports success and records the payment with
 * DataUploadCenter. Statuses 1 and 4, a null body and HTTP failures report failure, and an HTTP
 * exception reports an error.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.BaseTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测订单付款结果
 */

public class PayStateTask implements BaseTask {
    /**
     * Reads the listener field, which start() assigns before it sends the request, so the
     * callbacks see the current adapter.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpStart() {
        }

        @Override
        public void onHttpSuccess(JSONObject data, String url) throws JSONException {
            if (data != null) {
                // optString gives an empty string when "data" is missing, and that value, like any
                // status other than 1 to 4, matches no branch, so no callback fires at all.
                String status = data.optString("data");

                /* 1	生成订单
                 * 2	订单已付款
                 * 3	订单完成（回调cp成功）
                 * 4	订单完成（回调cp失败）
                 */
                if (TextUtils.equals(status, "1")) {
                    Logger.i("----PayResultBySuccess: status : 生成订单");
                    if (listener != null) {
                        listener.onPayFailure();
                    }
                } else if (TextUtils.equals(status, "2")) {
                    Logger.i("----PayResultBySuccess: status : 订单已付款");
                    // Paid but not yet confirmed to the CP still counts as success for the caller.
                    resultReduction();
                } else if (TextUtils.equals(status, "3")) {
                    Logger.i("----PayResultBySuccess: status : 订单完成（回调CP成功）");
                    resultReduction();
                } else if (TextUtils.equals(status, "4")) {
                    Logger.i("----PayResultBySuccess: status : 订单完成（回调CP失败）");
                    if (listener != null) {
                        listener.onPayFailure();
                    }
                }
            } else {
                Logger.e("----PayResultBySuccess: data json is null");
                if (listener != null) {
                    listener.onPayFailure();
                }
            }
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            super.onHttpFailure(code, errorMsg);
            if (listener != null) {
                listener.onPayFailure();
            }
        }

        @Override
        public void onHttpException(String errorMsg) {
            super.onHttpException(errorMsg);
            if (listener != null) {
                listener.onPayError();
            }
        }
    };

    /**
     * Captured once in the constructor, so a later order number in DataCenter is not seen by this
     * instance.
     */
    private String orderID;
    private IXianYuTotalListener listener;

    public PayStateTask() {
        orderID = DataCenter.getInstance().getOrderNo();
    }

    @Override
    public void start() {
        // An empty order number ends the task without a request and without notifying any
        // listener.
        if (StringUtils.isEmpty(orderID)) {
            Logger.e("-PayStateTask-    orderID为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The extension parameter is always sent, and always as an empty string.
        params.put("extension", "");
        params.put("orderNo", orderID.trim());
        // Must be assigned before the request is sent, because the callbacks in httpListener read
        // this field.
        listener = DataCenter.getInstance().getXianYuTotalAdapter();
        HttpManagerCreater.createOkhttpManager(httpListener).sendHttpJsonRequest(Api.mFuseUrl.PAY_STATE, params);
    }

    /**
     * Gets the adapter again from DataCenter rather than using the field. If there is no
     * PayInfoBean, success is still reported with a PayFKBean whose order and product IDs are
     * never set, and no payment is recorded.
     */
    private void resultReduction() {
        IXianYuTotalListener fkListener = DataCenter.getInstance().getXianYuTotalAdapter();
        PayInfoBean payBean = DataCenter.getInstance().getPayInfoBean();
        if (fkListener != null) {
            PayFKBean bean = new PayFKBean();
            if (payBean!=null) {
                bean.setOrderID(payBean.getCpOrderID());
                bean.setProductID(payBean.getProductID());
            }
            fkListener.onPaySuccess(bean);
        }
        if (payBean !=null){
            DataUploadCenter.getInstance().setPayAcc(payBean);
        }
    }
}
