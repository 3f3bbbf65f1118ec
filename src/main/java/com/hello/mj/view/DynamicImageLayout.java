/*
 * Shows a grid of image thumbnails, or a single video cover, and opens a viewer screen when a tile
 * is tapped. The setters rebuild the children and choose the item aspect ratio. onMeasure derives
 * the column count and item size from the child count and available width, sizes each child, and
 * wraps the height and width to the grid when the parent leaves them open. onLayout then places
 * the children row by row using those same values, so a measure pass must come before layout.
 */
package com.hello.mj.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.model.Image;
import com.hello.mj.data.model.VideoOrImage;
import com.hello.mj.ui.photoview.PhotoViewActivity;
import com.hello.mj.ui.videoplay.PictureVideoPlayActivity;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态图片窗格布局
 */
public class DynamicImageLayout extends ViewGroup {

    // 默认间距(dp)
    private final float defaultSpacing = 2.5f;
    /**
     * Pixels taken off the measured width before items are sized, converted from the 50 dp
     * default.
     */
    private final int sidePadding;
    private final float defaultPadding = 50f;
    /**
     * Share of the available width given to the longer side when only one child is shown.
     */
    private final float singleImageRatio = 0.7714286f;// 1张图片时，图片较长边占可用宽度的比例

    // 布局列数
    private int columnCount;
    // 单张图片宽度
    private int itemWidth;
    // 单张图片高度
    private int itemHeight;
    // 图片间距
    private float spacing;
    // 图片宽高比例 图片宽 / 图片高
    private float itemAspectRatio;

