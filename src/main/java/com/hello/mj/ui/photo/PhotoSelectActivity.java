/*
 * Lets the user pick or shoot a photo, crops it to 3:4 with UCrop, and hands the cropped file's
 * path to a listener; a picked video's path is passed on uncropped. Callers use start or
 * startWithFlag, which store the listeners in static fields and launch this screen; onCreate then
 * uses the flag to open the camera, the album picker or a bottom sheet. Launches for a result pass
 * through the overridden startActivityForResult, which marks the screen as waiting.
 * onActivityResult routes each result by request code: camera and album images go to startCrop,
 * and the crop result yields the path. The camera and crop URIs and the waiting flag are saved
 * across recreation.
 */
package com.hello.mj.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.hello.library.util.ActivityUtils;
import com.hello.library.util.LogUtils;
import com.hello.library.util.PathUtils;
import com.hello.library.util.PermissionUtils;
import com.hello.library.util.ToastUtils;
import com.hello.library.util.UriUtils;
import com.hello.mj.R;
import com.hello.mj.common.ImagePicker;
import com.hello.mj.common.ResUtils;
import com.hello.mj.view.dialog.BottomSheetDialogs;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import unnamed.AppConfig;
import unnamed.IntentUriParser;

public class PhotoSelectActivity extends AppCompatActivity {
    /**
     * onActivityResult branches on these codes and on UCrop.REQUEST_CROP; of the three, only
     * REQUEST_CODE_CAMERA is passed by a call in this class.
     */
    private static final int REQUEST_CODE_GALLERY = 10001;
    private static final int REQUEST_CODE_VIDEO = 10002;
    private static final int REQUEST_CODE_CAMERA = 10003;

    /**
     * These are static, so a listener set by start or startWithFlag survives a recreation of this
     * activity within the same process; start replaces only the picture listener.
     */
    private static PhotoSelectActivity.OnPictureSelectedListener pictureCallback;
    private static OnPathSelectedListener pathCallback;

    /**
     * The camera is told to write its photo to this URI, and the crop reads the photo back from it
     * after the camera returns.
     */
    private Uri cameraImageUri;
    /**
     * Destination file of the current crop, set by startCrop.
     */
    private Uri cropOutputUri;
    /**
     * True from a launch for a result until that result comes back. A screen recreated meanwhile
     * waits for the result instead of opening the camera, album or sheet again.
     */
    private boolean awaitingResult;

    /**
     * No flag extra is set, so onCreate falls through to the camera-or-album sheet.
     */
    public static void start(Context context, PhotoSelectActivity.OnPictureSelectedListener listener) {
        pictureCallback = listener;
        context.startActivity(new Intent(context, PhotoSelectActivity.class));
    }


    /**
     * The flag chooses the entry point: 1 opens the camera, 2 the album picker, 3 a sheet with
     * camera, album and video, and any other value the camera-or-album sheet. The path listener is
     * called only for a picked video.
     */
    public static void startWithFlag(Context context, int flag, PhotoSelectActivity.OnPictureSelectedListener listener, OnPathSelectedListener listener2) {
        pictureCallback = listener;
        pathCallback = listener2;

        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window close this screen.
        setFinishOnTouchOutside(true);

        // On recreation the URIs are restored, so a pending camera or crop result can still be
        // handled.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
            awaitingResult = savedInstanceState.getBoolean("awaitingResult");
            // A launched camera, picker or crop screen is still open; opening anything again would
            // stack a second one on top.
            if (awaitingResult) {
                return;
            }
        }

        Intent intent = getIntent();
        int flag = intent.getIntExtra("flag", 0);
        int selectMax = intent.getIntExtra("selectMax", 1);
        if (flag == 1) {
            openCamera();
        } else if (flag == 2) {
            ImagePicker.getInstance().openImagePicker(this, 1);
        } else if (flag == 3) {
            showPhotoDialogWithGallery();
        } else {
            showPhotoDialog();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself, rather than a dialog or a child view, closes
        // it.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
        outState.putParcelable("cropOutputUri", cropOutputUri);
        outState.putBoolean("awaitingResult", awaitingResult);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity's two-argument startActivityForResult, used by openCamera, also ends up in this
        // override, so camera launches set the flag too.
        awaitingResult = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("onResume....");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy....");
    }


    private void showPhotoDialog() {
        // Sheet item 0 opens the camera and any other item opens the album picker, as handled in
        // onPhotoDialogClicked.
        BottomSheetDialogs.showUploadOrAlbumDialog(this, this::onPhotoDialogClicked, this::onPhotoDialogCancelled);
    }

    /**
     * 监听上传头像的对话框点击事件
     */
    private void onPhotoDialogClicked(DialogInterface dialog, int which) {
        // Index 0 is the camera; every other index goes to the album picker with argument 1.
        if (which == 0) {
            openCamera();
        } else {
            ImagePicker.getInstance().openImagePicker(PhotoSelectActivity.this, 1);
        }
    }

