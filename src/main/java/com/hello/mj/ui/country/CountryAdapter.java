/*
 * Renders each TDicCountry in the grid: a circle-cropped image from the country URL, its short
 * name, and a check mark shown only when isSelect is true. The selection state lives on the items
 * themselves, so after the presenter changes flags a notifyDataSetChanged redraws the marks. The
 * presenter and click listener are attached from outside after construction.
 */
package com.hello.mj.ui.country;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.model.TDicCountry;

import java.util.List;

public class CountryAdapter extends CommonRecyclerViewAdapter {

    private CountryPresenter presenter;

    public CountryAdapter(Context context, int itemLayout, List items) {
        super(context, itemLayout, items);
    }

    @Override
    public void convert(Object o, int i, RecyclerViewHolder holder) {
        // Every item is cast to TDicCountry; other types throw ClassCastException.
        TDicCountry country = (TDicCountry) o;
        bindItem(country, i, holder);
    }

    public void setPresenter(CountryPresenter presenter) {
        this.presenter = presenter;
    }

    public void bindItem(TDicCountry country, int position, RecyclerViewHolder holder) {
        // Null entries bind nothing.
        if (country != null){
            // A random circle icon fills in while loading and on error.
            ImageLoaderUtil.getInstance().loadImage(mContext,new ImageLoader.Builder().url(country.getUrl()).transform(new CropCircleTransformation(mContext))
            .placeHolder(CommonUtils.getRandomCircleIcon()).error(CommonUtils.getRandomCircleIcon())
                    .imageView((ImageView)holder.getView(R.id.iv_country_icon)).build());
            holder.setText(R.id.tv_country_name,country.getCountryShort());
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark.
            holder.getView(R.id.iv_country_confirm).setVisibility(country.isSelect() ? View.VISIBLE : View.GONE);
        }
    }

}
