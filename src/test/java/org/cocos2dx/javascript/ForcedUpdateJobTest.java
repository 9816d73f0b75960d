/*
 * Sets updateForceApp to 1 and an updateLog on the SdkServer init reply. It then checks that the
 * game's Login_sdk shows UpdateDialog carrying that log instead of a login screen. It also checks
 * that the dialog's confirm button starts an activity whose data is the server's download page.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.talvirio.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** updateForceApp 1 with updateData from /init/sdk/init: the game's login call shows the update prompt instead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedUpdateJobTest {
    @Test
    public void forcedUpdateReplacesLogin() throws Exception {
        // The server is started on 17080, the same port as the download URI expected below.
        JsonObject init = SdkServer.start(17080).init;
        init.addProperty("updateForceApp", 1);
        // Only updateLog inside the existing updateData object is changed, and the other update
        // fields keep the server's values.
        init.getAsJsonObject("updateData").addProperty("updateLog", "Version 2 is out");
        Player p = new Player(true);
        try {
            p.play("Login_sdk");
            assertEquals("com.talvirio.overseas.center.sdk.dialog.UpdateDialog", p.topName());
            assertTrue(p.screen().toString(), p.screen().contains("tv_update_content: Version 2 is out"));
            // Update opens the download page (read before the player's next step hands the intent on).
            ShadowDialog.getLatestDialog().findViewById(p.activity().getResources()
                    .getIdentifier("xianyugame_id_button_confirm", "id", p.activity().getPackageName())).performClick();
            // Robolectric's getNextStartedActivity removes the intent it returns from the queue,
            // so it is read exactly once here.
            assertEquals(Uri.parse("http://127.0.0.1:17080/page/download"), shadowOf(p.activity()).getNextStartedActivity().getData());
        } finally {
            // Closed in finally so that a failed check still releases the player.
            p.close();
        }
    }
}