    /**
     * 对话框dismiss，finish
     */
    private void onPhotoDialogCancelled(DialogInterface dialog) {
        // Waits 300 ms, then finishes only if this screen is still on top. When a sheet choice has
        // already brought up the camera or picker, that activity is on top, so this one stays open
        // to receive the result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.getTopActivity() == PhotoSelectActivity.this) {
                    finish();
                }
            }
        }, 300);
    }


    private void showPhotoDialogWithGallery() {
        // Items map to 0 for the camera, 1 for the album and 2 for the video picker.
        BottomSheetDialogs.showUploadAlbumVideoDialog(this, this::onPhotoDialogItemClicked, this::onPhotoDialogDismissed);
    }

    private void onPhotoDialogItemClicked(DialogInterface dialog, int which) {
        if (which == 0) {
            openCamera();
        } else if (which == 1) {
            ImagePicker.getInstance().openImagePicker(PhotoSelectActivity.this, 1);
        } else if (which == 2) {
            ImagePicker.getInstance().openVideoPicker(this);
        }
    }

    private void onPhotoDialogDismissed(DialogInterface dialog) {
        // Uses the same delayed top-activity check as onPhotoDialogCancelled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.getTopActivity() == PhotoSelectActivity.this) {
                    finish();
                }
            }
        }, 300);
    }


    private void openCamera() {
        // The camera app starts only after the camera permission group is granted; a denial shows
        // a toast and leaves this screen open.
        PermissionUtils.permission("android.permission-group.CAMERA").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                //Permission granted 调起原声照相机
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                // The timestamped name gives each shot its own file, for example <pictures
                // dir>/<current millis>.jpg.
                String path = PathUtils.getExtPicturesPath() + File.separator + System.currentTimeMillis() + ".jpg";
                File out = new File(path);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraImageUri = FileProvider.getUriForFile(PhotoSelectActivity.this, AppConfig.APPLICATION_ID + ".fileprovider", out);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                } else {
                    cameraImageUri = Uri.fromFile(out);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                }
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                ToastUtils.showShort(R.string.camera_permission_faile);
            }

        }).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, so any later recreation no longer waits.
        awaitingResult = false;

        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            // Only the first returned URI is cropped.
            List<Uri> uris = IntentUriParser.getUris(data);
            //调用Ucrop
            startCrop(uris.get(0));
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            //调用Ucrop
            if (cameraImageUri != null) {
                // Crops the file the camera wrote; if the URI is null, nothing happens and the
                // screen stays open.
                startCrop(cameraImageUri);
            }
        } else if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK) {
            List<Uri> uris = IntentUriParser.getUris(data);

            // The video is reported as a file path read from the _data column, with no cropping.
            String path = UriUtils.uri2File(uris.get(0), "_data").getAbsolutePath();
            if (pathCallback != null) pathCallback.onPathSelected(path);
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) { //UCrop Result
            // Crop results arrive here because startCrop launches UCrop from this activity under
            // UCrop.REQUEST_CROP.
            Uri outputUri = UCrop.getOutput(data);
            if (null == outputUri) {
                ToastUtils.showShort(R.string.path_not_exit);
                finish();
                return;
            }

            // The picture listener receives a file path, not a URI.
            String path = PathUtils.getFilePathByUri(this, outputUri);
            if (pictureCallback != null) pictureCallback.onPictureSelected(path);
            finish();

            // Compares by reference, so it logs only whether both are the same Uri object.
            LogUtils.e("路径是否相等？" + (outputUri == cropOutputUri));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // After a crop error the message is shown and the screen stays open.
            final Throwable cropError = UCrop.getError(data);
            ToastUtils.showShort(cropError.getMessage());
        } else { //RESULT_CANCEL
            // Reached by cancelled results and by any unmatched code; for example, a cancelled
            // camera returns 10003 with RESULT_CANCELED and lands here.
            finish();
        }

    }

    private void startCrop(Uri uri) {
        // The timestamped name keeps each crop in its own file under the external pictures
        // directory.
        String destinationFileName = "avatar_" + System.currentTimeMillis() + ".jpg";
        cropOutputUri = Uri.fromFile(new File(PathUtils.getExtPicturesPath() + File.separator + destinationFileName));

        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(ResUtils.getColor(R.color.colorPrimary));//toolbar color
        options.setStatusBarColor(ResUtils.getColor(R.color.colorPrimaryDark));//status bar color

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);//compress format
        // Saves as JPEG at quality 50 out of 100.
        options.setCompressionQuality(50);

        options.setToolbarWidgetColor(ResUtils.getColor(R.color.white));//Toolbar widget(ImageView) color
        options.setActiveWidgetColor(ResUtils.getColor(R.color.colorAccent));//selected aspect ratio widget color

        options.setToolbarTitle(getString(R.string.tailoring));

        // 3:4 locks the crop box to a width of 3 for every 4 of height, for example 600x800; the
        // result returns through onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, cropOutputUri)
                .withOptions(options)
                .withAspectRatio(3, 4)
                .start(PhotoSelectActivity.this);
    }

    /**
     * Receives the cropped image's file path.
     */
    public interface OnPictureSelectedListener {
        void onPictureSelected(String path);
    }

    /**
     * Receives a picked video's file path.
     */
    public interface OnPathSelectedListener {
        void onPathSelected(String path);
    }
}
