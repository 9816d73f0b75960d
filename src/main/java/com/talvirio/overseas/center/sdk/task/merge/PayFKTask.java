/*
 * Creates a payment order on the server and uses the response to start a store purchase, a
 * third-party payment or an H5 payment page. start cancels the replenishment timer and sends
 * paramsMap to the order endpoint. The HTTP manager then drives the listener built in the
 * constructor: it shows a LoadingDialog when the request starts and reads the order fields on
 * success. On every path that cannot go on, the dialog is closed and BaseRegionPay's pay state is
 * reset to 0, and HTTP failures and exceptions are also reported to the registered total adapter.
 * payVerify is a separate entry point that builds the verification parameters for a finished
 * purchase and hands them to PayVerifyTask.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayFKResDataBean;
import com.talvirio.overseas.center.sdk.dialog.LoadingDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.PayFKListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.task.BaseTask;
import com.talvirio.overseas.center.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建支付订单任务
 */

public class PayFKTask implements BaseTask {
    private Activity mActivity;

    /**
     * Request body for the order call; the Activity constructor replaces a null map with an empty
     * one.
     */
    private Map<String, String> paramsMap;
    /**
     * Built once in each constructor and handed to the HTTP manager in start; all response
     * handling lives in its callbacks.
     */
    private HttpListener httpListener;

    /**
     * Created in onHttpStart and shared by the callbacks. dismiss hides it but keeps the
     * reference. On the in-app purchase path it is passed to purchaseInApp instead of being closed
     * here.
     */
    private LoadingDialog loadingDialog;

    /**
     * checkY must equal this value, and the flag check must also pass, for the native purchase
     * path; any other checkY sends the order to the H5 page.
     */
    private final String FLAGYY = "r";

    /**
     * Compared with DataCenter's getSupportThirdPay value to choose ThirdPayManager instead of the
     * in-app purchase.
     */
    private static final String IS_THIRD_PAY = "100";

