/*
 * Turns on adStatus in the stub server's init reply, logs in as a guest and follows the ad
 * pop-up's image to the web page activity, checking the URL its WebView loaded. The player is
 * closed in finally because this class has no After method.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvirio.gamesdk.zoo.GameUnionSDK;
import com.talvirio.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** adStatus 1 from /init/sdk/init: after login the ad pop-up shows, and its image opens the ad's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdPopupJobTest {
    @Test
    public void adPopupAfterLoginOpensItsPage() throws Exception {
        // The server on port 17080 is started or reused, and adStatus 1 is added to its init JSON
        // before the player exists, so the SDK sees it at init.
        SdkServer.start(17080).init.addProperty("adStatus", 1);
        Player p = new Player(true);
        try {
            // The confirm button is tapped twice after guest login, once for each of the two steps
            // before the pop-up.
            p.play("Login_sdk", "tap Guest login", "tap xianyugame_id_button_confirm", "tap xianyugame_id_button_confirm");
            assertEquals(0, GameUnionSDK.getInstance().getBindState()); // a guest account, not bound yet
            assertEquals("com.talvirio.overseas.center.sdk.dialog.ADPopwindowDialog", p.topName());
            p.play("tap iv_adpop");
            assertEquals("com.talvirio.overseas.center.sdk.widget.H5WebViewActivity", p.topName());
            assertTrue(p.screen().toString(), p.screen().contains("tv_title: News"));
            // The WebView is taken as the first child of fl_web_back, with the id looked up by
            // name through getIdentifier.
            WebView web = (WebView) ((ViewGroup) p.activity().findViewById(p.activity().getResources()
                    .getIdentifier("fl_web_back", "id", p.activity().getPackageName()))).getChildAt(0);
            // Only the prefix is compared, because query parameters follow the question mark; the
            // URL is the assertion message.
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:17080/page/news?"));
        } finally {
            p.close();
        }
    }
}
