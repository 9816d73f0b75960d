/*
 * Provides a default IXianYuTotalListener whose callbacks for login, payment, ads, sharing,
 * binding and account cancellation do nothing. The exceptions are a failed or errored payment,
 * which resets the static pay state in BaseRegionPay to 0. Code that reaches the listener through
 * DataCenter, such as the ad and AI Help adapters, gets these no-op defaults unless a subclass
 * overrides selected callbacks.
 */
package com.talvirio.overseas.center.sdk.facilitators;

import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;

public class XianYuTotalAdapter implements IXianYuTotalListener {
    @Override
    public void onLoginSuccess(String userId, String session) {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLoginFailure(String code, String message) {

    }

    @Override
    public void onLoginException(String text) {
    }

    @Override
    public boolean isLogout() {
        // Always answers false, so by default the user is never reported as logged out.
        return false;
    }

    @Override
    public void onSwitchAccountSuccess(String userId, String session) {

    }

    @Override
    public void onPaySuccess(PayFKBean bean) {

    }

    @Override
    public void onPayFailure() {
        // Both payment failure and payment error write the same value 0 to the shared static pay
        // state, while onPaySuccess leaves it untouched.
        BaseRegionPay.setPay_state(0);
    }

    @Override
    public void onPayError() {
        BaseRegionPay.setPay_state(0);
    }


    @Override
    public void onUserEarnedReward() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdFailedToShow() {

    }

    @Override
    public void onAIHelpMessageArrived(String msg) {

    }

    @Override
    public void onFacebookShareSuccess() {

    }

    @Override
    public void onFacebookShareFailure(String msg) {

    }

    @Override
    public void onFacebookShareError() {

    }

    @Override
    public void bindSuccess(int type) {

    }

    @Override
    public void onCancellationAccountSuccess() {

    }

    @Override
    public void onCancellationAccountFailure(String code, String msg) {

    }

    @Override
    public void onCancellationAccountError(String msg) {

    }

}
