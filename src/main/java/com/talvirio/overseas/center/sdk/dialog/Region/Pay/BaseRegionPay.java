/*
 * Holds the payment flow that every region shares. Subclasses implement pay and then call
 * orderPay. orderPay blocks a second payment with one static flag, stores the bean in DataCenter,
 * replaces its extension with uid/token/login-mode JSON, and starts PayFKTask2 with the bean's
 * report.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Pay;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.merge.PayFKTask2;

import org.json.JSONObject;

public abstract class BaseRegionPay {

    /**
     * Because it is static, one value is shared by every subclass and instance. orderPay sets it
     * to 1 when an order starts and resets it to 0 only if setup throws; otherwise it stays 1
     * until a caller uses setPay_state(0).
     */
    private static int pay_state = 0;   // 0没进行支付 1支付进行中

    public static int getPay_state() {
        return pay_state;
    }

    public static void setPay_state(int pay_state) {
        BaseRegionPay.pay_state = pay_state;
    }

    public abstract void pay(PayInfoBean payInfoBean);

    protected void orderPay(PayInfoBean payInfoBean){
        if (getPay_state() == 1) {
            Logger.e("- 支付正在进行中，请等待支付结束后再进行下一笔支付 -");
            return;
        }
        setPay_state(1);
        DataCenter.getInstance().setPayInfoBean(payInfoBean);
        try {
            // temp is the same object as payInfoBean, so the extension written below also replaces
            // the caller's value in the bean already stored in DataCenter.
            PayInfoBean temp = payInfoBean;
            JSONObject object = new JSONObject();
            object.put("uid", DataCenter.getInstance().getMergeXyid());
            object.put("token", DataCenter.getInstance().getMergeToken());
            object.put("loginMode", DataCenter.getInstance().getCurrLoginMode());
            temp.setExtension(object.toString());
            new PayFKTask2(temp.report(temp.toString())).start();
            DataUploadCenter.getInstance().setCallPay(payInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
            setPay_state(0);
        }
    }
}
