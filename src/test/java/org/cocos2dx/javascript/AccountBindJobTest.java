package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AccountCentreJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talvirio.stub.server.SdkServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Binding Google and Facebook from a guest's account centre (default region). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountBindJobTest {
    private Player p;

    @After
    public void close() {
        SdkServer.start(SdkServer.PORT).bindTaken = false;
        if (p != null) p.close();
    }

    @Test
    public void guestBindsGoogleAndFacebookAndIsNotWarnedOnLogout() throws Exception {
        p = new Player(true).play("Login_sdk", "tap Guest login", "tap Continue as guest", "tap OK", "showCustomerCenter");
        // A Google account the server says is bound elsewhere (1011) is answered with its message; nothing is bound.
        SdkServer.start(SdkServer.PORT).bindTaken = true;
        p.play("tap Bind Google");
        assertEquals("Google binding failed: this Google account is already bound", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Bind Google", "Bind Facebook"), rows().subList(0, 2));
        assertTrue(p.screen().toString().contains("tv_guest_tip"));

        SdkServer.start(SdkServer.PORT).bindTaken = false;
        p.play("tap Bind Google");
        p.play("tap Bind Facebook");
        assertEquals(List.of("Google Stand-in", "Stand-in User"), rows().subList(0, 2));
        assertFalse(p.screen().toString().contains("tv_guest_tip"));
        // A bound row answers that the account is bound and starts no sign-in.
        shadowOf(p.activity()).clearNextStartedActivities();
        p.play("tap Google Stand-in");
        assertEquals("xianyugame_id_tv_message: This account is already bound", p.screen().get(0));
        assertEquals(null, shadowOf(p.activity()).getNextStartedActivityForResult());
        // Bound, the guest logs out without the warning.
        p.play("tap OK", "tap xianyugame_id_button_switch");
        assertEquals("window.onSwitchAccount();", p.js().get(p.js().size() - 1));
    }
}
