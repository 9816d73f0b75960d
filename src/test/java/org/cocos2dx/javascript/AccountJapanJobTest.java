/*
 * Plays a guest login in the japan region with TwitterLogin as the login plugin and binds Twitter,
 * with the stub server refusing the first attempt and accepting the second. It then creates a
 * transfer code through GameUnionSDK and copies it. The bindTaken flag on the shared SdkServer
 * decides whether a bind is refused, so it is cleared before the second tap.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AccountCentreJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.talvirio.gamesdk.zoo.GameUnionSDK;
import com.talvirio.stub.server.SdkServer;
import com.xianyu.login.twitter.TwitterLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Japan: a guest binds Twitter through the login plugin (once refused: bound elsewhere), then makes a transfer code and copies it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJapanJobTest extends LoginJob {
    @Test
    public void bindTwitterThenCreateAndCopyATransferCode() throws Exception {
        // The bound Twitter row should show this name.
        TwitterLogin.userName = "Taro";
        start("japan", TwitterLogin.class.getName()).play("Login_sdk", "tap Guest login", "tap Continue as guest", "tap OK", "showCustomerCenter");
        // Makes the server at SdkServer.PORT answer the next bind as already bound elsewhere.
        SdkServer.start(SdkServer.PORT).bindTaken = true;
        p.play("tap Bind Twitter");
        assertEquals("Binding failed", ShadowToast.getTextOfLatestToast());
        // After a refused bind, the row keeps its title.
        assertEquals("Bind Twitter", rows().get(0));
        SdkServer.start(SdkServer.PORT).bindTaken = false;
        p.play("tap Bind Twitter");
        assertEquals("Taro", rows().get(0));
        // Tapping a bound row gives a message dialog instead of a new sign-in.
        p.play("tap Taro");
        assertEquals("xianyugame_id_tv_message: This account is already bound", p.screen().get(0));
        // OK closes the message and back leaves the account centre before the transfer code dialog
        // is opened.
        p.play("tap OK", "tap xianyugame_id_tv_back");

        // The dialog is opened through the SDK's public call, not a tap.
        GameUnionSDK.getInstance().onLeadCodeCreate();
        // The transfer code password follows the same 6–30 character rule as account passwords, so
        // abc is refused.
        p.play("type xianyugame_lead_code_pass abc", "tap xianyugame_id_but_leadcode_create");
        assertEquals("Password must be 6–30 characters: letters, digits or ~!@#$._%^*?", ShadowToast.getTextOfLatestToast());
        p.play("type xianyugame_lead_code_pass secret12", "tap xianyugame_id_but_leadcode_create");
        // The code is what follows the 21-character label prefix "tv_leadcode_account: " on the
        // screen line.
        String code = p.screen().stream().filter(s -> s.startsWith("tv_leadcode_account: ")).findFirst().get().substring(21);
        assertTrue(p.screen().contains("tv_leadcode_pass: secret12"));
        p.play("tap but_copy_leadcode_");
        ClipboardManager clipboard = (ClipboardManager) p.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins code and password with a full-width comma, as in the expected
        // string.
        assertEquals("Transfer code:" + code + "，Password:secret12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}
