/*
 * Logs in with Facebook and opens the account centre, then checks the row count, that no guest tip
 * shows, and that the switch button leads straight to the game's onSwitchAccount JS call.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AccountCentreJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A Facebook account, unlike a guest, has no phone, email or password rows and logs out without a warning. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCentreFacebookJobTest {
    private Player p;

    @After
    public void close() {
        // p stays null if the player failed to start, hence the guard.
        if (p != null) p.close();
    }

    @Test
    public void facebookAccountHasOnlyThirdPartyRowsAndNoLogoutWarning() throws Exception {
        p = new Player(true).play("Login_sdk", "tap Facebook", "showCustomerCenter");
        // Only two rows here, where a guest's centre lists five.
        assertEquals(2, rows().size());
        assertFalse(p.screen().toString(), p.screen().toString().contains("tv_guest_tip"));
        // No confirmation comes between this tap and the JS call, unlike a guest with nothing
        // bound.
        p.play("tap xianyugame_id_button_switch");
        assertEquals("window.onSwitchAccount();", p.js().get(p.js().size() - 1));
    }
}
