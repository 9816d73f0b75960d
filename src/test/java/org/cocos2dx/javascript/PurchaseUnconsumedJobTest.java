/*
 * Simulates a Play purchase that completes after the game stopped waiting and is left unconsumed,
 * tied to the last order by its account id. When Play billing initialises again, that purchase is
 * delivered: the order reaches status 3 and the owned list empties.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseUnconsumedJobTest extends PurchaseJob {
    @Test
    public void unconsumedPurchaseIsReplenishedWhenPlayBillingStarts() throws Exception {
        start();
        p.play(BUY);
        // Play completes that order after the game stopped waiting (a pending purchase, say): it stays unconsumed.
        JSONObject json = new JSONObject().put("orderId", "GPA.1").put("productId", server.productId).put("purchaseToken", "t1")
                .put("obfuscatedAccountId", DataCenter.getInstance().getOrderNo()).put("acknowledged", false);
        // BillingClient's owned list, shared by reference, so the later isEmpty check sees
        // consumption.
        List<Object> owned = ReflectionHelpers.getStaticField(BillingClient.class, "owned");
        // Calls Purchase's (JSON, type) constructor reflectively, as an in-app purchase.
        owned.add(ReflectionHelpers.callConstructor(Purchase.class, ClassParameter.from(JSONObject.class, json),
                ClassParameter.from(String.class, BillingClient.SkuType.INAPP)));
        TotalManager.getInstance().onGooglePlayInit(); // as the next start does
        // Lets the replenishment requests finish.
        p.play("wait 300");
        assertEquals("3", order());
        assertTrue(owned.isEmpty());
    }
}
