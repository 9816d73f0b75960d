package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType.UCLoginMode;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobThirdPartyTest extends LoginJob {
    /** Answers the Google sign-in screen: with the account id, or cancelled (null). */
    static void google(Player p, String id) throws Exception {
        Intent data = id == null ? new Intent() : new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "t-" + id);
        shadowOf(p.activity()).receiveResult(new Intent(GoogleSignInClient.ACTION_SIGN_IN).setPackage(p.activity().getPackageName()),
                id == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        p.play("wait 0");
    }

    @Test
    public void googleAndFacebookLogInThroughTheirStandInsAndACancelLogsNobodyIn() throws Exception {
        start("default").play("Login_sdk", "tap Google");
        google(p, null);
        assertEquals(XianyuLoginMainDialog.class.getName(), p.topName());
        assertNobody(0);
        p.play("tap Google");
        google(p, "g-1");
        String googleId = assertLoggedIn();
        assertEquals(UCLoginMode.GOOGLE_LOGIN.getValue(), DataCenter.getInstance().getCurrLoginMode());

        LoginManager.outcome = "cancel";
        p.play("loginOut_sdk", "Login_sdk", "tap Facebook");
        assertEquals(XianyuLoginMainDialog.class.getName(), p.topName());
        assertNobody(2);
        LoginManager.outcome = "success";
        p.play("tap Facebook");
        assertNotEquals(googleId, assertLoggedIn());
        assertEquals(UCLoginMode.FACEBOOK_LOGIN.getValue(), DataCenter.getInstance().getCurrLoginMode());
    }
}
