package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

/**
 * The login job: the game's Login_sdk / loginOut_sdk through the overseas SDK's login screens to
 * window.login_fromSDK / window.onSwitchAccount. One route a test class, as each class starts with a fresh SDK.
 */
abstract class LoginJob {
    static final String GUEST = "tap Guest login", CONTINUE = "tap Continue as guest";
    Player p;

    @After
    public void close() {
        if (p != null) p.close();
    }

    /** Starts the program in a region (AREA_TYPE). */
    Player start(String area) throws Exception {
        PluginFactory.getInstance().getSDKParamsMap().put("AREA_TYPE", area);
        return p = new Player(true);
    }

    /** Starts the program in a region with a third-party login plugin (THIRD_LOGIN_CLASS). */
    Player start(String area, String thirdLogin) throws Exception {
        plugin(thirdLogin);
        return start(area);
    }

    static void plugin(String thirdLogin) {
        PluginFactory.getInstance().getSDKParamsMap().put("THIRD_LOGIN_CLASS", thirdLogin);
        // The plugin is made when the application starts, from the settings the test has only just changed.
        ReflectionHelpers.setStaticField(ThirdLoginManager.class, "mThirdLoginManager", null);
    }

    String lastJs() {
        return p.js().isEmpty() ? "" : p.js().get(p.js().size() - 1);
    }

    /** The SDK holds a merged login and the game was last told just that one; returns its id. */
    String assertLoggedIn() {
        DataCenter dc = DataCenter.getInstance();
        assertTrue(dc.isLogined());
        assertEquals(String.format("window.login_fromSDK(\"%s\",\"%s\");", dc.getMergeXyid(), dc.getMergeToken()), lastJs());
        return dc.getMergeXyid();
    }

    void assertNobody(int jsLines) {
        assertFalse(DataCenter.getInstance().isLogined());
        assertEquals(p.js().toString(), jsLines, p.js().size());
    }
}
