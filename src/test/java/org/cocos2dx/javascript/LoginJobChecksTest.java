/*
 * Checks the login and registration screens' own validation in the default region, and the
 * ValidateUtils rules behind it. After a real account is registered and logged out, a wrong
 * password, an empty username and a short password each leave nobody logged in and show a toast.
 * Bad registration input shows a message dialog instead. The second test calls checkUserName and
 * checkPassword directly at their length and character boundaries.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobChecksTest extends LoginJob {
    /**
     * These are the expected texts: the login screen shows them as toasts and the registration
     * screen as dialog messages.
     */
    static final String ACCOUNT_TIP = "Account must be 6–16 characters: letters, digits or , _ @ .",
            PASSWORD_TIP = "Password must be 6–30 characters: letters, digits or ~!@#$._%^*?";

    @Test
    public void aWrongPasswordAndTheScreensOwnChecksLogNobodyIn() throws Exception {
        start("default").play(LoginJobAccountTest.REGISTER).play("loginOut_sdk", "Login_sdk", "tap Account login",
                "type ed_main_login_password wrong99", "tap but_main_login_entry");
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // After the refusal, the password field is expected to read (Password).
        assertTrue(p.screen().toString(), p.screen().contains("edit ed_main_login_password: (Password)"));
        assertNobody(2);

        // A type step with no text leaves the username empty, which fails the account rule.
        p.play("type ed_main_login_username", "tap but_main_login_entry");
        assertEquals(ACCOUNT_TIP, ShadowToast.getTextOfLatestToast());
        p.play("type ed_main_login_username bob_2024", "type ed_main_login_password pass", "tap but_main_login_entry");
        assertEquals(PASSWORD_TIP, ShadowToast.getTextOfLatestToast());

        p.play("tap but_main_view_reglist", "type ed_main_regist_username bob 2024", "tap but_main_regist_entry");
        assertEquals("xianyugame_id_tv_message: " + ACCOUNT_TIP, p.screen().get(0));
        // Each "tap OK" closes the previous message dialog before the next attempt.
        p.play("tap OK", "type ed_main_regist_username amy_2024", "type ed_main_regist_password pass word", "tap but_main_regist_entry");
        assertEquals("xianyugame_id_tv_message: " + PASSWORD_TIP, p.screen().get(0));
        p.play("tap OK", "type ed_main_regist_password password", "type ed_main_regist_repassword passwort", "tap but_main_regist_entry");
        assertEquals("xianyugame_id_tv_message: The two passwords do not match", p.screen().get(0));
        // Only the two lines from registration and logout have been sent.
        assertNobody(2);
    }

    @Test
    public void accountAndPasswordFormats() {
        // The padded name has 15 characters between its spaces and passes, while the 17-character
        // seventeen_chars_x fails, so surrounding spaces do not count toward the 6–16 limit.
        for (String ok : new String[]{"abc123", "a_b.c@d,e", " padded16chars_x "}) assertTrue(ok, ValidateUtils.checkUserName(ok));
        // abc12 is one character short of 6, and a hyphen or non-Latin letters fall outside the
        // allowed set. Null and empty input return false.
        for (String bad : new String[]{null, "", "abc12", "seventeen_chars_x", "bob-2024", "名前名前名前"}) assertFalse(bad, ValidateUtils.checkUserName(bad));
        // The long password has exactly 30 characters, the upper bound, and secret has exactly 6.
        for (String ok : new String[]{"secret", "~!@#$._%^*?", "p2345678901234567890123456789x"}) assertTrue(ok, ValidateUtils.checkPassword(ok));
        // The rejected long password has 31 characters, and five5 has 5. A space and & are outside
        // the allowed symbols.
        for (String bad : new String[]{null, "", "five5", "p23456789012345678901234567890x", "pass word", "pass&1"}) assertFalse(bad, ValidateUtils.checkPassword(bad));
    }
}
