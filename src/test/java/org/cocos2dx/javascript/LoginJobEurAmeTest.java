/*
 * In europe_america, Login_sdk logs a guest in with AppActivity still on top and a registration
 * source of "0". Switching to Google from the user centre gives a different id. After logout, the
 * next Login_sdk returns to the original guest id, again without a screen.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.talvirio.overseas.center.sdk.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Europe-America has no login screen: a guest account, kept across logouts; other accounts come from the user centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobEurAmeTest extends LoginJob {
    @Test
    public void aGuestIsLoggedInWithoutAScreenAndCachedAcrossASwitchToGoogle() throws Exception {
        start("europe_america").play("Login_sdk");
        assertEquals(AppActivity.class.getName(), p.topName());
        String guest = assertLoggedIn();
        assertEquals("0", DataCenter.getInstance().getCurrUserBean().getRegSource());

        // The centre is opened, its account switcher is opened, and Google is picked.
        p.play("showCustomerCenter", "tap ll_uc_switch_account", "tap ll_switch_google");
        assertNotEquals(guest, assertLoggedIn());

        p.play("loginOut_sdk", "Login_sdk");
        assertEquals(AppActivity.class.getName(), p.topName());
        assertEquals(guest, assertLoggedIn());
    }
}
