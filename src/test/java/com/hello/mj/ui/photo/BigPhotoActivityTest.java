/*
 * Robolectric tests for BigPhotoActivity, the full-screen photo pager. One test opens it from a
 * picture received in a chat and closes it with a tap. The other launches it directly with three
 * served PNG files and checks that paging away and back leaves the first page's image in place.
 * Files go onto the server with putFile, whose returned URL is what the app loads. Steps are
 * ordered around asynchronous work: an image must have finished loading before its drawable is
 * captured, and the clock must be advanced before finishing is checked.
 */
package com.hello.mj.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.parcelable.BigPhotoParcelable;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.chat.ChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Data;
import standin.StandInServer;

/** A picture received in the chat opens full screen in the photo pager; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class BigPhotoActivityTest {

    /**
     * PNG bytes kept as Base64 and decoded once at class load with flag 0, which is
     * Base64.DEFAULT. Each pager page gets a copy to load.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    @Test
    public void receivedPictureOpensFullScreen() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        // The chat file holds only three bytes. This test checks that the picture cell exists and
        // that tapping it opens the pager, not what the image shows.
        server.sendMediaAs(her.id, me.id, 3, server.putFile("her.png", "image/png", new byte[]{1, 2, 3}), 0);
        ChatActivity chat = ChatActivityTest.openChat(me, her);
        Harness.waitFor("her picture", () -> chat.findViewById(R.id.item_chat_image_left) != null);

        chat.findViewById(R.id.item_chat_image_left).performClick();
        BigPhotoActivity big = Harness.awaitStarted(BigPhotoActivity.class);
        ViewPager pager = big.findViewById(R.id.big_photo_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a plain tap. The events go to the
        // page view itself, so the page's own touch handling decides what happens.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Advancing the clock 500 ms lets any delayed tap handling run before isFinishing is read.
        Harness.advance(500);
        assertTrue(big.isFinishing());
    }

    /** With three pictures, going to the last page and back still shows the first picture. */
    @Test
    public void firstPictureStaysAfterPagingAway() {
        StandInServer server = Harness.server();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            urls.add(server.putFile("p" + i + ".png", "image/png", PNG));
        }
        // Starting through LaunchHelper with position 0 and the three URLs skips the chat
        // entirely.
        LaunchHelper.getInstance().launch(RuntimeEnvironment.getApplication(), BigPhotoActivity.class, new BigPhotoParcelable(0, urls));
        BigPhotoActivity big = Harness.awaitStarted(BigPhotoActivity.class);
        ViewPager pager = big.findViewById(R.id.big_photo_viewpager);
        ImageView first = (ImageView) pager.getChildAt(0);
        // Glide keeps its request on the view under glide_custom_view_target_tag. Waiting until
        // that request is complete means the drawable captured next is the loaded image.
        Harness.waitFor("first picture", () -> first.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request
                && ((Request) first.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        Drawable shown = first.getDrawable();

        // With ViewPager's default offscreen limit of one page, index 2 leaves index 0 outside the
        // kept range. Jumping without smooth scroll means no animation frames need to run.
        pager.setCurrentItem(2, false);
        Harness.idle(200);
        pager.setCurrentItem(0, false);
        Harness.idle(200);
        // assertSame compares object identity, so a reload that yields a new drawable fails even
        // if it looks the same.
        assertSame(shown, first.getDrawable());
    }
}
