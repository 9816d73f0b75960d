package org.cocos2dx.javascript;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.stub.server.SdkServer;

import org.junit.After;

/**
 * The purchase job: the game's recharge_xy through the overseas pay SDK to the game's pay callbacks.
 * One route a test class: the SDK's singletons outlive a test's application and activity, a class runs in its own JVM.
 */
abstract class PurchaseJob {
    static final String BUY = "recharge_xy o1 ext 0.99 r1 s1 p1 \"Gem pack\" S1 Bob USD";
    static final String FAILED = "window.SDKPayFailed();", PAID = "window.SDKPaySuccess(\"o1\",\"p1\",\"r1\");";
    final SdkServer server = SdkServer.start(17080);
    Player p;

    @After
    public void close() {
        if (p != null) p.close();
    }

    /** Starts the program and logs in as a guest through the login dialog. */
    void start() throws Exception {
        p = new Player(true).play("Login_sdk", "tap Guest login", "tap Continue as guest");
    }

    String lastJs() {
        return p.js().get(p.js().size() - 1);
    }

    /** The server's status of the last order placed: 1 created, 2 paid, 3 done, 4 CP failed. */
    String order() {
        return server.orders.get(DataCenter.getInstance().getOrderNo());
    }
}
