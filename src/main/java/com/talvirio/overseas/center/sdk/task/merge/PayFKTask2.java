/*
 * Creates a payment order through the V2 endpoint and sends the response either to a store or
 * third-party purchase or to an H5 page. The choice depends only on whether "orderUrl" is null in
 * the response data: an absent or null orderUrl means a purchase built from the nested extension
 * object. As in the first version, every dead end closes the LoadingDialog and resets pay state,
 * and exceptions and HTTP errors are reported to the total adapter.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.LoadingDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.task.BaseTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * V2 创建支付订单任务
 *
 */
public class PayFKTask2 implements BaseTask {
    private Map<String, String> paramsMap;
    private HttpListener httpListener;
    /**
     * Created in onHttpStart and set to null by dismiss, so purchaseInApp receives the live dialog
     * only if nothing closed it first.
     */
    private LoadingDialog loadingDialog;

    private static final String IS_THIRD_PAY = "100";

    public PayFKTask2(Map<String, String> paramsMap) {
        httpListener = new HttpListener() {
            @Override
            public void onHttpStart() {
                loadingDialog = new LoadingDialog();
                loadingDialog.show();
            }

            @Override
            public void onHttpSuccess(JSONObject jsonObject, String msg) throws JSONException {
                // One try covers the whole response. A missing "data" object makes the first
                // optString call throw, which lands in the catch and reports onPayError.
                try {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    final String orderNo = jsonObject1.optString("orderNo");
                    DataCenter.getInstance().setOrderNo(orderNo);
                    // isNull is true both when orderUrl is missing and when it is JSON null, so
                    // either case takes the purchase path. Any other value, including an empty
                    // string, takes the H5 branch.
                    if (jsonObject1.isNull("orderUrl")) {
                        // Here extension is a nested JSON object, not a string to parse. A string
                        // or missing value gives null and ends in the no-payment-info branch.
                        JSONObject extension = jsonObject1.optJSONObject("extension");
                        if (extension != null) {
                            final String skuid = extension.optString("channelProductId");
                            final String channelProductName = extension.optString("channelProductName");

                            Logger.i("---skuid-- " + skuid);
                            if (!StringUtils.isEmpty(skuid)) {
                                DataCenter.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same third-party switch as PayFKTask: the dialog is
                                        // closed first because it is not passed on, then
                                        // ThirdPayManager gets the product and the order.
                                        if (IS_THIRD_PAY.equals(DataCenter.getInstance().getSupportThirdPay())) {
                                            Logger.i("第三方支付code：" + IS_THIRD_PAY);
                                            dismiss();
                                            BaseRegionPay.setPay_state(0);
                                            ThirdPayManager.getInstance().pay(skuid, channelProductName, orderNo);
                                        } else {
                                            Logger.i("google支付");
                                            // Passes the dialog to the in-app purchase, which is
                                            // then responsible for closing it; pay state stays
                                            // set.
                                            TotalManager.getInstance().purchaseInApp(skuid, orderNo, loadingDialog);
                                        }
                                    }
                                });
                            } else {
                                dismiss();
                                BaseRegionPay.setPay_state(0);
                                Logger.e("无法支付，skuid为空");
                            }
                        } else {
                            dismiss();
                            BaseRegionPay.setPay_state(0);
                            Logger.e("---无法支付----extension为空--没有支付信息----");
                        }
                    } else {
                        // The dialog is closed before orderUrl is checked, so both outcomes below
                        // run with it hidden.
                        dismiss();
                        final String orderUrl = jsonObject1.optString("orderUrl");
                        // optString can still yield an empty string, for example from {"orderUrl":
                        // ""}. That case resets pay state instead of opening an empty page.
                        if (TextUtils.isEmpty(orderUrl)) {
                            BaseRegionPay.setPay_state(0);
                            Logger.e("---无法使用第三方渠道支付--orderUrl为空--");
                        } else {
                            Logger.e("---使用第三方渠道支付----");
                            DataCenter.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.e("调用WebView");
                                    DataCenter.getInstance().setH5WebView(orderUrl);
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // Errors while handling the response are reported as onPayError, the same
                    // callback that onHttpException uses.
                    dismiss();
                    BaseRegionPay.setPay_state(0);
                    e.printStackTrace();
                    IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
                    if (null != xianYuTotalAdapter) {
                        xianYuTotalAdapter.onPayError();
                    }
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                Logger.e("--PayFKTask2--" + "code: " + code + "   --errorMsg: " + errorMsg);
                super.onHttpFailure(code, errorMsg);
                // Pay state is reset and the dialog closed before the adapter is told of the
                // failure.
                BaseRegionPay.setPay_state(0);
                dismiss();
                IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
                if (null != xianYuTotalAdapter) {
                    xianYuTotalAdapter.onPayFailure();
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                Logger.e("--PayFKTask2--" + "  --errorMsg: " + errorMsg);
                super.onHttpException(errorMsg);
                dismiss();
                BaseRegionPay.setPay_state(0);

                IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
                if (null != xianYuTotalAdapter) {
                    xianYuTotalAdapter.onPayError();
                }
            }
        };

        // A null map becomes empty so start always sends a map.
        if (null != paramsMap) {
            this.paramsMap = paramsMap;
        } else {
            this.paramsMap = new HashMap<String, String>();
        }
    }

    @Override
    public void start() {
        // 下单前取消补单定时器
        TotalManager.getInstance().onCancelTimer();

        // 请求生成订单
        HttpManagerCreater.createOkhttpManager(httpListener).sendHttpJsonRequest(Api.mFuseUrl.V2_PAY_ORDER, paramsMap);
    }

    /**
     * Setting the field to null makes repeated calls harmless: a second call finds null and does
     * nothing.
     */
    private void dismiss() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
