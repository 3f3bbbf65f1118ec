/*
 * Full-screen viewer for a list of images sent in the starting Intent under "PhotoList", opening
 * at the index in "position" (0 when absent). setupViews, run from initData, attaches a
 * PhotoPagerAdapter to the pager and builds one 20x20 dot with a 10-pixel left margin per image.
 * The dot for the current page is drawn white and the others gray. The page-change listener moves
 * the white mark as pages scroll, and the back icon finishes the activity.
 */
package com.hello.mj.ui.photoview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.hello.mj.R;
import com.hello.mj.base.BaseActivity;
import com.hello.mj.data.model.VideoOrImage;
import com.hello.mj.view.FixPointerIndexViewPager;

import java.util.List;

/**
 * 大图查看
 */
public class PhotoViewActivity extends BaseActivity {

    private ImageView ivBack;
    private PhotoPagerAdapter adapter;
    private FixPointerIndexViewPager viewPager;

    private LinearLayout pointsLayout;
    /**
     * Index of the dot currently drawn white; it starts at 0 and only onPageScrolled updates it.
     */
    private int currentPosition;

    private int scrollState;
    private int startPosition;


    @Override
    protected void initData() {
        setupViews();
    }

    private void setupViews() {
        final List<VideoOrImage> list = (List<VideoOrImage>) getIntent().getSerializableExtra("PhotoList");
        Intent intent = getIntent();
        startPosition = intent.getIntExtra("position", 0);

        viewPager = findViewById(R.id.viewpager);
        adapter = new PhotoPagerAdapter(PhotoViewActivity.this, list);
        viewPager.setAdapter(adapter);

        pointsLayout = findViewById(R.id.points);
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            imageView.setBackgroundResource(R.drawable.round_gray);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(20, 20);
            pointParams.leftMargin = 10;
            imageView.setLayoutParams(pointParams);
            pointsLayout.addView(imageView);
        }

        // startPosition must be below the list size, because the dot row is indexed by it before
        // the pager is moved to the same page.
        pointsLayout.getChildAt(startPosition).setBackgroundResource(R.drawable.round_white);
        viewPager.setCurrentItem(startPosition);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so while dragging from page 2
                // toward page 3 the mark stays on dot 2 until page 3 fully settles. The modulo
                // keeps the index inside the dot count; with 4 images, position 5 would map to dot
                // 1. The old dot is grayed before the new one is whitened, so when both indices
                // match, the dot ends white.
                position = position % list.size();
                pointsLayout.getChildAt(currentPosition).setBackgroundResource(R.drawable.round_gray);
                pointsLayout.getChildAt(position).setBackgroundResource(R.drawable.round_white);
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView(ViewDataBinding binding) {

    }
}
