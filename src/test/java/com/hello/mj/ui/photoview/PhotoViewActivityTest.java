/*
 * Robolectric test for the moment cell DynamicImageLayout, hosted in a bare Activity. Tapping one
 * of three image thumbnails opens PhotoViewActivity at that index, and tapping a video opens
 * PictureVideoPlayActivity with its path. The cell is constructed directly with a null
 * AttributeSet and fed Image objects whose full and medium URLs point to the same served file. The
 * same cell is reused for the video half after the viewer is closed.
 */
package com.hello.mj.ui.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.model.Image;
import com.hello.mj.ui.videoplay.PictureVideoPlayActivity;
import com.hello.mj.view.DynamicImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A moment's photos open in the paged viewer at the tapped one; a moment's video plays full screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    @Test
    public void momentPhotosAndVideoOpenFullScreen() {
        StandInServer server = Harness.server();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicImageLayout cell = new DynamicImageLayout(feed, null);
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Image image = new Image();
            String url = server.putFile("m" + i + ".png", "image/png", new byte[]{1, 2, 3});
            image.setImageUrl(url);
            image.setThumbnailUrlM(url);
            images.add(image);
        }
        cell.setImageUrls(images);
        // The tapped child's index becomes the pager's start page. The points row holds one dot
        // per image, so 3 images give 3 dots.
        cell.getChildAt(1).performClick();
        PhotoViewActivity photos = Harness.awaitStarted(PhotoViewActivity.class);
        ViewPager pager = photos.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, ((LinearLayout) photos.findViewById(R.id.points)).getChildCount());
        Harness.click(photos, R.id.iv_back);
        assertTrue(photos.isFinishing());

        // The four bytes are never decoded; the VideoView shadow only records the path it was
        // given.
        String video = server.putFile("moment.mp4", "video/mp4", new byte[]{0, 0, 0, 24});
        cell.setVideoUrl(video);
        cell.getChildAt(0).performClick();
        PictureVideoPlayActivity player = Harness.awaitStarted(PictureVideoPlayActivity.class);
        ViewGroup root = player.findViewById(android.R.id.content);
        // The VideoView is found by position, as the first child of the content view's first
        // child, so a change to the player's layout order breaks this lookup.
        VideoView videoView = (VideoView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(video, shadowOf(videoView).getVideoPath());
    }
}
