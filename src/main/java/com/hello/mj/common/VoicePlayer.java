/*
 * Single shared instance that records microphone audio to AAC files and plays voice clips, with
 * repeated play calls on the same path acting as a pause/resume toggle. Both play variants share
 * state and currentPath: a different path resets state to 0 so playback starts over, state 2
 * pauses and state 1 resumes. The ImageView variant also runs a three-frame wave animation on
 * waveView and shows its last frame again on pause, clip switch and stop, and when playback ends
 * with a listener supplied. Recording follows startRecording, stopRecording, then releaseRecorder.
 */
package com.hello.mj.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hello.library.util.LogUtils;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.event.VideoInviteEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoicePlayer
{
    
    /**
     * Created on the first startRecording and reused across recordings until releaseRecorder nulls
     * it.
     */
    private MediaRecorder recorder;
    /**
     * Reused across play calls; set to null after release, errors and view-variant completions, so
     * the next fresh start builds a new one.
     */
    private MediaPlayer   player;
    /**
     * Path last passed to play; comparing it with the next path decides between toggling this clip
     * and starting a new one.
     */
    private String        currentPath;
    // 0：未播放，1：暂停，2：播放中
    private int           state;
    /**
     * View showing the wave animation; it is replaced only on a fresh start, so pause, resume and
     * stop act on the view of the last fresh start.
     */
    private ImageView     waveView;
    private AnimationDrawable waveAnim;
    private AnimationDrawable idleAnim;
    private ImageView     ownerView;
    /**
     * Side (left or right drawables) of the last view-variant call; stop and a clip switch use it
     * to pick which final frame to show.
     */
    private boolean       isLeft;
    
    /**
     * Set on every fresh start of play(path, isLoop, listener); the loop cutoff in onCompletion
     * measures from it, and pausing or resuming doesn't update it.
     */
    private static long lastPlayTime;
    
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VoicePlayer instance;
    
    private VoicePlayer() {}
    
    public static VoicePlayer getInstance()
    {
        if (instance == null)
        {
            synchronized (VoicePlayer.class)
            {
                if (instance == null)
                {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }
    
    public void startRecording(String path)
    {
        // A null or empty path returns without creating or touching the recorder.
        if (TextUtils.isEmpty(path))
        {
            return;
        }
        File file = new File(path);
        
        if (recorder == null)
        {
            recorder = new MediaRecorder();
        }
        try
        {
            
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start; setting them out of order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            
            recorder.prepare();
            recorder.start();
        }
        catch (Exception e)
        {
            // reset returns the recorder to its initial state so the next startRecording can
            // configure it again; the failure is only printed, so callers get no signal.
            recorder.reset();
            e.printStackTrace();
        }
        
    }
    
    public void stopRecording()
    {
        try
        {
            if (recorder != null)
            {
                // stop throws IllegalStateException when recording never started, for example
                // after prepare failed; it is caught and printed. The recorder stays allocated for
                // reuse until releaseRecorder.
                recorder.stop();
            }
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }
    
    public void releaseRecorder()
    {
        if (recorder != null)
        {
            recorder.release();
            // Nulling after release makes the next startRecording build a fresh recorder, since a
            // released one can't be reused.
            recorder = null;
        }
    }
    
    public void play(String path, OnPlayListener listener)
    {
        play(path, false, listener);
    }
    
    public void play(String path, boolean isLoop, OnPlayListener listener)
    {
        // Example: play A sets state 2; play A again pauses (state 1); play A a third time resumes
        // (state 2); play B then resets state to 0 and starts B from the beginning.
        if (TextUtils.isEmpty(currentPath) || !currentPath.equals(path))
        {
            currentPath = path;
            state = 0;
        }
        
        // If player is null (after an error or release), the toggle branches fall through and the
        // clip starts over.
        if (state == 2)
        {
            if (player != null)
            {
                state = 1;
                player.pause();
                return;
            }
        }
        
        if (state == 1)
        {
            if (player != null)
            {
                state = 2;
                player.start();
                return;
            }
        }
        
        state = 2;
        
        lastPlayTime = System.currentTimeMillis();
        
        if (player == null)
        {
            player = new MediaPlayer();
        }
        try
        {
            // reset lets the reused player accept a new data source; prepare is synchronous, so
            // this call blocks until the file is ready.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
            // Listeners are set on every fresh start, replacing earlier ones, and capture this
            // call's isLoop and listener.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Resetting to 0 makes the next play with the same path restart rather than
                    // resume.
                    state = 0;
                    if (isLoop)
                    {
                        long timestamp2 = System.currentTimeMillis();
                        Calendar calendar = Calendar.getInstance();
                        // The log reads elapsed time through Calendar's SECOND field. For example,
                        // 31000 ms elapsed reads as 31. The cutoff uses the full elapsed millis.
                        calendar.setTimeInMillis(timestamp2 - lastPlayTime);
                        LogUtils.e("播放监听：" + calendar.get(Calendar.SECOND) + "，timestamp2：" + timestamp2);
                        // Looping restarts the clip until 30 s have passed since lastPlayTime.
                        // Example: a 12 s clip ends at 12 s and 24 s and restarts each time; at 36
                        // s the elapsed 36000 ms reaches 30000, so playback stops and
                        // VideoInviteEvent is posted instead of calling the listener.
                        if (timestamp2 - lastPlayTime >= 30 * 1000L)
                        {
                            // 播放超过30秒，停止并通知
                            LogUtils.e("播放监听停止");
                            player.stop();
                            EventBus.getDefault().post(new VideoInviteEvent());
                            return;
                        }
                        else
                        {
                            LogUtils.e("播放监听轮询");
                            player.start();
                        }
                    }
                    else
                    {
                        // The non-looping end stops but keeps the player, so the next fresh start
                        // reuses it after reset.
                        player.stop();
                        if (listener != null)
                        {
                            listener.onFinished();
                        }
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    player.release();
                    player = null;
                    if (listener != null)
                    {
                        listener.onFinished();
                    }
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            });
        }
        catch (Exception e)
        {
            // Any failure in reset, setDataSource, prepare or start frees the player and still
            // reports onFinished, so callers hear about failed playback too.
            player.release();
            player = null;
            if (listener != null)
            {
                listener.onFinished();
            }
            e.printStackTrace();
        }
    }
    
    public void play(String path, ImageView view, Context context, boolean isLeft,
            OnPlayListener listener)
    {
        // Switching clips stops the running animation and shows the final frame on the previous
        // view, choosing the side by the previous isLeft, which is why this.isLeft is assigned
        // only after this block.
        if (TextUtils.isEmpty(currentPath) || !currentPath.equals(path))
        {
            currentPath = path;
            state = 0;
            if (waveAnim != null && waveAnim.isRunning())
            {
                waveAnim.stop();
                if (waveView != null)
                {
                    if (this.isLeft)
                    {
                        waveView.setImageResource(R.drawable.sound_wave_left3);
                    }
                    else
                    {
                        waveView.setImageResource(R.drawable.sound_wave_right3);
                    }
                }
            }
        }
        
        this.isLeft = isLeft;
        if (state == 2)
        {
            if (player != null)
            {
                state = 1;
                player.pause();
                // Pausing also halts the animation and shows the final frame of the current side.
                if (waveAnim != null && waveAnim.isRunning())
                {
                    waveAnim.stop();
                    if (waveView != null)
                    {
                        if (isLeft)
                        {
                            waveView.setImageResource(R.drawable.sound_wave_left3);
                        }
                        else
                        {
                            waveView.setImageResource(R.drawable.sound_wave_right3);
                        }
                    }
                }
                return;
            }
        }
        
        if (state == 1)
        {
            if (player != null)
            {
                state = 2;
                player.start();
                // Resume builds a new animation on waveView, the view from the last fresh start;
                // the view argument of this call is not used here.
                List<Drawable> list = new ArrayList<>();
                if (isLeft)
                {
                    list.add(context.getDrawable(R.drawable.sound_wave_left1));
                    list.add(context.getDrawable(R.drawable.sound_wave_left2));
                    list.add(context.getDrawable(R.drawable.sound_wave_left3));
                }
                else
                {
                    list.add(context.getDrawable(R.drawable.sound_wave_right1));
                    list.add(context.getDrawable(R.drawable.sound_wave_right2));
                    list.add(context.getDrawable(R.drawable.sound_wave_right3));
                }
                waveAnim = Util.getFrameAnim(list, true, 200);
                waveView.setImageDrawable(waveAnim);
                waveAnim.start();
                return;
            }
        }
        
        state = 2;
        
        // Only a fresh start adopts the passed view.
        waveView = view;
        List<Drawable> list = new ArrayList<>();
        if (isLeft)
        {
            list.add(context.getDrawable(R.drawable.sound_wave_left1));
            list.add(context.getDrawable(R.drawable.sound_wave_left2));
            list.add(context.getDrawable(R.drawable.sound_wave_left3));
        }
        else
        {
            list.add(context.getDrawable(R.drawable.sound_wave_right1));
            list.add(context.getDrawable(R.drawable.sound_wave_right2));
            list.add(context.getDrawable(R.drawable.sound_wave_right3));
        }
        waveAnim = Util.getFrameAnim(list, true, 200);
        waveView.setImageDrawable(waveAnim);
        
        if (player == null)
        {
            player = new MediaPlayer();
        }
        try
        {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
            // Each branch ends by starting waveAnim once the player has started.
            if (idleAnim != null)
            {
                if (idleAnim.isRunning())
                {
                    idleAnim.stop();
                    if (ownerView != null)
                    {
                        if (isLeft)
                        {
                            waveView.setImageResource(R.drawable.sound_wave_left3);
                        }
                        else
                        {
                            waveView.setImageResource(R.drawable.sound_wave_right3);
                        }
                    }
                    waveAnim.start();
                }
                else
                {
                    waveAnim.start();
                }
            }
            else
            {
                waveAnim.start();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Unlike the non-view variant, completion releases and nulls the player, so
                    // each new clip creates a fresh MediaPlayer.
                    state = 0;
                    player.release();
                    player = null;
                    if (listener != null)
                    {
                        // Animation cleanup sits inside this listener check and runs after
                        // onFinished.
                        listener.onFinished();
                        if (idleAnim != null && idleAnim.isRunning())
                        {
                            idleAnim.stop();
                        }
                        if (waveAnim != null && waveAnim.isRunning())
                        {
                            waveAnim.stop();
                        }
                        if (ownerView != null)
                        {
                            if (isLeft)
                            {
                                waveView.setImageResource(R.drawable.sound_wave_left3);
                            }
                            else
                            {
                                waveView.setImageResource(R.drawable.sound_wave_right3);
                            }
                        }
                        if (waveView != null)
                        {
                            if (isLeft)
                            {
                                waveView.setImageResource(R.drawable.sound_wave_left3);
                            }
                            else
                            {
                                waveView.setImageResource(R.drawable.sound_wave_right3);
                            }
                        }
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    player.release();
                    // Unlike the other variant's error handler, this one also resets state to 0.
                    state = 0;
                    player = null;
                    if (listener != null)
                    {
                        listener.onFinished();
                        if (idleAnim != null && idleAnim.isRunning())
                        {
                            idleAnim.stop();
                        }
                        if (waveAnim != null && waveAnim.isRunning())
                        {
                            waveAnim.stop();
                        }
                        if (ownerView != null)
                        {
                            if (isLeft)
                            {
                                waveView.setImageResource(R.drawable.sound_wave_left3);
                            }
                            else
                            {
                                waveView.setImageResource(R.drawable.sound_wave_right3);
                            }
                        }
                        if (waveView != null)
                        {
                            if (isLeft)
                            {
                                waveView.setImageResource(R.drawable.sound_wave_left3);
                            }
                            else
                            {
                                waveView.setImageResource(R.drawable.sound_wave_right3);
                            }
                        }
                    }
                    return true;
                }
            });
        }
        catch (Exception e)
        {
            // A failed start mirrors the error handler: state 0, player freed, then listener and
            // animation cleanup.
            state = 0;
            player.release();
            player = null;
            if (listener != null)
            {
                listener.onFinished();
                if (idleAnim != null && idleAnim.isRunning())
                {
                    idleAnim.stop();
                }
                if (waveAnim != null && waveAnim.isRunning())
                {
                    waveAnim.stop();
                }
                if (ownerView != null)
                {
                    if (isLeft)
                    {
                        waveView.setImageResource(R.drawable.sound_wave_left3);
                    }
                    else
                    {
                        waveView.setImageResource(R.drawable.sound_wave_right3);
                    }
                }
                if (waveView != null)
                {
                    if (isLeft)
                    {
                        waveView.setImageResource(R.drawable.sound_wave_left3);
                    }
                    else
                    {
                        waveView.setImageResource(R.drawable.sound_wave_right3);
                    }
                }
            }
            e.printStackTrace();
        }
    }
    
    public void stop()
    {
        // Does nothing when no player exists. The player is stopped, not released, so it must be
        // reset before reuse, which a fresh start in play does; state 0 makes the next play of the
        // same path start over.
        if (player != null)
        {
            player.stop();
            state = 0;
            if (idleAnim != null && idleAnim.isRunning())
            {
                idleAnim.stop();
            }
            if (waveAnim != null && waveAnim.isRunning())
            {
                waveAnim.stop();
            }
            if (ownerView != null)
            {
                if (isLeft)
                {
                    ownerView.setImageResource(R.drawable.sound_wave_left3);
                }
                else
                {
                    ownerView.setImageResource(R.drawable.sound_wave_right3);
                }
            }
            if (waveView != null)
            {
                if (isLeft)
                {
                    waveView.setImageResource(R.drawable.sound_wave_left3);
                }
                else
                {
                    waveView.setImageResource(R.drawable.sound_wave_right3);
                }
            }
        }
    }
    
    public void release()
    {
        // Frees the player; state is left as is, but with player null any later play falls through
        // to a fresh start.
        if (player != null)
        {
            player.release();
            player = null;
            if (idleAnim != null && idleAnim.isRunning())
            {
                idleAnim.stop();
            }
            if (waveAnim != null && waveAnim.isRunning())
            {
                waveAnim.stop();
            }
            if (ownerView != null)
            {
                ownerView.setImageResource(R.drawable.sound_wave_left3);
            }
            if (waveView != null)
            {
                waveView.setImageResource(R.drawable.sound_wave_left3);
            }
        }
    }
    
    public boolean isPlaying()
    {
        // False when no player exists, and also while paused.
        return player != null && player.isPlaying();
    }
    
    /**
     * Called when a non-looping clip ends, when playback fails, or when it can't start; the
     * looping variant posts VideoInviteEvent instead when its time is up.
     */
    public interface OnPlayListener
    {
        
        public void onFinished();
    }
    
}
