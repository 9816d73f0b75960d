/*
 * Payment outcome callbacks: cancel and error share one method, and success carries a PayFKBean.
 */
package com.talvirio.overseas.center.sdk.listener;

import com.talvirio.overseas.center.sdk.bean.PayFKBean;

public interface PayFKListener {
    void onPayCancelOrError();
    void onPaySuccess(PayFKBean payBean);
    void onPayFailure();

}
