/*
 * Pair of callbacks for when the login UI is shown and dismissed.
 */
package com.talvirio.overseas.center.sdk.listener;

public interface ILoginUIShowDismissListener {
    void onShowUi();
    void onDismissUi();
}