    // 视图缓存池
    private final Map<String, SoftReference<ImageView>> imageViewCache = new HashMap<>();

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing and side padding are converted from dp to pixels once, using the display
        // density.
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                defaultSpacing, context.getResources().getDisplayMetrics());
        sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                defaultPadding, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算总宽高
        final int count = getChildCount();
        // E.g. a 1080 px width at density 3 leaves 1080 - 150 = 930 px.
        int width = MeasureSpec.getSize(widthMeasureSpec) - sidePadding;
        if (count == 1) {
            // 如果只有一张图片
            columnCount = 1;
            // With one child the longer side gets 77% of the width: 930 becomes 717, and with the
            // single-item ratio 0.7267442 (below 1) the height is 717 and the width 717 *
            // 0.7267442 = 521.
            width = (int) (width * singleImageRatio);
            // 根据图片宽高比例
            if (itemAspectRatio < 1) {//图片的宽小于高
                itemHeight = width;
                itemWidth = (int) (itemHeight * itemAspectRatio);
            } else {
                itemWidth = width;
                itemHeight = (int) (itemWidth / itemAspectRatio);
            }
        } else {
            // 固定列数
            if (count == 4) {
                // Four children form a 2x2 grid; any other count, including zero, uses three
                // columns.
                columnCount = 2;
            } else {
                columnCount = 3;
            }
            // Item width is a third of the width left after padding and two gaps: 930 with spacing
            // 7.5 gives (930 - 15) / 3 = 305, and with ratio 1 the height is also 305.
            itemWidth = (int) ((width - getPaddingLeft() - getPaddingRight() - 2 * spacing) / 3);
            itemHeight = (int) (itemWidth / itemAspectRatio);
        }

        // 遍历子视图
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = child.getLayoutParams();
            // Each child is forced to the computed item size through its layout params before it
            // is measured.
            lp.width = itemWidth;
            lp.height = itemHeight;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 自适应高度
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // When the parent does not fix the height, the view takes exactly the grid height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(calculateHeight(itemHeight), MeasureSpec.EXACTLY);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 自适应宽度
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(calculateWidth(itemWidth), MeasureSpec.EXACTLY);
        }

        // The parent class applies the adjusted specs; exact sizes from the parent are kept as
        // given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // The specs come from the fixed lp.width and lp.height, and a non-negative size in the
        // params yields an EXACTLY spec of that size.
        final LayoutParams lp = child.getLayoutParams();

        // 强制添加图片宽高
        final int childWidthMeasureSpec = getChildMeasureSpec(
                parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(
                parentHeightMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * 计算整体窗格高度
     *
     * @param childHeight 子视图高度
     */
    private int calculateHeight(int childHeight) {
        int rows;

        int heightTotal = getPaddingTop() + getPaddingBottom();
        if (getChildCount() > 0) {
            // Counts the rows after the first: 7 children in 3 columns give rows = 2, so the
            // height is 3 item heights plus 2 gaps. columnCount is set by onMeasure before this
            // runs, and there it is 1, 2 or 3.
            rows = (getChildCount() - 1) / columnCount;
            heightTotal += (int) ((rows + 1) * childHeight + rows * spacing);
        }

        return heightTotal;
    }

    /**
     * 计算整体窗格宽度
     *
     * @param childWidth 子视图宽度
     */
    private int calculateWidth(int childWidth) {
        int widthTotal = getPaddingLeft() + getPaddingRight();
        if (getChildCount() > 0) {
            // Counts the children, capped at the column count: that many items, one gap fewer, plus
            // horizontal padding.
            int columns = getChildCount();
            // E.g. 2 children in 3 columns give 2 item widths and 1 gap.
            if (columns < columnCount) {
                widthTotal += (int) (columns * childWidth + (columns - 1) * spacing);
            } else {
                widthTotal += (int) (columnCount * childWidth + (columnCount - 1) * spacing);
            }
        }
        return widthTotal;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 遍历布局
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Children fill rows left to right: with 3 columns, child 4 is in column 1 of row 1.
            int columnIndex = i % columnCount;//列
            int rowIndex = i / columnCount; //行

            // Each earlier column or row adds one item size plus one gap; column 1 starts at
            // padding + 305 + 7.5, truncated to 312 px.
            int childLeft = (int) (getPaddingLeft() + columnIndex * (spacing + itemWidth));
            int childTop = (int) (getPaddingTop() + rowIndex * (spacing + itemHeight));

            child.layout(childLeft, childTop, childLeft + itemWidth, itemHeight + childTop);
        }
    }

    /**
     * 设置网络图片链接
     *
     * @param imageUrlList 图片链接集合
     */
    public void setImageUrls(List<Image> imageUrlList) {
        // Old children are always removed first, so a null or empty list leaves the layout empty.
        removeAllViews();
        if (imageUrlList == null || imageUrlList.size() == 0) {
            return;
        }
        final int childCount = imageUrlList.size();
        List<VideoOrImage> videoOrImages = new ArrayList<>();
        if (childCount == 1) {
            // One image uses a fixed portrait ratio; several images are square.
            itemAspectRatio = 0.7267442f;
        } else
            itemAspectRatio = 1;

        for (int i = 0; i < imageUrlList.size(); i++) {
            ImageView itemImage;
            itemImage = new ImageView(getContext());
            itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.getInstance().loadImage(getContext(), new ImageLoader.Builder()
                    .url(imageUrlList.get(i).getThumbnailUrlM())
                    .imageView(itemImage)
                    .build());
            // The viewer list gets each entry's getImageUrl, while the tile shows
            // getThumbnailUrlM.
            videoOrImages.add(new VideoOrImage(imageUrlList.get(i).getImageUrl(), false, null));
            addView(itemImage);
            // Copied per iteration so each tile opens the viewer at its own index in the shared
            // list.
            final int position = i;
            itemImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("PhotoList", (Serializable) videoOrImages);
                    intent.putExtra("position", position);
                    // NEW_TASK lets the activity start even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    public void setVideoUrl(String url) {
        removeAllViews();

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A video cover always uses the single-item portrait ratio, so it is measured like one
        // image.
        itemAspectRatio = 0.7267442f;
        final View childView;

        ImageView itemImage;
        itemImage = new ImageView(getContext());
        itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL itself is loaded as the cover, with CommonUtils.getRandomPhotoIcon() as both
        // placeholder and error image.
        ImageLoaderUtil.getInstance().loadImage(getContext(), new ImageLoader.Builder()
                .url(url)
                .placeHolder(CommonUtils.getRandomPhotoIcon())
                .error(CommonUtils.getRandomPhotoIcon())
                .imageView(itemImage)
                .build());
        childView = itemImage;

        addView(childView);
        // Tapping the cover passes the same URL on to the video player screen.
        childView.setOnClickListener(v -> playVideo(url, v));
    }

    private void playVideo(String videoPath, View v) {
        Intent to = new Intent(getContext(), PictureVideoPlayActivity.class);
        to.putExtra("from", "fromDynamicIntoPlayVideo");
        to.putExtra("video_path", videoPath);
        getContext().startActivity(to);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        invalidate();
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public float getItemAspectRatio() {
        return itemAspectRatio;
    }

    public void setItemAspectRatio(float itemAspectRatio) {
        this.itemAspectRatio = itemAspectRatio;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageViewCache != null) {
            imageViewCache.clear();
        }
    }
}
