/*
 * Sends the caller's parameter map as JSON to the payment callback endpoint and reports the
 * outcome to the adapter that DataCenter held when the task was built. On success it reports the
 * CP order ID and product ID from DataCenter's PayInfoBean, records the payment, and adds day-0
 * and day-6 payment uploads when TotalManager reports those windows. When the request finishes, it
 * resets BaseRegionPay's pay state to 0 and dismisses the H5 web view.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.app.Activity;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.task.BaseTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayVerifyTask implements BaseTask {

    private Activity mActivity;
    private Map<String, String> params;
    private IXianYuTotalListener listener;

    public PayVerifyTask(Activity activity, Map<String, String> map) {
        mActivity = activity;
        params = map;
        // Captured once here, so the callbacks use this adapter even if DataCenter's changes
        // later.
        this.listener = DataCenter.getInstance().getXianYuTotalAdapter();
    }

    @Override
    public void start() {
        new HttpUtils().postJson(Api.mFuseUrl.V2_PAY_CALLBACK, params, true, httpListener);
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpSuccess(JSONObject data, String url) throws JSONException {
            PayInfoBean payBean = DataCenter.getInstance().getPayInfoBean();
            if (listener != null) {
                PayFKBean bean = new PayFKBean();
                if (payBean != null) {
                    bean.setOrderID(payBean.getCpOrderID());
                    bean.setProductID(payBean.getProductID());
                }
                // Success is reported even without a PayInfoBean; the bean's order and product IDs
                // are then left unset.
                listener.onPaySuccess(bean);
            }
            if(payBean !=null){
                DataUploadCenter.getInstance().setPayAcc(payBean);
                // The day-0 and day-6 checks are independent, so one payment can be uploaded under
                // both.
                if(TotalManager.getInstance().isFirstDays()){
                    DataUploadCenter.getInstance().payOnDay0(payBean);
                }
                if(TotalManager.getInstance().isSevenDays()){
                    DataUploadCenter.getInstance().payOnDay6(payBean);
                }
            }
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            super.onHttpFailure(code, errorMsg);
            Logger.e("PayVerifyTask --" + "code : " + code + "      errorMsg : " + errorMsg);
            if (listener != null) {
                listener.onPayFailure();
            }
        }

        @Override
        public void onHttpException(String errorMsg) {
            super.onHttpException(errorMsg);
            Logger.e("PayVerifyTask --" + "      errorMsg : " + errorMsg);
            if (listener != null) {
                // An exception is reported as onPayError, kept apart from the onPayFailure used
                // for a failed response.
                listener.onPayError();
            }
        }

        @Override
        public void onHttpFinish() {
            super.onHttpFinish();
            // Clears the pay state and closes the web view on finish, whatever the result was.
            BaseRegionPay.setPay_state(0);
            DataCenter.getInstance().onDismissH5WebView();
        }
    };


}
