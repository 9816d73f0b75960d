/*
 * Logs in as a guest in the kong_macao_taiwan region with the LINE login class as the plugin,
 * opens the account centre and binds LINE, comparing the first three rows before and after the
 * bind.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AccountCentreJobTest.rows;
import static org.junit.Assert.assertEquals;

import com.xianyu.login.twitter.TwitterLogin;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Hong Kong, Macao and Taiwan with the LINE plugin: the account centre binds LINE, and offers no Twitter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountBindLineJobTest extends LoginJob {
    @Test
    public void bindLine() throws Exception {
        // After LINE binds, the third row is expected to show this name.
        TwitterLogin.userName = "Rin";
        start("kong_macao_taiwan", "com.xianyu.login.LineLogin").play("Login_sdk", "tap Guest login", "tap Continue as guest", "tap OK", "showCustomerCenter");
        // Only the first three rows are compared, and the list holds no Twitter row among them.
        assertEquals(List.of("Bind Google", "Bind Facebook", "Bind LINE"), rows().subList(0, 3));
        p.play("tap Bind LINE");
        assertEquals(List.of("Bind Google", "Bind Facebook", "Rin"), rows().subList(0, 3));
    }
}
