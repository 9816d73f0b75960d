/*
 * A guest login in the default region logs in and then leaves a message dialog on top. The dialog
 * tells the guest the generated account and password, which are read from DataCenter.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest extends LoginJob {
    @Test
    public void guestLoginLogsInAndRemindsTheGuestOfAccountAndPassword() throws Exception {
        start("default").play("Login_sdk", GUEST, CONTINUE);
        assertLoggedIn();
        DataCenter dc = DataCenter.getInstance();
        assertEquals(XianyuDialog.class.getName(), p.topName());
        // The expected text is built from DataCenter's account and password, so the check holds
        // for whatever guest account was generated.
        assertEquals("xianyugame_id_tv_message: Your guest account is " + dc.getAccount() + " and its password is " + dc.getPassword()
                + ".\nPlease take a screenshot or change the password, and keep them safe.", p.screen().get(0));
    }
}
