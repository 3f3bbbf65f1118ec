// Stand-in for the Agora RTC SDK 3.x class io.agora.rtc.video.VideoCanvas: the SDK's native engine cannot
// load on a JVM. Written from its callers; only the members they use.
package io.agora.rtc.video;

import android.view.View;

/**
 * Where and how one user's video is shown: the view to draw in, the render mode and the user id.
 */
public class VideoCanvas {

    /** The view the video is drawn in. */
    public View view;
    /** How the video is fitted into the view (1 = hidden/crop, 2 = fit). */
    public int renderMode;
    /** The user whose video is shown. */
    public int uid;

    /**
     * @param view       the view the video is drawn in
     * @param renderMode how the video is fitted into the view
     * @param uid        the user whose video is shown
     */
    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
