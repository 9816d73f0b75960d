package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.XianyuType.UCLoginMode;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobLineTest extends LoginJob {
    @Test
    public void hongKongMacaoTaiwanLogsInWithLine() throws Exception {
        PluginFactory.getInstance().getSDKParamsMap().put("THIRD_LOGIN_CLASS", "com.xianyu.login.LineLogin");
        // The plugin is made when the application starts, from the settings the test has only just changed.
        ReflectionHelpers.setStaticField(ThirdLoginManager.class, "mThirdLoginManager", null);
        start("kong_macao_taiwan").play("Login_sdk", "tap LINE");
        assertLoggedIn();
        assertEquals(UCLoginMode.LINE_LOGIN.getValue(), DataCenter.getInstance().getCurrLoginMode());
    }
}
