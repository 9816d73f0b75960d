/*
 * In the default region, Google and Facebook logins are each tried first with their outcome set to
 * cancel and then to success. Cancel leaves the login screen on top and sends nothing new. Success
 * logs in and sets the matching login mode. The Facebook id differs from the Google one, and the
 * saved loginUserJson carries Facebook's user name.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType.UCLoginMode;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobThirdPartyTest extends LoginJob {
    @Test
    public void googleAndFacebookLogInThroughTheirStandInsAndACancelLogsNobodyIn() throws Exception {
        // Set before the tap, and the login screen that stays open is reused for the second
        // attempt, so no new Login_sdk is needed.
        GoogleSignInActivity.outcome = "cancel";
        start("default").play("Login_sdk", "tap Google");
        assertEquals(XianyuLoginMainDialog.class.getName(), p.topName());
        // No JS line has been sent yet, because the cancel reached the game with nothing.
        assertNobody(0);
        GoogleSignInActivity.outcome = "success";
        p.play("tap Google");
        String googleId = assertLoggedIn();
        assertEquals(UCLoginMode.GOOGLE_LOGIN.getValue(), DataCenter.getInstance().getCurrLoginMode());

        LoginManager.outcome = "cancel";
        p.play("loginOut_sdk", "Login_sdk", "tap Facebook");
        assertEquals(XianyuLoginMainDialog.class.getName(), p.topName());
        // Two JS lines are expected: Google's login call and the logout's onSwitchAccount, since
        // the cancelled Facebook attempt adds none.
        assertNobody(2);
        LoginManager.outcome = "success";
        p.play("tap Facebook");
        assertNotEquals(googleId, assertLoggedIn());
        assertEquals(UCLoginMode.FACEBOOK_LOGIN.getValue(), DataCenter.getInstance().getCurrLoginMode());
        // Facebook's profile comes after the login itself; the login waits for its name.
        assertEquals(LoginManager.userName, new JSONObject(Ut.getStringParam(p.activity(), "loginUserJson", "")).optString("userName"));
    }
}
