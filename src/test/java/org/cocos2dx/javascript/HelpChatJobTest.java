/*
 * Passes a player id, name, server and VIP level to setAiHelpData, then opens the chat with
 * onShowElva. It checks that the first screen line is an FAQ title that carries the id open-7.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.talvirio.gamesdk.zoo.GameUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** setAiHelpData and onShowElva: the customer-service plugin's chat opens for the player the game named. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpChatJobTest {
    @Test
    public void helpChatOpensForThePlayer() throws Exception {
        Player p = new Player(true);
        try {
            // The data must be set before onShowElva, since the title is checked for this id.
            GameUnionSDK.getInstance().setAiHelpData("open-7", "Bob", "s1", "vip3");
            GameUnionSDK.getInstance().onShowElva();
            p.play("wait 50");
            // The first screen line is expected to be the alert title.
            String title = p.screen().get(0);
            assertTrue(title, title.startsWith("alertTitle: FAQ") && title.contains("(open-7,"));
        } finally {
            p.close();
        }
    }
}
