/*
 * Binds a phone number and an email to a guest account from the customer centre, then switches
 * account. The test reports the switch to the game, then tries password recovery by phone and by
 * email from the account login screen. A wrong number or address is refused with a message; the
 * right one plus the code SdkServer sent resets the password. Finally the emailed password logs
 * the same user back in.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AccountCentreJobTest.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A guest with a bound phone and email logs out without a warning and recovers the password from the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoverPasswordJobTest {
    private Player p;

    @After
    public void close() {
        if (p != null) p.close();
    }

    @Test
    public void recoverByPhoneAndByEmailThenLogIn() throws Exception {
        p = new Player(true).play("Login_sdk", "tap Guest login", "tap Continue as guest", "tap OK", "showCustomerCenter");
        // The user id sits between the first pair of quotes of the first JS call: a call such as
        // login_fromSDK("123", …) gives 123.
        String uid = p.js().get(0).split("\"")[1];
        bind(p, "Bind phone number", "5550100");
        bind(p, "Bind email", "bob@example.com");
        p.play("tap xianyugame_id_button_switch");
        assertEquals("window.onSwitchAccount();", p.js().get(p.js().size() - 1));

        // "type" with no text leaves the username empty, so asking to recover the password raises
        // a toast.
        p.play("Login_sdk", "tap Account login", "type ed_main_login_username", "tap but_forget_password");
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
        // The guest's account name is G followed by the user id.
        String account = "G" + uid;
        p.play("type ed_main_login_username " + account, "tap but_forget_password", "tap ll_find_password_by_mobile",
                "type xianyugame_edit_bind_account 5550101", "tap xianyugame_rpwd_get_captcha");
        assertTrue(p.screen().contains("xianyugame_id_tv_message: This account is not bound to this phone number"));
        p.play("tap OK", "type xianyugame_edit_bind_account 5550100", "tap xianyugame_rpwd_get_captcha");
        // Enters the code SdkServer last sent to the phone number.
        p.play("paste xianyugame_login_rpwd_unbind_captcha 5550100", "tap xianyugame_find_pwd_change_confirm");
        assertTrue(p.screen().contains("xianyugame_id_tv_message: Password reset. Please check your text messages."));

        p.play("tap OK", "tap but_forget_password", "tap ll_find_password_by_email", "type xianyugame_edit_bind_account bob@example.org", "tap xianyugame_rpwd_get_captcha");
        assertTrue(p.screen().contains("xianyugame_id_tv_message: This account is not bound to this email address"));
        p.play("tap OK", "type xianyugame_edit_bind_account bob@example.com", "tap xianyugame_rpwd_get_captcha");
        p.play("paste xianyugame_login_rpwd_unbind_captcha bob@example.com", "tap xianyugame_find_pwd_change_confirm");
        assertTrue(p.screen().contains("xianyugame_id_tv_message: Password reset. Please check your email."));

        // The emailed password logs the account in.
        p.play("tap OK", "paste ed_main_login_password bob@example.com", "tap but_main_login_entry");
        assertTrue(p.js().get(p.js().size() - 1), p.js().get(p.js().size() - 1).startsWith("window.login_fromSDK(\"" + uid + "\""));
    }
}
