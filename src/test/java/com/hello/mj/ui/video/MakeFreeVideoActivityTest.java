/*
 * One test follows a recorded call from the ringing screen to leaving it, driving time with
 * Harness.advance. The ringing screen shows the caller's name and invite text, then after 2 s
 * finishes and starts the call screen. On the call screen the clock is checked, chat lines are
 * sent through the bottom bar, and the exit button closes the screen with a leave_room_make_free
 * toast. The video file is stored on the server first, and its returned value is passed in the
 * parcelable.
 */
package com.hello.mj.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.parcelable.MakeFreeVideoParcelable;
import com.hello.mj.ui.chat.ChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MakeFreeVideoActivityTest {

    /**
     * The ringing screen names the caller and after 2 s opens the recorded call: its clock runs, typed
     * chat lines show locally (empty ones are ignored), and leaving says the room was left.
     */
    @Test
    public void recordedCall() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Viewer", 0, 30, 0, false);
        // Sixteen zero bytes are enough for a file the call screen only receives by reference.
        String video = server.putFile("intro.mp4", "video/mp4", new byte[16]);
        LaunchHelper.getInstance().launch(Harness.startLoggedIn(me), MakeFreeVideoInviteActivity.class,
                new MakeFreeVideoParcelable("Lina", "", video, "lina", "42"));
        MakeFreeVideoInviteActivity ringing = Harness.awaitStarted(MakeFreeVideoInviteActivity.class);
        assertEquals("Lina", ((TextView) ringing.findViewById(R.id.make_free_video_invite_nickname)).getText().toString());
        // The invite tip is the inviting_make_free string formatted with the caller's name.
        assertEquals(ringing.getString(R.string.inviting_make_free, "Lina"),
                ((TextView) ringing.findViewById(R.id.make_free_video_invite_tip)).getText().toString());

        // Advancing the clock by 2000 ms must finish the ringing screen and start the call screen.
        Harness.advance(2000);
        assertTrue(ringing.isFinishing());
        MakeFreeVideoActivity call = Harness.awaitStarted(MakeFreeVideoActivity.class);
        // After 5.5 s on the clock the call timer reads "00:04". The exact text is asserted, so
        // any change to when the timer starts or ticks breaks this line.
        Harness.advance(5500);
        assertEquals("00:04", ((TextView) call.findViewById(R.id.make_free_video_activity_tv_video_time)).getText().toString());

        // The message icon reveals the bottom input bar.
        Harness.click(call, R.id.make_free_video_activity_iv_msg);
        assertEquals(View.VISIBLE, call.findViewById(R.id.make_free_video_activity_rl_bottom).getVisibility());
        // A send with the input still empty adds nothing, which is why the count after "hi there"
        // is exactly one.
        Harness.click(call, R.id.make_free_video_activity_btn_send);
        ((EditText) call.findViewById(R.id.make_free_video_activity_et_input)).setText("hi there");
        Harness.click(call, R.id.make_free_video_activity_btn_send);
        RecyclerView chat = call.findViewById(R.id.make_free_video_activity_chat_list);
        assertEquals(1, chat.getAdapter().getItemCount());
        // a typed line holding braces is shown as text, not read as a gift
        ((EditText) call.findViewById(R.id.make_free_video_activity_et_input)).setText("see you {soon}");
        Harness.click(call, R.id.make_free_video_activity_btn_send);
        // Searched with ChatActivityTest.find and awaited, rather than counted at once like the
        // first line.
        Harness.waitFor("the line with braces", () -> ChatActivityTest.find(chat, "see you {soon}") != null);

        Harness.click(call, R.id.make_free_video_activity_iv_exit);
        assertTrue(call.isFinishing());
        // The toast is leave_room_make_free formatted with an empty argument.
        assertEquals(call.getString(R.string.leave_room_make_free, ""), ShadowToast.getTextOfLatestToast());
    }
}
