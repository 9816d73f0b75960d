/*
 * With BillingClient's paid flag set, a purchase after guest login is reported to the game as paid
 * and its order reaches status 3. The purchase no longer appears in BillingClient's owned list.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchasePaidJobTest extends PurchaseJob {
    @Test
    public void paidIsConsumedDeliveredAndReported() throws Exception {
        start();
        ReflectionHelpers.setStaticField(BillingClient.class, "paid", true);
        p.play(BUY);
        assertEquals(PAID, lastJs());
        assertEquals("3", order());
        assertTrue(ReflectionHelpers.<List<?>>getStaticField(BillingClient.class, "owned").isEmpty());
    }
}
