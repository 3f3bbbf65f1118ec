/*
 * Builds a post from text plus optional media and publishes it. The layout's handler calls
 * ActionListener.onAction. Id 1 opens the picker, whose callbacks add items to selectedImages and
 * rebind PhotoAdapter. Id 0 runs publish, which derives a post type from that same list and sends
 * it through ServerApi. The grid, the delete buttons and the upload all share selectedImages. On
 * success a sticky RefreshMomentEvent is posted and the screen closes.
 */
package com.hello.mj.ui.momentissue;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.TImage;
import com.hello.mj.event.RefreshMomentEvent;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.hello.mj.ui.videoplay.PictureVideoPlayActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.PublishDynamicActivityBinding;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class PublishDynamicActivity extends BaseActivity {
    private PublishDynamicActivityBinding binding;
    /**
     * Picked media in selection order; it feeds both the grid and the upload request, and its size
     * and first path decide the post type in publish.
     */
    private ArrayList<TImage> selectedImages = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected void initView(ViewDataBinding viewDataBinding) {
        binding = (PublishDynamicActivityBinding) viewDataBinding;
        // The handler is what the layout's click bindings call, passing an action id to onAction.
        binding.setHandler(new ActionListener());
    }

    @Override
    protected void initData() {
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 150, e.g. 12 typed characters display "12/150";
                // this only reports the count and does not cut the text.
                binding.contentCountText.setText(editable.length() + "/150");
            }
        });
        // Three columns, so thumbnails wrap after every third item.
        binding.photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, R.layout.item_publish_dynamic_photo);
        binding.photoList.setAdapter(photoAdapter);
    }

    private void publish() {
        // Returns silently when there is nothing to send: the text is null, empty or only
        // whitespace, and no media is selected. Text alone or media alone is enough to continue.
        if ((binding.contentEditText.getText() == null || TextUtils.isEmpty(binding.contentEditText.getText().toString()) || TextUtils.isEmpty(binding.contentEditText.getText().toString().trim())) && (selectedImages == null || selectedImages.size() <= 0)) {
            return;
        }
        String type = null;
        String url = null;
        // No media gives "1". Exactly one item whose original path ends with "mp4" gives "2".
        // Anything else, such as two images or one jpg, gives "3". Only type "2" sets url.
        if (selectedImages == null || selectedImages.size() <= 0) {
            type = "1";
        } else if (selectedImages.size() != 1 || !selectedImages.get(0).getOriginalPath().endsWith("mp4")) {
            type = "3";
        } else {
            type = "2";
            // The compressed path is preferred; when it is empty, the original file path is sent
            // instead.
            url = selectedImages.get(0).getCompressPath();
            if (TextUtils.isEmpty(url)) {
                url = selectedImages.get(0).getOriginalPath();
            }
        }
        // Trimmed before sending; for a media-only post this is an empty string.
        String content = binding.contentEditText.getText().toString().trim();
        showLoading();
        // selectedImages is passed for every type, so image posts carry their files through the
        // list rather than url.
        ServerApi.publishMoment(type, content, "", url, selectedImages, new ResultCallback() {
            @Override
            public void onResult(Object bean, boolean fromCache) {
                // The result is cast to BaseModel, so this request must always answer with that
                // type.
                onPublishSuccess(((BaseModel) bean), fromCache);
            }

            public void onPublishSuccess(BaseModel data, boolean fromCache) {
                ToastUtils.showShort(getString(R.string.str_publish_success));
                // Sticky, so a subscriber that registers after this screen closes still receives
                // the refresh request.
                EventBus.getDefault().postSticky(new RefreshMomentEvent());
                dismissLoading();
                finish();
            }

            @Override
            public void onError(String errorMsg, boolean fromCache) {
                // On error the loading view is dismissed but the screen stays open, so the same
                // text and media can be sent again.
                dismissLoading();
                ToastUtils.showShort(getString(R.string.network_error));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    /**
     * Action ids from the layout: 0 publishes, 1 adds media, and any other id does nothing.
     */
    public class ActionListener {
        public void onAction(int id) {
            if (id == 0) {
                publish();
            } else if (id == 1) {
                if (selectedImages != null) {
                    // Blocks the picker once nine or more items are selected; at eight items one
                    // more pick is still allowed.
                    if (selectedImages.size() > 8) {
                        ToastUtils.showShort(getString(R.string.str_upload_max_photo));
                        return;
                    }
                    selectedImages.size();
                }
                // Images are appended one at a time. A video path clears the list first, so the
                // video becomes the only item, and the cancel button stays hidden until
                // removeImage shows it again.
                PhotoSelectActivity.startWithFlag(PublishDynamicActivity.this, 3, new PhotoSelectActivity.OnPictureSelectedListener() {
                    @Override
                    public void onPictureSelected(String path) {
                        selectedImages.add(TImage.of(path));
                        photoAdapter.bind(selectedImages);
                    }
                }, new PhotoSelectActivity.OnPathSelectedListener() {
                    @Override
                    public void onPathSelected(String videoPath) {
                        selectedImages.clear();
                        selectedImages.add(TImage.of(videoPath));
                        binding.cancelButton.setVisibility(View.GONE);
                        photoAdapter.bind(selectedImages);
                    }
                });
            }
        }
    }

    /**
     * Rows are recycled, so bindItem must reset every view state and listener on each bind.
     */
    private class PhotoAdapter extends CommonRecyclerViewAdapter {
        public PhotoAdapter(Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        public void convert(Object item, int position, RecyclerViewHolder holder) {
            bindItem((TImage) item, position, holder);
        }

        public void bindItem(TImage model, int position, RecyclerViewHolder holder) {
            if (model != null) {
                ImageView iv = holder.getView(R.id.iv_item_publish_photo);
                ImageView playIcon = holder.getView(R.id.iv_play_icon);
                ImageView ivDelete = holder.getView(R.id.iv_delete);

                // Loads the original path, not the compressed one, with a random placeholder and
                // error image from CommonUtils.
                ImageLoaderUtil.getInstance().loadImage(PublishDynamicActivity.this, new ImageLoader.Builder().url(model.getOriginalPath())
                        .placeHolder(CommonUtils.getRandomPhotoIcon()).error(CommonUtils.getRandomPhotoIcon()).imageView(iv)
                        .build());

                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener((view)->removeImage(model, view));

                // A video is detected only by the "mp4" suffix of the original path, the same test
                // publish uses.
                if (model.getOriginalPath().endsWith("mp4")) {
                    playIcon.setVisibility(View.VISIBLE);
                    iv.setOnClickListener((view)->playVideo(model, view));
                } else {
                    playIcon.setVisibility(View.GONE);
                    // The no-op listener replaces any playVideo listener left on a recycled row
                    // that previously showed a video.
                    iv.setOnClickListener((view)->ignoreClick(view));
                }
            }
        }

        private void ignoreClick(View view) {
        }

        /**
         * Removes the item from selectedImages, then refills the adapter's own list from it so the
         * grid and the upload data stay equal.
         */
        private void removeImage(TImage model, View view) {
            selectedImages.remove(model);
            if (photoAdapter.getAdapterDataList() != null) {
                photoAdapter.getAdapterDataList().clear();
            }
            photoAdapter.getAdapterDataList().addAll(selectedImages);
            notifyDataSetChanged();
            if (binding.cancelButton != null && binding.cancelButton.getVisibility() != View.VISIBLE) {
                binding.cancelButton.setVisibility(View.VISIBLE);
            }
        }

        private void playVideo(TImage model, View view) {
            Intent intent = new Intent(mContext,PictureVideoPlayActivity.class);
            intent.putExtra("video_path", model.getOriginalPath());
            // Opens the player with the original path under the "video_path" extra, using request
            // code 1003.
            startActivityForResult(intent, 1003);
        }
    }
}
