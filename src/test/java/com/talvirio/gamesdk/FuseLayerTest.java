/*
 * Starts a local HTTP server on a free port that records each request's path and body and answers
 * every request with the same success JSON, then points the DataCenterFuse singleton's developer
 * info and uid at it before each test. The time report test parses the recorded form body and
 * checks its sign against EncryptUtils over the other fields. The quota query test checks that the
 * body is Base64 of whole 128-byte RSA blocks and that the listener runs on the main looper, then
 * round-trips RSAUtils.encrypt with a generated key pair. The last two tests drive
 * ThirdLoginManager into a static plugin class by reflection, and check every MethodName against a
 * user's channelSupportedMethods.
 */
package com.talvirio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.talvirio.gamesdk.bean.DevelopInfo;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.inter.IXhhdListener;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.task.pay.QueryLimitTask;
import com.talvirio.gamesdk.task.report.TimeReportReqInfo;
import com.talvirio.gamesdk.task.report.TimeReportTask;
import com.talvirio.gamesdk.utils.EncryptUtils;
import com.talvirio.gamesdk.utils.RSAUtils;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fuse layer's request signing and encryption, reflection matching and method names, through their callers. */
@RunWith(RobolectricTestRunner.class)
public class FuseLayerTest {
    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it, which is why
     * it is a copy-on-write list.
     */
    private final List<String[]> requests = new CopyOnWriteArrayList<>(); // {path, body}

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root catches every path, so the tests learn which path the SDK chose
        // from the recorded entry, not from routing.
        server.createContext("/", ex -> {
            requests.add(new String[]{ex.getRequestURI().getPath(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            // Every request gets code "1" with an empty data object, whatever it asked for.
            byte[] out = "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        XhhdParams params = new XhhdParams();
        // The base URL carries the port the server was given, so SDK requests land on this server.
        params.put("XHHD_AUTH_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        params.put("XHHD_APPID", "1001");
        params.put("XHHD_APPKEY", "key1001");
        params.put("XHHD_Channel", "7");
        // The values 1001, 7 and key1001 set here are the gameId, cid and signing key that the
        // form test expects.
        DataCenterFuse.getInstance().setDevelopInfo(new DevelopInfo(params));
        // This uid is what the form test expects as xyid.
        DataCenterFuse.getInstance().setUid("100001");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 200 times, sleeping 25 ms each time, so it waits about 5 seconds before the
     * final assert fails; idling the main looper on each round lets callbacks posted to the main
     * thread run under Robolectric.
     */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void timeReportIsSentSignedAsForm() throws Exception {
        // Starting the timer is enough to send a report, which the test then reads as the first
        // recorded request.
        new TimeReportTask().onStartTime();
        await(() -> !requests.isEmpty());
        assertEquals("/ucenter/online/report", requests.get(0)[0]);
        Map<String, String> form = new HashMap<>();
        // Each pair is split at its first = only, so a value that contains = stays whole; values
        // are URL-decoded as UTF-8, e.g. a%3Db becomes a=b.
        for (String pair : requests.get(0)[1].split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("1001", form.get("gameId"));
        assertEquals("7", form.get("cid"));
        assertEquals("100001", form.get("xyid"));
        // The sign is removed before recomputing, so the expected sign is taken over the same
        // fields the SDK signed, excluding the sign itself.
        String sign = form.remove("sign");
        assertEquals(EncryptUtils.getParamsSign(form, "key1001"), sign);
    }

    @Test
    public void jsonRequestIsEncryptedInBlocksAndAnsweredOnMainThread() throws Exception {
        // Holds one entry per onSuccess call: whether that call ran on the main looper.
        List<Boolean> onMain = new ArrayList<>();
        XHHDPayParams pay = new XHHDPayParams();
        pay.setMoney("6");
        new QueryLimitTask().start(pay, new IXhhdListener() {
            @Override
            public void onSuccess(String msg) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        await(() -> !onMain.isEmpty());
        assertTrue(onMain.get(0));
        assertEquals("/merge/amount", requests.get(0)[0]);
        // The body is unwrapped Base64; decoding it gives the raw cipher bytes whose length is
        // checked next.
        byte[] cipher = Base64.decode(requests.get(0)[1], Base64.NO_WRAP);
        assertTrue(cipher.length > 128 && cipher.length % 128 == 0); // several 1024-bit RSA blocks

        // The same encryption with a key whose private half is known decrypts block by block to the request.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte blocks, the size asserted for the request, so the decrypt
        // loop below can step by 128.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String json = new TimeReportReqInfo().toJson().toString();
        // RSAUtils.encrypt takes the public key as Base64 of its encoded form and returns Base64
        // text, which is decoded back to bytes here.
        byte[] encrypted = Base64.decode(RSAUtils.encrypt(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP), json), Base64.NO_WRAP);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own, so the text matches only if the input was
        // split into chunks and each chunk was padded separately; a JCE RSA cipher rejects input
        // longer than one block.
        for (int i = 0; i < encrypted.length; i += 128) {
            plain.write(rsa.doFinal(encrypted, i, 128));
        }
        assertEquals(json, plain.toString("UTF-8"));
    }

    /** A third-party login plugin, called by ThirdLoginManager through ReflectUtils. */
    public static class LoginPlugin {
        /**
         * Static, so the test can read what the instance that the manager creates by reflection
         * recorded; it lives across tests, so the reflection test clears it first.
         */
        static final List<String> calls = new ArrayList<>();

        public void init(Context context, Map<String, String> config) {
            calls.add("init " + config);
        }

        public void onLogin(boolean isLogin) {
            calls.add("onLogin " + isLogin);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("onActivityResult " + requestCode + " " + resultCode + " " + data);
        }
    }

    @Test
    public void reflectionMatchesBoxedSubclassAndNullArguments() {
        LoginPlugin.calls.clear();
        // Names this class as the third-party login plugin in PluginFactory's SDK params, so the
        // manager's calls land on LoginPlugin.
        PluginFactory.getInstance().getSDKParamsMap().put("THIRD_LOGIN_CLASS", LoginPlugin.class.getName());
        ThirdLoginManager manager = new ThirdLoginManager();
        HashMap<String, String> config = new HashMap<>();
        config.put("k", "v");
        // init passes a HashMap where the plugin declares Map, and onLogin passes a primitive
        // boolean; both cases appear in the expected list.
        manager.init(RuntimeEnvironment.getApplication(), config);
        manager.onLogin(true);
        // A null Intent gives no runtime type to match, yet the plugin still receives the call, as
        // the "null" in the expected record shows.
        manager.onActivityResult(7, 8, null);
        assertEquals(List.of("init {k=v}", "onLogin true", "onActivityResult 7 8 null"), LoginPlugin.calls);
    }

    @Test
    public void methodNamesAreTheOnesChannelUsersList() {
        AbstractXhhdUser user = new AbstractXhhdUser() {
            @Override
            public void init() {
            }

            @Override
            public boolean isSupportMethod(String methodName) {
                // Supports exactly the names in channelSupportedMethods, so the loop below fails
                // on any MethodName that list lacks.
                return List.of(channelSupportedMethods).contains(methodName);
            }
        };
        // The name is the assertion message, so a failure names the missing method.
        for (MethodName name : MethodName.values()) {
            assertTrue(name.toString(), user.isSupportMethod(name.toString()));
        }
        // The pay constant of the nested Pay enum is expected to print in lower case as pay.
        assertEquals("pay", MethodName.Pay.pay.toString());
    }
}
