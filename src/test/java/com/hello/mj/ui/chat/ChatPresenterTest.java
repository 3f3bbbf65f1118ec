/*
 * Sends voice and pictures from an open chat and checks the server's message records and the views
 * that show them. Voice is driven by touch events on the hold button while Harness.advance moves
 * the clock. recorded() writes bytes to the output file of the recorder held by VoicePlayer and
 * gives Robolectric a duration for it. The picture test answers the album pick and the crop with
 * results delivered through PhotoSelectActivity's shadow, writing the PNG bytes to each file. It
 * then opens the sent picture in BigPhotoActivity.
 */
package com.hello.mj.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;

import com.hello.mj.ui.photo.BigPhotoActivity;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.yalantis.ucrop.UCrop;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.common.VoicePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import standin.Data;
import standin.StandInServer;

/** The chat presenter's media sends (voice, pictures) from the open chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {

    /** A hold under 1 s is dropped, a longer one is sent with its length and plays; 60 s stops by itself. */
    @Test
    public void recordSendAndPlayVoice() throws Exception {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        ChatActivity chat = ChatActivityTest.openChat(me, her);
        // chat_switch replaces text input with the hold-to-talk button.
        Harness.click(chat, R.id.chat_switch);
        View hold = chat.findViewById(R.id.chat_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());

        touch(hold, MotionEvent.ACTION_DOWN);
        // A 500 ms hold, under one second, so nothing may be sent.
        Harness.advance(500);
        touch(hold, MotionEvent.ACTION_UP);
        Harness.idle(500);
        assertFalse(server.messages().stream().anyMatch(m -> m.fromId == me.id));

        touch(hold, MotionEvent.ACTION_DOWN);
        // The metadata says 3000 ms while the hold lasts 1500 ms; the server record with 3 seconds
        // shows the length comes from the file's metadata.
        String clip = recorded(3000);
        Harness.advance(1500);
        touch(hold, MotionEvent.ACTION_UP);
        Harness.waitFor("the voice on the server", () -> server.messages().stream().anyMatch(m -> m.fromId == me.id
                && m.baseType == 2 && m.audioSeconds == 3 && !m.url.isEmpty()));
        // The voice bubble labels 3 seconds as 3'.
        Harness.waitFor("the voice bubble", () -> ChatActivityTest.shows(chat.findViewById(R.id.chat_list), "3'"));
        // Registers 3000 ms media info for the clip's path so ShadowMediaPlayer can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View bubble = chat.findViewById(R.id.item_chat_voice_right_ll);
        bubble.performClick();
        // The player must report playing right after the click.
        assertTrue(VoicePlayer.getInstance().isPlaying());

        touch(hold, MotionEvent.ACTION_DOWN);
        recorded(60000);
        // Moves past the 60 s limit, and no ACTION_UP follows.
        Harness.advance(61_000);
        // Two voice records from me: the 3 s clip and this one.
        Harness.waitFor("the 60 s clip sent without a release", () -> server.messages().stream()
                .filter(m -> m.fromId == me.id && m.baseType == 2).count() == 2);
    }

    /** A picture picked from the album is cropped, sent, shown in the chat and opens full screen. */
    @Test
    public void sendPictureAndOpenIt() throws Exception {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        ChatActivity chat = ChatActivityTest.openChat(me, her);
        Harness.click(chat, R.id.chat_more);
        // Lets the more panel finish showing before its visibility is read.
        Harness.advance(300);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_more_container).getVisibility());
        Harness.click(chat, R.id.chat_album);

        PhotoSelectActivity select = Harness.awaitStarted(PhotoSelectActivity.class);
        // PhotoSelectActivity shows a chooser dialog; clicking the album row starts the pick for a
        // result.
        ChatActivityTest.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.edit_info_album));
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        // The album pick is a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(chat.getCacheDir(), "beach.png");
        Files.write(picked.toPath(), PNG);
        // Answers the pick with a file Uri to the written image, as a gallery would.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        // The crop output Uri from UCrop's extra; the image is written there before the crop
        // result is delivered.
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(out.getPath()).toPath(), PNG);
        shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        Harness.waitFor("the picture on the server", () -> server.messages().stream().anyMatch(m -> m.fromId == me.id
                && m.baseType == 3 && !m.url.isEmpty()));
        // item_chat_image_right exists once my own picture is bound in the list.
        Harness.waitFor("the picture in the chat", () -> chat.findViewById(R.id.item_chat_image_right) != null);

        chat.findViewById(R.id.item_chat_image_right).performClick();
        BigPhotoActivity big = Harness.awaitStarted(BigPhotoActivity.class);
        ViewPager pager = big.findViewById(R.id.big_photo_viewpager);
        // The full-screen pager holds only the one picture sent in this chat.
        assertEquals(1, pager.getAdapter().getCount());
    }

    /**
     * Image bytes written both as the picked file and as the crop output.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at (10, 10) in the view, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Writes what the microphone would have recorded into the recorder's output file; returns its path. */
    private static String recorded(int millis) throws Exception {
        // Read by reflection to get the output path from the recorder's shadow.
        java.lang.reflect.Field field = VoicePlayer.class.getDeclaredField("recorder");
        field.setAccessible(true);
        String path = shadowOf((MediaRecorder) field.get(VoicePlayer.getInstance())).getOutputPath();
        // Four bytes, so the output file exists and is not empty.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3, 4});
        // The duration the app reads for the clip, in milliseconds as a string.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        return path;
    }
}
