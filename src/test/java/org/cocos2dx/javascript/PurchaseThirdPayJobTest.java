/*
 * Sets the third-pay support flag in the SDK config and reloads DataCenter from it before login. A
 * purchase is then paid only by ThirdPayPlugin, with BillingClient left unpaid, and it still
 * reaches the game as paid with order status 3.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;
import com.talvirio.overseas.center.sdk.utils.XianYuParams;
import com.talvirio.stub.plugin.ThirdPayPlugin;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseThirdPayJobTest extends PurchaseJob {
    @Test
    public void thirdPartyPayGoesToThePlugin() throws Exception {
        Map<String, String> config = PluginFactory.getInstance().getSDKParamsMap();
        config.put("SUPPORT_THIRD_PAY", "100");
        // initData runs again because DataCenter read the config at application start, before the
        // flag was set.
        DataCenter.getInstance().initData(new XianYuParams(config)); // DataCenter reads it when the application starts
        start();
        ReflectionHelpers.setStaticField(ThirdPayPlugin.class, "paid", true); // Play stays unpaid: only the plugin can pay
        p.play(BUY);
        assertEquals(PAID, lastJs());
        assertEquals("3", order());
    }
}
