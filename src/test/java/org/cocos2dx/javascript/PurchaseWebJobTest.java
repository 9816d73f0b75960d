/*
 * Checks the web pay flow against each server order status. The purchase opens WebViewDialog, and
 * a second purchase while it is open places no order. Closing it then reports statuses 2 and 3 as
 * paid, and 1 and 4 as failed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.widget.WebViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseWebJobTest extends PurchaseJob {
    @Test
    public void webPayResultComesFromMergeStatus() throws Exception {
        start();
        server.webPay = true;
        String[][] cases = {{"1", FAILED}, {"2", PAID}, {"3", PAID}, {"4", FAILED}};
        for (String[] c : cases) {
            p.play(BUY);
            assertEquals(WebViewDialog.class.getName(), p.topName());
            int orders = server.orders.size();
            p.play(BUY); // the pay-state guard: no second order while this one is paying
            assertEquals(orders, server.orders.size());
            // Sets the server's status for this order before the dialog closes.
            server.orders.put(DataCenter.getInstance().getOrderNo(), c[0]);
            p.play("tap pj_ll_back");
            // The status doubles as the failure message, naming the case that broke.
            assertEquals(c[0], c[1], lastJs());
        }
    }
}
