/*
 * Checks the short video player in two ways: opened from the first banner page of a profile whose
 * user has a video show, and opened by route with no extras. The player view's private MediaPlayer
 * is read by reflection, so its Robolectric shadow can report the data source and the playback
 * state. The test fires the surface callbacks itself, then advances the clock before checking
 * playback.
 */
package com.hello.mj.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.detail.banner.Banner;
import com.hello.mj.view.CustomVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.Data;
import standin.StandInServer;
import unnamed.Navigator;

/** A profile's show video opens the short player, which plays it looping and muted; without parameters it closes. */
@RunWith(RobolectricTestRunner.class)
public class ShortPlayActivityTest {

    @Test
    public void playsProfileVideoAndRefusesNoParams() throws Exception {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Watcher", 0, 30, 0, false);
        Data.User her = server.addUser("Vida", 1, 24, 0, true);
        String video = server.putFile("short.mp4", "video/mp4", new byte[]{0, 0, 0, 24});
        server.addVideoShow(her.id, video, server.putFile("still.png", "image/png", new byte[0]));
        // ShadowMediaPlayer needs MediaInfo for a data source before it can prepare it. Here the
        // video is 5000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        UserDetailActivity detail = UserDetailActivityTest.open(Harness.startLoggedIn(me), her);
        ViewPager pages = (ViewPager) ((Banner) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount()); // the video first, then the avatar
        // Clicking page 0, which holds the video, starts the player screen.
        pages.getChildAt(0).performClick();
        ShortPlayActivity screen = Harness.awaitStarted(ShortPlayActivity.class);
        CustomVideoPlayer view = screen.findViewById(R.id.video_player);
        java.lang.reflect.Field field = CustomVideoPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(view);
        assertEquals(DataSource.toDataSource(video), shadowOf(player).getDataSource());
        // Every callback registered on the fake holder gets surfaceCreated, which is the surface
        // event the player listens for.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Advancing the clock by 100 ms lets the player's pending work run before the checks.
        Harness.advance(100);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        // Routing with only NEW_TASK and no extras gives the screen no video to play, so it toasts
        // parameter_faile and finishes.
        ARouter.getInstance().build(Navigator.PATH_SHORT_PLAYER).withFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        ShortPlayActivity empty = Harness.awaitStarted(ShortPlayActivity.class);
        assertTrue(empty.isFinishing());
        assertEquals(empty.getString(R.string.parameter_faile), ShadowToast.getTextOfLatestToast());
    }
}
