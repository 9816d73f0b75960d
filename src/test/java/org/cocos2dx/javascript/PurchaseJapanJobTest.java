/*
 * Checks the Japan area flow. With the server demanding an age check, a purchase opens the
 * birthday dialog and creates no order until the birthday is confirmed; the unpaid purchase is
 * then reported to the game as failed. Once the server reports the limit reached, the next
 * purchase shows the limit message, places no order and tells the game nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvirio.overseas.center.sdk.dialog.BirthdayDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseJapanJobTest extends PurchaseJob {
    @Test
    public void asksForBirthdayThenStopsAtTheLimit() throws Exception {
        // Sets the area before start(), so login and purchase run with it in place.
        PluginFactory.getInstance().getSDKParamsMap().put("AREA_TYPE", "japan");
        start();
        server.ageCheck = true;
        p.play(BUY);
        assertEquals(BirthdayDialog.class.getName(), p.topName());
        assertEquals(0, server.orders.size());
        // Taps the date field, the picker's OK, then the confirm button.
        p.play("tap xianyugame_birthday_date_et", "tap OK", "tap xianyugame_id_button_confirm");
        assertEquals(1, server.orders.size());
        assertEquals(FAILED, lastJs());
        server.limitReached = true;
        // Records how many JS calls have happened, to show that the blocked purchase adds none.
        int told = p.js().size();
        p.play(BUY);
        assertEquals(XianyuDialog.class.getName(), p.topName());
        String limit = p.activity().getString(ResourceUtils.getStringId(p.activity(), "xianyugame_dialog_reach_limit"));
        assertTrue(p.screen().toString(), p.screen().contains("xianyugame_id_tv_message: " + limit));
        assertEquals(1, server.orders.size());
        assertEquals(told, p.js().size());
    }
}
