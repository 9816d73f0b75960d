/*
 * Presses back on the game activity, which shows a quit prompt. Cancelling leaves AppActivity on
 * top and unfinished. A second press followed by confirm sends window.onSureQuitResult() to the
 * game, ends the process and finishes the activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The back key: the SDK's quit prompt; cancel keeps the game, confirm tells JS and ends the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitJobTest {
    @Test
    public void backKeyAsksBeforeQuitting() throws Exception {
        Player p = new Player(true);
        try {
            Activity game = p.activity();
            // The list is cleared so that the final equality sees only the quit call and none of
            // the lines sent while the player started.
            p.js().clear();
            p.play("back");
            assertTrue(p.screen().toString(), p.screen().contains("xianyugame_id_tv_message: Are you sure you want to quit the game?"));
            p.play("tap xianyugame_id_button_cancel");
            assertFalse(game.isFinishing());
            assertEquals("org.cocos2dx.javascript.AppActivity", p.topName());
            // A second back press is needed because the cancel closed the first prompt.
            p.play("back");
            try {
                p.play("tap xianyugame_id_button_confirm");
            } catch (SecurityException processEnded) { // System.exit, which Player stops
            }
            assertTrue(p.exited());
            assertEquals(List.of("window.onSureQuitResult();"), p.js());
            assertTrue(game.isFinishing());
        } finally {
            // Closed in finally so that a failed assertion still releases the player.
            p.close();
        }
    }
}
