/*
 * Checks what happens when the server refuses delivery of paid purchases. Each one is reported as
 * failed and added to the replenishment list, oldest first. Timer runs while delivery is still
 * refused keep both entries; once delivery is accepted, a timer run empties the list and the last
 * order reaches status 3.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ReplenishmentBean;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.utils.ListDataSaveUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseReplenishJobTest extends PurchaseJob {
    @Test
    public void refusedDeliveriesAreQueuedAndReplayedByTheTimer() throws Exception {
        start();
        ReflectionHelpers.setStaticField(BillingClient.class, "paid", true);
        server.refuseDelivery = true;
        // Two paid purchases, both refused, so two list entries.
        p.play(BUY, BUY);
        assertEquals(FAILED, lastJs());
        List<ReplenishmentBean> queue = ListDataSaveUtil.getDataList(Consts.REPLENISHMENT);
        assertEquals(2, queue.size());
        // The second entry belongs to the latest order.
        assertEquals(DataCenter.getInstance().getOrderNo(), queue.get(1).xyOrderNo);
        timer4421(); // still refused: both stay, once each
        assertEquals(2, ListDataSaveUtil.getDataList(Consts.REPLENISHMENT).size());
        server.refuseDelivery = false;
        timer4421(); // the first is replayed, then the next
        assertEquals(0, ListDataSaveUtil.getDataList(Consts.REPLENISHMENT).size());
        assertEquals("3", order());
    }

    private void timer4421() throws Exception {
        // Jumps the fake clock 61 s so the replay timer falls due, then lets the replay's network
        // work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        p.play("wait 300");
    }
}
