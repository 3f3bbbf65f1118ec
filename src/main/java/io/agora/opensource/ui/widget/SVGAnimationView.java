/*
 * Plays SVGA animation files one after another inside an inflated layout. addSVGA either starts
 * decoding a file at once or queues it while a load or playback is under way. The player's finish
 * callback, a decode error or a file that cannot be opened each pull the next queued file, so one
 * chain of loads runs until the queue is empty. The shared state is the queue and the busy flag,
 * and the flag is cleared only when a poll finds no usable file.
 */
package io.agora.opensource.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.agora.opensource.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SVGAnimationView extends FrameLayout {
    /**
     * Shows each decoded animation; its callback drives the queue forward.
     */
    private SVGAImageView svgaImageView;
    private SVGAParser parser;
    // Files waiting to be played after the current animation finishes
    private BlockingQueue<File> svgaFileQueue = new ArrayBlockingQueue<>(20);
    // True from the start of a load until the queue runs empty
    private boolean busy;

    public SVGAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public SVGAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.c_layout_svga_animation, this, true);
        svgaImageView = findViewById(R.id.svga_image_view);
        parser = new SVGAParser(context);
        svgaImageView.setCallback(new SVGACallback() {
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // The end of one animation is what advances the queue; without this call queued
                // files would never start.
                loadNextSVGA();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    public void addSVGA(String path) {
        // Null or empty paths and files not present on disk are dropped without being queued.
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        // busy covers the gap between starting a decode and startAnimation, when isAnimating is
        // still false. offer on a full queue of 20 returns false and the file is lost.
        if (busy || svgaImageView.isAnimating()) {
            svgaFileQueue.offer(file);
        } else {
            loadSVGA(file);
        }
    }

    private void loadSVGA(File file) {
        // Set before parsing so that a second addSVGA during the parse queues its file instead of
        // starting a parallel load.
        busy = true;
        try {
            parser.decodeFromInputStream(new FileInputStream(file), file.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    // A file that fails to decode is skipped so the chain continues.
                    loadNextSVGA();
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Covers a file removed between the exists check and opening; the chain still moves
            // on.
            loadNextSVGA();
        }
    }

    private void loadNextSVGA() {
        // poll returns null on an empty queue instead of blocking the caller.
        File file = svgaFileQueue.poll();
        // This is the only place busy returns to false, after which the next addSVGA plays at
        // once.
        if (file == null || !file.exists()) {
            busy = false;
            return;
        }
        loadSVGA(file);
    }

}
