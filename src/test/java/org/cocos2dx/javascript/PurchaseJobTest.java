/*
 * Checks two things. A purchase made while logged out opens the login dialog, places no order and
 * tells the game nothing. After a guest login, an unpaid purchase leaves its order at status 1 and
 * reports failure, and a second purchase still places a new order.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseJobTest extends PurchaseJob {
    @Test
    public void refusedWhenLoggedOutThenUnpaidFailsAndStartsAgain() throws Exception {
        p = new Player(true).play(BUY);
        assertEquals(XianyuLoginMainDialog.class.getName(), p.topName());
        assertEquals(0, server.orders.size());
        assertEquals(0, p.js().size());
        p.play("tap Guest login", "tap Continue as guest", BUY);
        assertEquals(FAILED, lastJs());
        assertEquals("1", order());
        p.play(BUY); // the failure ended the pay state: the next purchase is ordered
        assertEquals(2, server.orders.size());
        assertEquals(FAILED, lastJs());
    }
}
