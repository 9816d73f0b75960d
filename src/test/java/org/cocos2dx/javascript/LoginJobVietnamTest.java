/*
 * With verifiedStatus 5 in the server's init reply, a Vietnam guest login stops at
 * VerifyIdentityDialog before any JS reaches the game. Filling in name, birthday, email, ID
 * number, address and phone and then confirming completes the login.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.overseas.center.sdk.dialog.VerifyIdentityDialog;
import com.talvirio.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobVietnamTest extends LoginJob {
    @Test
    public void vietnamChecksTheIdentityBeforeTellingTheGame() throws Exception {
        // The value is set on the server before start, so it is in the init reply this run
        // receives.
        SdkServer.start(17080).init.addProperty("verifiedStatus", 5);
        start("vietnam").play("Login_sdk", GUEST, CONTINUE, "tap OK");
        assertEquals(VerifyIdentityDialog.class.getName(), p.topName());
        // No JS line has been sent, because the game is told only after the identity check.
        assertEquals(0, p.js().size());
        p.play("type ed_verifyid_fullname Nguyen Van An", "tap ed_verifyid_birthday", "tap OK", "type ed_verifyid_email an@mail.vn",
                "type ed_verifyid_carded 012345678901", "type ed_verifyid_address Hanoi", "type ed_verifyid_telephone 0912345678",
                "tap xianyugame_verifyid_confirm");
        assertLoggedIn();
    }
}
