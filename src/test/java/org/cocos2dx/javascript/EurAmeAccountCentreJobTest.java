/*
 * In europe_america, Login_sdk logs a guest in, and showCustomerCenter opens a dialog that offers
 * to bind Facebook. Switching to Facebook from the user centre sends a different login_fromSDK
 * call, after which the centre shows a player name instead of the bind prompt. Switching back to
 * the guest sends the guest's original call again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvirio.overseas.center.sdk.dialog.EurAmeCustomerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Europe-America: the user centre switches accounts; the game is told each new login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EurAmeAccountCentreJobTest extends LoginJob {
    @Test
    public void switchToFacebookAndBackToTheGuest() throws Exception {
        start("europe_america").play("Login_sdk", "showCustomerCenter");
        // The first JS line is the guest's login call, kept so the final step can prove the guest
        // account itself came back.
        String guest = p.js().get(0);
        assertEquals(EurAmeCustomerDialog.class.getName(), p.topName());
        assertTrue(p.screen().contains("tv_facebook_bind_copywriting: Bind Facebook"));

        p.play("tap ll_uc_switch_account", "tap ll_switch_fb");
        String facebook = p.js().get(p.js().size() - 1);
        assertTrue(facebook, facebook.startsWith("window.login_fromSDK(") && !facebook.equals(guest));
        p.play("showCustomerCenter");
        assertTrue(p.screen().toString(), p.screen().stream().anyMatch(s -> s.matches("tv_facebook_bind_copywriting: Player\\d+")));

        p.play("tap ll_uc_switch_account", "tap ll_switch_guest");
        assertEquals(guest, p.js().get(p.js().size() - 1));
    }
}
