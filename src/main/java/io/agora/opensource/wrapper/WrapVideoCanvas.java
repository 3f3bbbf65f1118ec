package io.agora.opensource.wrapper;

import android.view.SurfaceView;

/**
 * Engine-independent description of where one user's video is shown; the engine wrapper turns it
 * into the RTC engine's own canvas.
 */
public class WrapVideoCanvas {

    /** Render mode that fills the view and crops the video (the engine's "hidden" mode). */
    public static final int RENDER_MODE_HIDDEN = 1;

    /** The view the video is drawn in. */
    public SurfaceView view;
    /** How the video is fitted into the view. */
    public int renderMode;
    /** The user whose video is shown. */
    public int uid;

    /**
     * @param view       the view the video is drawn in
     * @param renderMode how the video is fitted into the view
     * @param uid        the user whose video is shown
     */
    public WrapVideoCanvas(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }

    /**
     * A canvas that fills the view ({@link #RENDER_MODE_HIDDEN}).
     *
     * @param view the view the video is drawn in
     * @param uid  the user whose video is shown
     */
    public WrapVideoCanvas(SurfaceView view, int uid) {
        this(view, RENDER_MODE_HIDDEN, uid);
    }

    @Override
    public String toString() {
        return "WrapVideoCanvas{view=" + view + ", renderMode=" + renderMode + ", uid=" + uid + "}";
    }
}
