/*
 * Pays by passing the bean straight to the shared orderPay flow, with no extra checks.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Pay;

import com.talvirio.overseas.center.sdk.bean.PayInfoBean;

public class EurAmeRegionPay extends BaseRegionPay{


    @Override
    public void pay(PayInfoBean payInfoBean) {
        orderPay(payInfoBean);
    }
}
