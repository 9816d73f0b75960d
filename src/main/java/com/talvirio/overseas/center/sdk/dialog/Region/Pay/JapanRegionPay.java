/*
 * Puts a birthday dialog in front of payment. The amount and the current extension go to
 * startAvoidAddition, and only its onSuccess callback starts orderPay. If that check never
 * succeeds, no order is placed and the shared pay state is not touched.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Pay;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.dialog.BirthdayDialog;
import com.talvirio.overseas.center.sdk.listener.ICheckPaymenListener;

public class JapanRegionPay extends BaseRegionPay{


    @Override
    public void pay(final PayInfoBean payInfoBean) {
        // The extension read here is still the caller's value; orderPay overwrites it later with
        // the uid/token JSON.
        new BirthdayDialog(DataCenter.getInstance().getActivity()).startAvoidAddition(payInfoBean.getMoney(), payInfoBean.getExtension(), new ICheckPaymenListener() {
            @Override
            public void onSuccess() {
                orderPay(payInfoBean);
            }
        });
    }
}
