/*
 * Registers an account through the default region's login screens and has the SDK cancel it. It
 * then checks that the game is told to switch account, that neither DataCenter nor ApiCenterFuse
 * holds a login, and that the floating menu is hidden. Finally it tries the same name and password
 * on the login screen and expects a refusal toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.zoo.GameUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** GameUnionSDK.onCancellationAccount: the account is removed at the server and everyone logs out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CancelAccountJobTest extends LoginJob {
    @Test
    public void theCancelledAccountIsLoggedOutAndCannotLogInAgain() throws Exception {
        start("default").play(LoginJobAccountTest.REGISTER);
        GameUnionSDK.getInstance().onCancellationAccount();
        p.play("wait 100");
        assertEquals("window.onSwitchAccount();", lastJs());
        // Two JS lines are expected: the login_fromSDK call sent by registration and the
        // onSwitchAccount call sent by the cancellation.
        assertNobody(2);
        assertFalse(ApiCenterFuse.getInstance().isLogin());
        assertFalse(FloatMenuJobTest.floatView().isShown());

        p.play("Login_sdk", "tap Account login", "type ed_main_login_username bob_2024", "type ed_main_login_password pass123", "tap but_main_login_entry");
        assertEquals("no such account", ShadowToast.getTextOfLatestToast());
        // The refused login adds no JS line, so the count is still two.
        assertNobody(2);
    }
}
