/*
 * In kong_macao_taiwan, with the LINE plugin given by class name, tapping LINE on the login screen
 * logs a player in and leaves LINE as the current login mode.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType.UCLoginMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobLineTest extends LoginJob {
    @Test
    public void hongKongMacaoTaiwanLogsInWithLine() throws Exception {
        // The class name string goes into THIRD_LOGIN_CLASS before the Player starts.
        start("kong_macao_taiwan", "com.xianyu.login.LineLogin").play("Login_sdk", "tap LINE");
        assertLoggedIn();
        assertEquals(UCLoginMode.LINE_LOGIN.getValue(), DataCenter.getInstance().getCurrLoginMode());
    }
}
