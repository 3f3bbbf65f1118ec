/*
 * Plays a sound through one shared MediaPlayer owned by a lazily created singleton. play() drops
 * null descriptors and calls made while a sound is active, then startPlayback() creates the player
 * if needed, loads the source, prepares it and starts it. stop() tears the player down and clears
 * both the player and the playing flag, so the next play() builds a fresh one. Non-looping sounds
 * reach stop() on their own through the completion listener; looping ones stop only on an explicit
 * stop().
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;

public class AudioPlayer {
    private static volatile MediaPlayer mediaPlayer;
    private boolean isPlaying;

    private static class InstanceHolder {
        final static AudioPlayer INSTANCE = new AudioPlayer();
    }

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void play(AssetFileDescriptor descriptor, boolean isLoop) {
        if(descriptor == null )
            return;
        // A second play() while a sound is in progress is dropped; it neither restarts nor queues
        // the sound.
        if(isPlaying)
            return;

        startPlayback(descriptor, isLoop);
    }

    private synchronized void startPlayback(AssetFileDescriptor descriptor, boolean isLoop) {
        AppLog.debug("audioplayer MediaPlayer last mediaPlayer " + mediaPlayer);
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        AppLog.debug("audioplayer MediaPlayer new mediaPlayer " + mediaPlayer);
        // Set before the slow prepare step so that play() calls arriving during setup return
        // early.
        isPlaying = true;

        mediaPlayer.setLooping(isLoop);
        try {
            // From API 24 the given descriptor is used. Below that the descriptor is ignored and
            // the bundled raw call resource is played by URI.
            if(Build.VERSION.SDK_INT >= 24){
                mediaPlayer.setDataSource(descriptor);
            }else{
                mediaPlayer.setDataSource(BaseApplication.getAppContext(),
                        Uri.parse("android.resource://" + BaseApplication.getAppContext().getPackageName()
                                + "/" + R.raw.call));
            }

            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(mp -> {
                onPlaybackCompleted(isLoop, mp);
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("audioplayer MediaPlayer Exception mediaPlayer " + mediaPlayer);
            // Any failure while loading or preparing releases the player, so the next play()
            // starts from a new instance.
            stop();
            isPlaying = false;
        }
    }

    private void onPlaybackCompleted(boolean isLoop, MediaPlayer mp) {
        AppLog.debug("audioplayer MediaPlayer setOnCompletionListener isLoop " + isLoop);
        if (!isLoop) {
            AppLog.debug("audioplayer MediaPlayer setOnCompletionListener mediaPlayer " + mediaPlayer);
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If the first stop() threw or left the player running, stop is tried once more before
            // reset and release.
            if (mediaPlayer.isPlaying())
                try {
                    mediaPlayer.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            mediaPlayer.reset();
            mediaPlayer.release();
            AppLog.debug("audioplayer MediaPlayer destroy " + mediaPlayer);
        }
        this.mediaPlayer = null;

        this.isPlaying = false;
    }

}
