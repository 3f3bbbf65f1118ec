/*
 * Opens a media picker from an activity, either for up to a caller-given number of JPEG and PNG
 * images or for one MP4 video. Both pickers set the same theme, orientation value, thumbnail scale
 * and image engine. They differ in MIME types, selection cap and the value passed to forResult:
 * 10001 for images and 10002 for video, so results from the two can be told apart.
 */
package com.hello.mj.common;

import android.app.Activity;

import com.hello.mj.R;

import unnamed.IntentUriParser;
import unnamed.MimeType;
import unnamed.PickerImageEngine;

public class ImagePicker {
    private volatile static ImagePicker instance = null;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * concurrent first calls share one instance.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    private ImagePicker() {
    }

    /**
     * num becomes maxSelectable, the most images the user can pick in one go.
     */
    public void openImagePicker(Activity activity, int num) {
        IntentUriParser matisse = IntentUriParser.from(activity);
        configureImagePicker(matisse, num);
    }

    public void openVideoPicker(Activity activity) {
        IntentUriParser matisse = IntentUriParser.from(activity);
        configureVideoPicker(matisse);
    }

    private void configureVideoPicker(IntentUriParser matisse) {
        matisse
                .choose(MimeType.of(MimeType.MP4))
                .countable(true)
                .maxSelectable(1)
                .theme(R.style.Matisse_Dracula)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new PickerImageEngine())
                .forResult(10002);
    }

    private void configureImagePicker(IntentUriParser matisse, int num) {
        matisse
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(num)
                .theme(R.style.Matisse_Dracula)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new PickerImageEngine())
                .forResult(10001);
    }
}
