/*
 * Registers an account, finishes the activity and closes the player, then checks that the SDK no
 * longer holds a login. A new player's Login_sdk then logs the same id back in from the cached
 * login, with no screen shown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talvirio.overseas.center.sdk.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobRestartTest extends LoginJob {
    @Test
    public void theNextStartLogsInAgainFromTheCachedLoginWithoutAScreen() throws Exception {
        start("default").play(LoginJobAccountTest.REGISTER);
        String id = assertLoggedIn();
        p.activity().finish();
        // The zero wait lets the finish run before the player is closed.
        p.play("wait 0").close();
        assertFalse(DataCenter.getInstance().isLogined());
        // The new player is stored in the field so that the inherited @After closes it.
        p = new Player(true).play("Login_sdk");
        assertEquals(AppActivity.class.getName(), p.topName());
        assertEquals(id, assertLoggedIn());
    }
}
