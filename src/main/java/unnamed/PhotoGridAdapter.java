/*
 * Shows a user's photos in a grid in one of two modes fixed at construction. In mode 0 each
 * thumbnail is loaded and a cover layer is shown unless the photo's status is "1". In any other
 * mode each thumbnail is tappable: a tap opens PhotoSelectActivity and uploads the chosen file
 * while a loading dialog is shown. The dialog field is shared by showLoading and hideLoading, and
 * a successful upload replaces the tapped image with a fixed icon.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.model.UpLoadMyPhoto;
import com.hello.mj.data.model.UserPhoto;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.hello.mj.view.LoadingDialog;

import java.io.File;

public class PhotoGridAdapter extends CommonRecyclerViewAdapter {

    /**
     * Holds the dialog from the latest showLoading; hideLoading dismisses it and clears the field.
     */
    private LoadingDialog loadingDialog;

    /**
     * 0 显示相册图片列表及审核遮罩
     * 其他 点击图片选取并上传
     */
    private int mode = 0;

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        // The cast assumes every item is a UserPhoto; a null item is passed on and skipped by
        // bindPhoto.
        UserPhoto photo = (UserPhoto) data;
        bindPhoto(photo, position, holder);
    }

    public PhotoGridAdapter(Context context, int itemLayoutId, int mode) {
        super(context, itemLayoutId);
        this.mode = mode;
    }

    public void bindPhoto(UserPhoto photo, int position, RecyclerViewHolder holder) {
        if (photo != null) {

            if (mode == 0) {

                ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .url(photo.getFileUrlMinimum())
                        .imageView((ImageView) holder.getView(R.id.item_photo_iv))
                        .placeHolder(CommonUtils.getRandomPhotoIcon())
                        .error(CommonUtils.getRandomPhotoIcon())
                        .build());

                // A null or empty status leaves the cover layer as it is; "1" hides it and any
                // other value shows it.
                if (!TextUtils.isEmpty(photo.getStatus())) {
                    if (photo.getStatus().equals("1")) {
                        holder.getView(R.id.layout_layer).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.layout_layer).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                final ImageView photoView = holder.getView(R.id.item_photo_iv);

                // In pick mode, the fixed chick_pic_video drawable is used for both the
                // placeholder and the error image.
                ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .url(photo.getFileUrlMinimum())
                        .imageView(photoView)
                        .placeHolder(R.drawable.chick_pic_video)
                        .error(R.drawable.chick_pic_video)
                        .build());
                // The handler captures this row's ImageView, so a later successful upload changes
                // only the view that was tapped.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPhoto(photoView);
                    }
                });
            }
        }
    }

    /**
     * Opens photo selection; a non-empty path is uploaded with false as the second argument, while
     * an empty path sends no request and shows no dialog.
     */
    public void pickPhoto(final ImageView imageView) {
        PhotoSelectActivity.start(mContext, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String imagePath) {
                if (!TextUtils.isEmpty(imagePath)) {
                    // The dialog is shown before the request, and both onResult and onError close
                    // it.
                    showLoading();
                    ServerApi.uploadPhoto(new File(imagePath), false, new ResultCallback<UpLoadMyPhoto>() {
                        @Override
                        public void onResult(UpLoadMyPhoto result, boolean isCache) {
                            handleUploadResult(result, isCache);
                        }

                        public void handleUploadResult(UpLoadMyPhoto result, boolean isCache) {
                            hideLoading();
                            if (result != null) {
                                result.getUserPhoto();
                                // On success the tapped view shows icon_check_my in place of the
                                // thumbnail; a null result leaves the image unchanged.
                                imageView.setImageResource(R.drawable.icon_check_my);

                            }
                        }

                        @Override
                        public void onError(String errMsg, boolean isParseError) {
                            // A failed upload only closes the dialog, and the thumbnail stays as
                            // it was.
                            hideLoading();
                        }
                    });

                }
            }
        });
    }

    private void showLoading() {
        // Every call creates a new dialog and overwrites the field.
        loadingDialog = LoadingDialog.create(mContext).showDialog();
    }

    private void hideLoading() {
        // The null check makes the call harmless when no dialog exists, and clearing the field
        // makes a second call do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