    /**
     * Builds the same response listener as the three-argument constructor but sets no activity and
     * no params.
     */
    public PayFKTask() {
        httpListener = new HttpListener() {
            @Override
            public void onHttpStart() {
                // Runs when the request begins, so the dialog stays visible for the whole round
                // trip until a callback or the purchase flow closes it.
                loadingDialog = new LoadingDialog();
                loadingDialog.show();
            }

            @Override
            public void onHttpSuccess(JSONObject jsonObject, String msg) throws JSONException {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");

                // Without a "data" object there is nothing to pay for, so the final else only
                // closes the dialog and resets pay state.
                if (null != jsonObject1) {
                    try {
                        // A Gson error here, or a JSON error from parsing extension below, lands
                        // in the catch, which also closes the dialog and resets pay state.
                        PayFKResDataBean payFKResDataBean = GsonUtil.parseJsonWithGson(jsonObject1.toString(),
                                PayFKResDataBean.class);
                        if (null != payFKResDataBean) {
                            final String extension = payFKResDataBean.getExtension();
                            final String orderNo = payFKResDataBean.getOrderNo();
                            String checkY = payFKResDataBean.getCheckY();
                            String flag = payFKResDataBean.getFlag();
                            final String orderUrl = payFKResDataBean.getOrderUrl();
                            Logger.i("---extension-- " + extension);
                            // The order number is stored globally before any branching, so it is
                            // set even when the response leads to the H5 page or stops early.
                            DataCenter.getInstance().setOrderNo(orderNo);

                            //需要拉起支付 跳转支付
                            if (TextUtils.equals(checkY, FLAGYY) && TextUtils.equals(SDKTools.encodeHex(flag), "307866663135")) {
                                // Reached only when checkY equals FLAGYY and the hex encoding of
                                // flag equals the fixed constant. If either check fails, the outer
                                // else opens the H5 page instead.
                                if (StringUtils.isEmpty(extension)) {
                                    dismiss();
                                    BaseRegionPay.setPay_state(0);
                                    Logger.e("---无法支付-----extension为空--没有支付信息------");
                                } else {
                                    // extension arrives as a JSON string and is parsed here.
                                    // optString returns "" for a missing key, so a missing
                                    // channelProductId ends in the empty-skuid branch.
                                    JSONObject extensionObj = new JSONObject(extension);
                                    final String skuid = extensionObj.optString("channelProductId");
                                    final String channelProductName = extensionObj.optString("channelProductName");
                                    Logger.i("---skuid-- " + skuid);
                                    if (!StringUtils.isEmpty(skuid)) {
                                        // Posts the purchase to the main thread through
                                        // DataCenter. skuid, channelProductName and orderNo are
                                        // final so the Runnable can capture them.
                                        DataCenter.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The dialog is not handed on in this route, so it
                                                // is closed and pay state is reset before
                                                // ThirdPayManager takes over.
                                                if (IS_THIRD_PAY.equals(DataCenter.getInstance().getSupportThirdPay())) {
                                                    Logger.i("第三方支付code：" + IS_THIRD_PAY);
                                                    dismiss();
                                                    BaseRegionPay.setPay_state(0);
                                                    ThirdPayManager.getInstance().pay(skuid, channelProductName, orderNo);
                                                } else {
                                                    Logger.i("google支付");
                                                    // The dialog stays open and is passed along, so
                                                    // closing it becomes the in-app purchase flow's job;
                                                    // pay state is not reset on this path.
                                                    TotalManager.getInstance().purchaseInApp(skuid, orderNo, loadingDialog);
                                                }
                                            }
                                        });
                                    } else {
                                        dismiss();
                                        BaseRegionPay.setPay_state(0);
                                        Logger.e("支付，skuid为空");
                                    }
                                }
                            } else {//使用H5页面
                                // The dialog is closed before the WebView is posted; pay state is
                                // left as it is on this path.
                                dismiss();
                                Logger.e("验证通过 ,使用第三方渠道支付");
                                DataCenter.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.e("调用WebView");
                                        // Loads orderUrl into the H5 WebView on the main thread.
                                        DataCenter.getInstance().setH5WebView(orderUrl);
                                    }
                                });
                            }
                        } else {
                            // Gson produced no bean, so the order is handled as failed.
                            dismiss();
                            BaseRegionPay.setPay_state(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                        Logger.e("PayFKResDataBean 解析数据失败，err: " + e.toString());
                        BaseRegionPay.setPay_state(0);
                    }
                } else {
                    dismiss();
                    BaseRegionPay.setPay_state(0);
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                Logger.e("--PayFKTask--" + "code: " + code + "   --errorMsg: " + errorMsg);
                // Base handling runs first, then local cleanup, then the adapter hears
                // onPayFailure. onHttpException below calls onPayError instead, so the two cases
                // reach the adapter through different methods.
                super.onHttpFailure(code, errorMsg);

                dismiss();
                BaseRegionPay.setPay_state(0);

                // The adapter is optional; when it is null, only the local cleanup above happens.
                IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
                if (null != xianYuTotalAdapter) {
                    xianYuTotalAdapter.onPayFailure();
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                Logger.e("--PayFKTask--" + "  --errorMsg: " + errorMsg);
                super.onHttpException(errorMsg);

                dismiss();
                BaseRegionPay.setPay_state(0);

                IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
                if (null != xianYuTotalAdapter) {
                    xianYuTotalAdapter.onPayError();
                }
            }
        };
    }

    /**
     * Uses the same response listener as the no-argument constructor. It also keeps the activity
     * and guarantees a non-null paramsMap, so start always sends at least an empty map.
     */
    public PayFKTask(Activity mActivity, Map<String, String> paramsMap, final PayFKListener listener) {
        httpListener = new HttpListener() {
            @Override
            public void onHttpStart() {
                loadingDialog = new LoadingDialog();
                loadingDialog.show();
            }

            @Override
            public void onHttpSuccess(JSONObject jsonObject, String msg) throws JSONException {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");

                if (null != jsonObject1) {
                    try {
                        PayFKResDataBean payFKResDataBean = GsonUtil.parseJsonWithGson(jsonObject1.toString(),
                                PayFKResDataBean.class);
                        if (null != payFKResDataBean) {
                            final String extension = payFKResDataBean.getExtension();
                            final String orderNo = payFKResDataBean.getOrderNo();
                            String checkY = payFKResDataBean.getCheckY();
                            String flag = payFKResDataBean.getFlag();
                            final String orderUrl = payFKResDataBean.getOrderUrl();
                            Logger.i("---extension-- " + extension);
                            DataCenter.getInstance().setOrderNo(orderNo);

                            //需要拉起支付 跳转支付
                            if (TextUtils.equals(checkY, FLAGYY) && TextUtils.equals(SDKTools.encodeHex(flag), "307866663135")) {
                                // Same native-or-H5 split as the first listener: both checkY and
                                // the encoded flag must match to get here.
                                if (StringUtils.isEmpty(extension)) {
                                    dismiss();
                                    BaseRegionPay.setPay_state(0);
                                    Logger.e("---无法支付-----extension为空--没有支付信息------");
                                } else {
                                    JSONObject extensionObj = new JSONObject(extension);
                                    final String skuid = extensionObj.optString("channelProductId");
                                    final String channelProductName = extensionObj.optString("channelProductName");
                                    Logger.i("---skuid-- " + skuid);
                                    if (!StringUtils.isEmpty(skuid)) {
                                        DataCenter.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (IS_THIRD_PAY.equals(DataCenter.getInstance().getSupportThirdPay())) {
                                                    Logger.i("第三方支付code：" + IS_THIRD_PAY);
                                                    dismiss();
                                                    BaseRegionPay.setPay_state(0);
                                                    ThirdPayManager.getInstance().pay(skuid, channelProductName, orderNo);
                                                } else {
                                                    Logger.i("google支付");
                                                    // As in the first listener, the live dialog goes to
                                                    // purchaseInApp, which becomes responsible for
                                                    // closing it.
                                                    TotalManager.getInstance().purchaseInApp(skuid, orderNo, loadingDialog);
                                                }
                                            }
                                        });
                                    } else {
                                        dismiss();
                                        BaseRegionPay.setPay_state(0);
                                        Logger.e("支付，skuid为空");
                                    }
                                }
                            } else {//使用H5页面
                                dismiss();
                                Logger.e("验证通过 ,使用第三方渠道支付");
                                DataCenter.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.e("调用WebView");
                                        DataCenter.getInstance().setH5WebView(orderUrl);
                                    }
                                });
                            }
                        } else {
                            dismiss();
                            BaseRegionPay.setPay_state(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                        Logger.e("PayFKResDataBean 解析数据失败，err: " + e.toString());
                        BaseRegionPay.setPay_state(0);
                    }
                } else {
                    dismiss();
                    BaseRegionPay.setPay_state(0);
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                Logger.e("--PayFKTask--" + "code: " + code + "   --errorMsg: " + errorMsg);
                super.onHttpFailure(code, errorMsg);

                dismiss();
                BaseRegionPay.setPay_state(0);

                IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
                if (null != xianYuTotalAdapter) {
                    xianYuTotalAdapter.onPayFailure();
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                Logger.e("--PayFKTask--" + "  --errorMsg: " + errorMsg);
                super.onHttpException(errorMsg);

                dismiss();
                BaseRegionPay.setPay_state(0);

                IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
                if (null != xianYuTotalAdapter) {
                    xianYuTotalAdapter.onPayError();
                }
            }
        };

        this.mActivity = mActivity;
        // A null map becomes empty so sendHttpJsonRequest always receives a map.
        if (null != paramsMap) {
            this.paramsMap = paramsMap;
        } else {
            this.paramsMap = new HashMap<String, String>();
        }
    }

    /**
     * The timer cancelled here is started again by PayReplenTask when a verification request
     * fails.
     */
    @Override
    public void start() {
        // 下单前取消补单定时器
        TotalManager.getInstance().onCancelTimer();

        // 请求生成订单
        HttpManagerCreater.createOkhttpManager(httpListener).sendHttpJsonRequest(Api.mFuseUrl.PAY_ORDER, paramsMap);
    }

    /**
     * The null check covers calls made before onHttpStart has created the dialog. The reference is
     * kept, so repeated calls dismiss the same dialog again.
     */
    private void dismiss() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 支付验证
     */
    public void payVerify(Activity activity, String payOrder, String sdkOrder, String extension) {
        // Any exception while building the parameters, such as extension not being valid JSON,
        // resets pay state and skips the verify request.
        try {
            // A local map that shadows the field, so verification never changes the order
            // request's parameters.
            Map<String, String> paramsMap = new HashMap<String, String>();

            JSONObject extObj = new JSONObject(extension);
            // loginMode is merged into the caller's extension JSON, and the combined object is
            // sent as one string field.
            extObj.put("loginMode", DataCenter.getInstance().getCurrLoginMode());

            // sdkOrder goes to channelOrderNo and payOrder to xyOrderNo, so callers must pass the
            // two in this order.
            paramsMap.put("channelOrderNo", sdkOrder);
            paramsMap.put("xyOrderNo", payOrder);
            paramsMap.put("extension", extObj.toString());                  // 附加参数
            paramsMap.put("money", DataCenter.getInstance().getPayInfoBean().getMoney());
            // Currency is fixed to USD whatever the pay info holds.
            paramsMap.put("currency", "USD");
            paramsMap.put("uid", DataCenter.getInstance().getMergeXyid());                        // 用户ID

            // PayVerifyTask performs the request; this method returns right after starting it.
            new PayVerifyTask(activity, paramsMap).start();
        } catch (Exception e) {
            BaseRegionPay.setPay_state(0);
            e.printStackTrace();
        }
    }
}
