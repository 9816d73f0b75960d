/*
 * Saves a cached login with an expired token under loginUserJson before the game calls Login_sdk.
 * The server then refuses it with a toast, the login screen appears and no JS line is sent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobExpiredTest extends LoginJob {
    @Test
    public void aCachedLoginTheServerRefusesShowsTheLoginScreen() throws Exception {
        start("default");
        // This must be written before Login_sdk, which tries the cached login before showing any
        // screen.
        Ut.setStringParam(p.activity(), "loginUserJson", "{\"uid\":\"100001\",\"token\":\"expired\",\"userName\":\"bob\",\"loginMode\":0}");
        p.play("Login_sdk");
        assertEquals("token invalid, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals(XianyuLoginMainDialog.class.getName(), p.topName());
        // The refused cached login sends the game nothing, so zero lines are expected.
        assertNobody(0);
    }
}
