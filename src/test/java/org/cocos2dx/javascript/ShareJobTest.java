/*
 * Runs one share of each kind through the game SDK under Robolectric and checks what reaches
 * Facebook's share dialog and what the game hears back. A process listener turns each share
 * callback into a label in arrival order. Seven Facebook shares run, the last two with
 * ShareDialog.outcome set to cancel and then error. After the player runs, the test checks the
 * shown contents, the link URL, the album size and the labels. It then reads the Twitter text and
 * image shares back from the intents the activity started.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.zoo.GameUnionProcessListener;
import com.talvirio.gamesdk.zoo.GameUnionSDK;
import com.xianyu.login.twitter.TwitterLogin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** GameUnionSDK's shares in overseas mode: Facebook's share dialog with the result back to the game, Twitter through the login plugin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {
    @Test
    public void sharesGoThroughFacebookAndTwitter() throws Exception {
        LoginJob.plugin(TwitterLogin.class.getName());
        // Closed in the finally block even when an assertion fails; its activity supplies the
        // files directory and the started intents read below.
        Player p = new Player(true);
        try {
            List<String> heard = new ArrayList<>();
            // The labels cross the method names: the expected list below pairs the cancel outcome
            // with onShareError ("cancelled") and the error outcome with onShareFailure
            // ("failed").
            ApiCenterFuse.getInstance().setProcessListener(new GameUnionProcessListener() {
                @Override public void onShareSuccess() { heard.add("shared"); }
                @Override public void onShareFailure() { heard.add("failed"); }
                @Override public void onShareError() { heard.add("cancelled"); }
            });
            File png = new File(p.activity().getFilesDir(), "share.png");
            // Only the file's existence matters, so 64 zero bytes do; the same file serves as the
            // picture, the video and every list entry.
            Files.write(png.toPath(), new byte[64]);
            GameUnionSDK sdk = GameUnionSDK.getInstance();
            sdk.shareLink("https://example.org/event", "Event");
            sdk.sharePicture(png, "My base");
            sdk.shareVideo(png, "Replay");
            sdk.sharePictureList(List.of(png, png), "Album");
            sdk.shareVideoList(List.of(png), "Replays");
            ShareDialog.outcome = "cancel";
            sdk.shareLink("https://example.org/event", "Event");
            ShareDialog.outcome = "error";
            sdk.shareLink("https://example.org/event", "Event");
            p.play("wait 50");
            // One class per call, in call order: link, photo, video, then media for each of the
            // two lists, then link twice for the cancel and error runs.
            assertEquals(List.of(ShareLinkContent.class, SharePhotoContent.class, ShareVideoContent.class, ShareMediaContent.class,
                    ShareMediaContent.class, ShareLinkContent.class, ShareLinkContent.class),
                    ShareDialog.shown.stream().map(Object::getClass).collect(Collectors.toList()));
            assertEquals(Uri.parse("https://example.org/event"), ((ShareLinkContent) ShareDialog.shown.get(0)).contentUrl);
            // Index 3 is the picture list, which was given the same file twice, so both entries
            // are kept rather than merged.
            assertEquals(2, ((ShareMediaContent) ShareDialog.shown.get(3)).media.size());
            assertEquals(List.of("shared", "shared", "shared", "shared", "shared", "cancelled", "failed"), heard);

            sdk.onShareTextTwitter("Join me", "https://example.org");
            // The started intent carries the real share intent under EXTRA_INTENT, so the extras
            // are read from that inner intent.
            Intent text = shadowOf(p.activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Join me https://example.org", text.getStringExtra(Intent.EXTRA_TEXT));
            sdk.onShareImageTwitter("Look", png);
            Intent image = shadowOf(p.activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The image goes out as a file Uri of the same path that was passed in.
            assertEquals(Uri.fromFile(png), image.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            p.close();
        }
    }
}
