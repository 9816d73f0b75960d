/*
 * Starts the stub server and AppActivity, polls the SDKHelper log tag until onInitBackSuccess
 * appears twice, and expects no onInitBackFailed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvirio.stub.server.SdkServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startReportsInitSuccessToSdkHelper() throws Exception {
        // The server on 17080 must be up before setup, because setup starts the SDK's init.
        SdkServer.start(17080);
        Robolectric.buildActivity(AppActivity.class).setup();
        // SDKHelper.init logs "onInitBackSuccess" once before InitSdk; its init listener logs it again on success.
        List<String> logs = List.of();
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 seconds; the loop
        // leaves early once the count reaches two.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            logs = ShadowLog.getLogsForTag("SDKHelper").stream().map(l -> l.msg).collect(Collectors.toList());
            if (logs.stream().filter("onInitBackSuccess"::equals).count() == 2) break;
            Thread.sleep(50);
        }
        // The logged messages are the assertion message, so a failure shows what was logged.
        assertEquals(logs.toString(), 2, logs.stream().filter("onInitBackSuccess"::equals).count());
        assertEquals(logs.toString(), 0, logs.stream().filter(m -> m.startsWith("onInitBackFailed")).count());
    }
}
