/*
 * In japan with the Twitter plugin, a guest logs in. The saved logins are checked to hold a token
 * but no password, and the guest's account name is shown. The test then creates a transfer code
 * with a password, logs out and uses that code to log back into the same id, which is marked as a
 * lead-code login. Finally, Twitter logs in a different id in Twitter mode.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talvirio.common.Ut;
import com.talvirio.gamesdk.zoo.GameUnionSDK;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType.UCLoginMode;
import com.xianyu.login.twitter.TwitterLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobJapanTest extends LoginJob {
    @Test
    public void japanLogsInWithATransferCodeAndWithTwitter() throws Exception {
        // Passing the plugin class puts it in THIRD_LOGIN_CLASS and resets the login manager
        // before the Player starts.
        start("japan", TwitterLogin.class.getName()).play("Login_sdk", GUEST, CONTINUE);
        String guest = assertLoggedIn();
        // The saved logins keep the token for the next start, never the password.
        for (String saved : new String[]{"loginUserJson", "japanloginjson"}) {
            JSONObject login = new JSONObject(Ut.getStringParam(p.activity(), saved, ""));
            assertTrue(login.has("token") && !login.has("password"));
        }
        // The second screen line shows the guest's account name.
        assertEquals("tv_xianyu_tourist_account: アカウント名：" + DataCenter.getInstance().getAccount(), p.screen().get(1));
        p.play("tap OK");
        GameUnionSDK.getInstance().onLeadCodeCreate();
        p.play("type xianyugame_lead_code_pass secret1", "tap xianyugame_id_but_leadcode_create");
        // substring(21) drops the 21-character prefix "tv_leadcode_account: ", which leaves only
        // the generated code.
        String code = p.screen().stream().filter(s -> s.startsWith("tv_leadcode_account: ")).findFirst().get().substring(21);

        p.play("loginOut_sdk", "Login_sdk", "tap Transfer code login", "type xianyugame_lead_code_login " + code,
                "type xianyugame_lead_code_password secret1", "tap xianyugame_id_but_leadcode_login");
        assertEquals(guest, assertLoggedIn());
        // getTypeLeadCode returns "1" after a login made with a transfer code.
        assertEquals("1", DataCenter.getInstance().getTypeLeadCode());

        p.play("loginOut_sdk", "Login_sdk", "tap Twitter");
        assertNotEquals(guest, assertLoggedIn());
        assertEquals(UCLoginMode.TWITTER_LOGIN.getValue(), DataCenter.getInstance().getCurrLoginMode());
    }
}
