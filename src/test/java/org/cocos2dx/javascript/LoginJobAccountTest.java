/*
 * Registers bob_2024 with pass123 through the default region's screens, logs out, empties the
 * AppCache directory, and logs in again by typing only the password. It expects the same merged id
 * as before. REGISTER is the step list that other tests reuse to create and log in this account.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobAccountTest extends LoginJob {
    /**
     * Each entry is one Player step, and the last tap submits the registration, which also logs
     * the account in.
     */
    static final String[] REGISTER = {"Login_sdk", "tap Account login", "tap but_main_view_reglist", "type ed_main_regist_username bob_2024",
            "type ed_main_regist_password pass123", "type ed_main_regist_repassword pass123", "tap but_main_regist_entry"};

    @Test
    public void registerLogOutAndLogInAgainWithAccountAndPassword() throws Exception {
        start("default").play(REGISTER);
        String id = assertLoggedIn();
        p.play("loginOut_sdk");
        assertEquals("window.onSwitchAccount();", lastJs());
        // Two JS lines remain: the login call from registration and the onSwitchAccount call from
        // logout.
        assertNobody(2);
        // The system may clear the app's cache; the account kept in the preferences still fills the login screen.
        for (File cached : new File(p.activity().getCacheDir(), "AppCache").listFiles()) assertTrue(cached.delete());
        p.play("Login_sdk");
        assertEquals(XianyuLoginMainDialog.class.getName(), p.topName());
        p.play("tap Account login", "type ed_main_login_password pass123", "tap but_main_login_entry");
        // A password-only login returns the id captured right after registration.
        assertEquals(id, assertLoggedIn());
    }
}
