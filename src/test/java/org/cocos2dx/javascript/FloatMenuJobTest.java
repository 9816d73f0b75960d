/*
 * Appends a News item to the SdkServer menu list, logs in as a guest and taps the floating view,
 * whose ll_menu then has three children. Index 1 opens H5WebViewActivity titled News, and index 0
 * opens CustomerCenterDialog2. Switching account there and confirming hides the floating view.
 * floatView() finds that view among the window roots, so other tests reuse it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.google.gson.JsonObject;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog2;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.widget.ConfigurableFloatView;
import com.talvirio.overseas.center.sdk.widget.H5WebViewActivity;
import com.talvirio.stub.server.SdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The floating menu shown after login (init's floatingWindowStatus 0): user centre, the server's items, close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatMenuJobTest {
    private Player p;

    @After
    public void close() {
        if (p != null) p.close();
    }

    @Test
    public void menuOpensTheServersPageAndTheAccountCentreAndLogoutHidesIt() throws Exception {
        // The jump URL points at the local server's PORT, so the page the item opens is served by
        // the same SdkServer.
        JsonObject news = new JsonObject();
        news.addProperty("menuIconUrl", "");
        news.addProperty("menuId", "7");
        news.addProperty("menuName", "News");
        news.addProperty("menuJumpUrl", "http://127.0.0.1:" + SdkServer.PORT + "/page/news");
        // The item is appended to menuList before the Player starts and logs in.
        SdkServer.start(SdkServer.PORT).menu.getAsJsonArray("menuList").add(news);
        p = new Player(true).play("Login_sdk", "tap Guest login", "tap Continue as guest", "tap OK", "tap pj_float_view");
        ViewGroup menu = floatView().findViewById(ResourceUtils.getId(p.activity(), "ll_menu"));
        assertTrue(menu.isShown());
        // There are three children, with index 0 the user centre and index 1 the added News item,
        // as the taps below rely on.
        assertEquals(3, menu.getChildCount());

        p.play("tap ll_menu[1]");
        assertEquals(H5WebViewActivity.class.getName(), p.topName());
        assertTrue(p.screen().contains("tv_title: News"));
        // Back leaves the web page, and the floating view must be tapped again before the menu can
        // be used.
        p.play("back", "tap pj_float_view", "tap ll_menu[0]");
        assertEquals(CustomerCenterDialog2.class.getName(), p.topName());
        p.play("tap xianyugame_id_button_switch", "tap OK");
        assertFalse(floatView().isShown());
    }

    /**
     * Walks every window root that WindowManagerGlobal knows of and returns the first one that is
     * a ConfigurableFloatView. It returns null when no such root exists.
     */
    static View floatView() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames())
            if (windows.getRootView(name) instanceof ConfigurableFloatView) return windows.getRootView(name);
        return null;
    }
}
