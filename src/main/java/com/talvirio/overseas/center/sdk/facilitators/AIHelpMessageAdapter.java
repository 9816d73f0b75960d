/*
 * Forwards incoming AI Help message text to the listener registered in DataCenter, and drops it
 * silently when no listener is registered.
 */
package com.talvirio.overseas.center.sdk.facilitators;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;

public class AIHelpMessageAdapter {

    public void onMessageArrived(final String text) {
        final IXianYuTotalListener XianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
        if (XianYuTotalAdapter != null) {
            XianYuTotalAdapter.onAIHelpMessageArrived(text);
        }
    }

}
