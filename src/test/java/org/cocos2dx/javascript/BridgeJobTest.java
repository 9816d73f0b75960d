/*
 * Drives the SDK's bridge calls through a Player that plays JS commands, permission answers and
 * waits. The tests check what reaches the request log, the trackers' recorded events, the
 * clipboard, the content resolver, started activities and the JS the game receives. Each test gets
 * a fresh Player with a cleared JS log and a process listener that records ad callbacks as short
 * words in heard, so the ad test can compare an ordered list. They cover role events, saving an
 * image behind the storage permission, small SDKHelper calls, unpacking the OBB once, and rewarded
 * ads.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.common.Logger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.zoo.GameUnionProcessListener;
import com.talvirio.gamesdk.zoo.GameUnionSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowEnvironment;

/** The game's other bridge calls and the SDK's public calls, driven from JS calls and the back key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BridgeJobTest {
    /**
     * The Robolectric application, used for its files dir and content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ad callbacks in the order they arrived, filled by the listener set in start.
     */
    private final List<String> heard = new ArrayList<>();
    private Player p;

    @Before
    public void start() throws Exception {
        p = new Player(true);
        // Cleared so each test's JS expectations start empty, whatever the player produced while
        // starting.
        p.js().clear();
        // Set on ApiCenterFuse, where the rewarded ad calls in the ad test are expected to report.
        ApiCenterFuse.getInstance().setProcessListener(new GameUnionProcessListener() {
            @Override public void onAdOpened() { heard.add("ad opened"); }
            @Override public void onUserEarnedReward() { heard.add("reward"); }
            @Override public void onAdClosed() { heard.add("ad closed"); }
            @Override public void onAdShowFailed() { heard.add("no ad"); }
        });
    }

    @After
    public void close() {
        p.close();
    }

    @Test
    public void roleEventsReachServerAndTrackers() throws Exception {
        Logger.IS_OPEN_DEBUG = true; // the SDK logs each request's JSON before it encrypts it for the server
        // The tracker's events are static, so they are cleared to leave only this test's six.
        AppsFlyerLib.events.clear();
        String[] types = {"select_server", "create_role", "enter_game", "level_up", "exit_game", "tutorial_completed"};
        // The arguments are type, server id, server name (quoted for its space), role name and
        // role id, then three numbers; the level checks below read 8.
        for (String type : types) p.play("sendEventLog " + type + " s1 \"Server One\" Bob u42 100 3 8");
        List<JSONObject> dots = new ArrayList<>();
        // Keeps only logged request JSON that contains dotType, cut from the first brace after the
        // log's text prefix.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("XoSDK"))
            if (l.msg.startsWith("httpjson post请求json：") && l.msg.contains("dotType")) dots.add(new JSONObject(l.msg.substring(l.msg.indexOf('{'))));
        // The six dots must arrive in the order they were sent.
        assertEquals(List.of(types), dots.stream().map(d -> d.optString("dotType")).collect(Collectors.toList()));
        // Index 3 is level_up; its extension is a JSON string that holds the role fields.
        JSONObject role = new JSONObject(dots.get(3).getString("extension"));
        assertEquals("u42 Bob s1 Server One", role.getString("roleID") + " " + role.getString("roleName") + " " + role.getString("serverID") + " " + role.getString("serverName"));
        // AppsFlyer's names differ from the game's types for level_up and tutorial_completed.
        assertEquals(List.of("af_select_server", "af_create_role", "af_enter_game", "af_level_achieved", "af_exit_game", "af_tutorial_completion"),
                AppsFlyerLib.events.stream().map(e -> (String) e.get("_eventName")).collect(Collectors.toList()));
        // Every tracker takes the level from the last number, 8, and Firebase's exit_game carries
        // the role name as its value.
        assertEquals("8", AppsFlyerLib.events.stream().filter(e -> "af_level_achieved".equals(e.get("_eventName"))).findFirst().get().get("af_level"));
        assertEquals("8", event(AppEventsLogger.events, "fb_mobile_level_achieved").getString("fb_level"));
        assertEquals("u42", event(FirebaseAnalytics.events, "create_role").getString("achievement_id"));
        assertEquals("8", event(FirebaseAnalytics.events, "level_up").getString("level"));
        assertEquals("Bob", event(FirebaseAnalytics.events, "exit_game").getString("value"));
    }

    @Test
    public void savingAnImageAsksForStorageFirst() throws Exception {
        // Taken before any play, so the permission checks look at the game activity.
        Activity game = p.activity();
        File file = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4×4 PNG written to the app's files dir gives a real image file to save.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String png = file.getPath();
        p.play("SaveImageToLocal " + png);
        // The first save asks only for WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(List.of(WRITE_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
        // A denial sends fail to the game and inserts nothing into MediaStore.
        p.play("deny");
        assertEquals(List.of("window.onJSEvent(\"onSaveImage\",\"fail\");"), p.js());
        assertEquals(0, saved());

        // Allowing completes the pending save: one insert, a content URI logged, and success as
        // the second JS call.
        p.play("allow");
        assertEquals(1, saved());
        assertTrue(ShadowLog.getLogsForTag("SDKHelper").stream().anyMatch(l -> l.msg.startsWith("retpath:content://media/")));
        assertEquals("window.onJSEvent(\"onSaveImage\",\"success\");", p.js().get(1));
        // Granted already: saved at once, nothing asked.
        p.play("SaveImageToLocal " + png);
        // With the permission granted, a second save adds one insert and one JS call, three in
        // all.
        assertEquals(2, saved());
        assertEquals(3, p.js().size());
        // The same request object as before, so no new request was made.
        assertEquals(asked, shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void smallCalls() throws Exception {
        Activity game = p.activity();
        SDKHelper.copyToClipboard("GIFT-2024");
        // The clipboard read back is the game activity's.
        assertEquals("GIFT-2024", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("1", SDKHelper.getCurrChannel()); // XHHD_Channel of developer_configs_xhhd.properties
        assertFalse(SDKHelper.hasNotch());
        // Once the package manager reports this feature, hasNotch turns true.
        shadowOf(game.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(SDKHelper.hasNotch());
        // The store: nothing to open it with, then a browser only, then the store app.
        SDKHelper.openAppStore();
        // Neither store URI resolves yet, so nothing is started.
        assertNull(shadowOf(game).getNextStartedActivity());
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + game.getPackageName());
        Uri market = Uri.parse("market://details?id=" + game.getPackageName());
        // The web URI is registered first, so the first call starts it; once the market URI also
        // resolves, the market one is started.
        for (Uri uri : List.of(web, market)) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            // Package and class are both set, so the resolve info names an activity.
            info.activityInfo.packageName = info.activityInfo.name = "viewer";
            shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
            SDKHelper.openAppStore();
            assertEquals(uri, shadowOf(game).getNextStartedActivity().getData());
        }
    }

    @Test
    public void obbIsUnpackedOnce() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // shared storage, where the OBB dir lives
        File obb = new File(FileUtils.getObbFilepath());
        obb.getParentFile().mkdirs();
        // The zip holds a directory entry, a 5000-byte zero-filled file under it and a small
        // script, so unpacking must create the directory and write both files.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(obb.toPath()))) {
            zip.putNextEntry(new ZipEntry("res/"));
            zip.putNextEntry(new ZipEntry("res/level1.json"));
            zip.write(new byte[5000]);
            zip.putNextEntry(new ZipEntry("main.js"));
            zip.write("start()".getBytes());
        }
        // The Skip button shown here is hidden again after the unpack.
        p.play("showSkipBtn");
        assertTrue(p.screen().contains("Skip"));
        // getIsUnzipObb returns text, "false" until an unpack finishes.
        assertEquals("false", SDKHelper.getIsUnzipObb());
        p.play("startUnZipObb");
        // Unpacking completes later than the call, so the test waits for the success event.
        waitFor("window.onJSEvent(\"onUnZipObb\",\"success\");");
        List<String> progress = p.js().stream().filter(s -> s.contains("onUnZipProgress")).collect(Collectors.toList());
        // More than one progress event, the last at 100, shows that progress is reported along the
        // way.
        assertTrue(progress.toString(), progress.size() > 1);
        assertEquals("window.onJSEvent(\"onUnZipProgress\",\"100\");", progress.get(progress.size() - 1));
        // Files land under the app's files dir at their zip paths.
        assertEquals("start()", Files.readString(Path.of(app.getFilesDir().getPath(), "main.js")));
        assertEquals(5000, new File(app.getFilesDir(), "res/level1.json").length());
        assertEquals("true", SDKHelper.getIsUnzipObb());
        p.play("hideSkipBtn");
        assertFalse(p.screen().contains("Skip"));
        // Cleared so the second run's JS can be counted on its own.
        p.js().clear();
        p.play("startUnZipObb");
        waitFor("window.onJSEvent(\"onUnZipObb\",\"success\");");
        // The second run sends only success, with no progress events, since the OBB is already
        // unpacked.
        assertEquals(1, p.js().size());
    }

    @Test
    public void rewardedAdShowsOncePerLoad() throws Exception {
        GameUnionSDK sdk = GameUnionSDK.getInstance();
        sdk.loadRewardedAd(); // the units /merge/adreal listed at start
        sdk.showRewardedAd();
        sdk.showRewardedAd(); // each loaded unit shows once
        // Waiting lets the callbacks run; the first show opens, rewards and closes, and the second
        // finds nothing loaded.
        p.play("wait 50");
        assertEquals(List.of("ad opened", "reward", "ad closed", "no ad"), heard);
    }

    /**
     * Counts inserts into the external images table, one per saved image.
     */
    private long saved() {
        return shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)).count();
    }

    /**
     * Up to 100 waits of 50 ms; the final assert uses the JS log as its message.
     */
    private void waitFor(String js) throws Exception {
        for (int i = 0; i < 100 && !p.js().contains(js); i++) p.play("wait 50");
        assertTrue(p.js().toString(), p.js().contains(js));
    }

    /**
     * Returns the first Bundle whose _eventName matches; if none matches, get throws and the test
     * fails.
     */
    private static Bundle event(List<Bundle> events, String name) {
        return events.stream().filter(e -> name.equals(e.getString("_eventName"))).findFirst().get();
    }
}
