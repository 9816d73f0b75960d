/*
 * Relays ad lifecycle events to the listener held by DataCenter. Each method looks the listener up
 * fresh and does nothing when none is registered. Rewarded views are also counted here, and the
 * running count is pushed to DataUploadCenter.
 */
package com.talvirio.overseas.center.sdk.facilitators;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

public class AdsDataAdapter {
    /**
     * Counts only the rewards seen by this instance, starting at zero, so a new AdsDataAdapter
     * starts counting again from zero.
     */
    private int frequency;

    public void onAdOpened() {
        final IXianYuTotalListener XianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (XianYuTotalAdapter != null) {
            XianYuTotalAdapter.onAdOpened();
        }
    }


    public void onAdClosed() {
        final IXianYuTotalListener XianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (XianYuTotalAdapter != null) {
            XianYuTotalAdapter.onAdClosed();
        }
    }

    public void onUserEarnedReward() {
        final IXianYuTotalListener XianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (XianYuTotalAdapter != null) {
            XianYuTotalAdapter.onUserEarnedReward();
        }
        // The count goes up even when no listener is registered, so after three rewards the upload
        // center has been given 1, then 2, then 3.
        frequency++;
        DataUploadCenter.getInstance().setWatchAdsFrequency(frequency);
    }


    public void onAdFailedToShow() {
        final IXianYuTotalListener XianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (XianYuTotalAdapter != null) {
            XianYuTotalAdapter.onAdFailedToShow();
        }
    }

    public void onAdLoading() {
        final IXianYuTotalListener XianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (XianYuTotalAdapter != null) {
            XianYuTotalAdapter.onAdLoading();
        }
    }

}
