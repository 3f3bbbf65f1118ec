package com.hello.mj.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.chat.ChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Data;
import standin.StandInServer;

/** A picture received in the chat opens full screen in the photo pager; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class BigPhotoActivityTest {

    @Test
    public void receivedPictureOpensFullScreen() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        server.sendMediaAs(her.id, me.id, 3, server.putFile("her.png", "image/png", new byte[]{1, 2, 3}), 0);
        ChatActivity chat = ChatActivityTest.openChat(me, her);
        Harness.waitFor("her picture", () -> chat.findViewById(R.id.item_chat_image_left) != null);

        chat.findViewById(R.id.item_chat_image_left).performClick();
        BigPhotoActivity big = Harness.awaitStarted(BigPhotoActivity.class);
        ViewPager pager = big.findViewById(R.id.big_photo_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Harness.advance(500);
        assertTrue(big.isFinishing());
    }
}
