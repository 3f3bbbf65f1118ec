/*
 * Recycler adapter that shows purchasable gem packages as selectable cards. It keeps a parallel
 * list of selection flags, one per package, with the second entry selected at construction.
 * selectItem() moves the single selection, redraws the list and posts a RefreshDiamondEvent
 * carrying the chosen package. bindDict() fills each card from its ReplyDict and splits the bean
 * count into a base amount and a bonus. formatPrice() adapts the price text to a stored platform
 * setting.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.ReplyDict;
import com.hello.mj.event.RefreshDiamondEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiamondAdapter extends CommonRecyclerViewAdapter {

    /**
     * Index-aligned with dicts. After construction with two or more items, and after each
     * selectItem, exactly one entry is true.
     */
    private ArrayList<Boolean> selected = new ArrayList();
    private int index;
    private List<ReplyDict> dicts;
    private ReplyPresenter presenter;

    public DiamondAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.dicts = datas;
        for (int i = 0; i < datas.size(); i++) {
            // Position 1 starts selected, so three packages start as false, true, false. A
            // one-item list starts with nothing selected.
            if (i == 1)
                selected.add(true);
            else
                selected.add(false);
        }
    }

    public void bindPresenter(ReplyPresenter presenter,int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public void selectItem(int i) {
        // Out-of-range positions are ignored: the current selection stays as it is and no event is
        // posted.
        if (selected != null && selected.size() > i) {

            for (int j = 0; j < selected.size(); j++) {
                selected.set(j, false);
            }

            selected.set(i, true);
            this.notifyDataSetChanged();
            EventBus.getDefault().post(new RefreshDiamondEvent(dicts.get(i)));
        }

    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindDict((ReplyDict) item, position, holder);
    }

    public void bindDict(ReplyDict data, int position, RecyclerViewHolder helper) {
        if (data != null) {

            // Packages whose valid flag is not "1" are hidden and removed from the list during
            // binding.
            if(!"1".equals(data.getIsvalid())){
                helper.getConvertView().setVisibility(View.GONE);
                removeItem(position);
            }else{

                TextView tv_diamond_number = helper.getView(R.id.tv_diamond_num);
                TextView tv_diamond_free_num = helper.getView(R.id.tv_diamond_free);
                ImageView ivDiamond = helper.getView(R.id.iv_diamond_icon);
                ImageView iv_select = helper.getView(R.id.iv_select);
                ImageView iv_select_bg = helper.getView(R.id.iv_select_bg);

                String serverText = data.getServiceDescTwo();
                int serverNumber = data.getBeanNumber();//实际账户宝石数目
                int maxPayNumber = 0;
                // The second service description holds the bonus amount. Empty, negative or
                // non-numeric text leaves the bonus at 0.
                if(!TextUtils.isEmpty(serverText)){
                    try{
                        maxPayNumber = Integer.valueOf(serverText);
                        if(maxPayNumber < 0){
                            maxPayNumber = 0;
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                // The main number is the total minus the bonus. A package of 600 beans with bonus
                // text "100" shows 600 - 100 = 500 here and "+100" below.
                tv_diamond_number.setText( String.valueOf(serverNumber - maxPayNumber));
                TextView tv_free_number = helper.getView(R.id.tv_diamond_free_num);
                // The bonus label appears only for a positive bonus.
                if(maxPayNumber > 0){
                    tv_free_number.setText(TextUtils.concat("+",String.valueOf(maxPayNumber)).toString());
                    tv_free_number.setVisibility(View.VISIBLE);
                }else{
                    tv_free_number.setVisibility(View.GONE);
                }

                helper.setText(R.id.tv_diamond_price, data.getCurrencyTag() + formatPrice(data.getPrice()));
                RelativeLayout ll_item = helper.getView(R.id.ll_item);

                if (!TextUtils.isEmpty(data.getServiceDesc())) {
                    tv_diamond_free_num.setText(data.getServiceDesc());
                    tv_diamond_free_num.setVisibility(View.VISIBLE);
                } else {
                    tv_diamond_free_num.setVisibility(View.INVISIBLE);
                }

                // The selection state is read from the flag list, so the list must keep the same
                // length and order as the bound data.
                if (selected.get(position)) {
                    iv_select_bg.setBackgroundResource(R.drawable.diamond_select);
                    ivDiamond.setImageResource(R.drawable.diamond_icon_small);

                } else {
                    iv_select_bg.setBackgroundResource(R.drawable.diamond_unselect);
                    ivDiamond.setImageResource(R.drawable.diamond_gray_icon);

                }
            }



        }
    }

    /**
     * Returns the price unchanged unless the stored platform fid equals the one value checked
     * below. In that case the price is rounded to a whole number: "4.99" becomes "5" and "4.49"
     * becomes "4". Text that cannot be parsed is returned as is.
     */
    private String formatPrice(String price) {
        String pre_platform_name_key = "pre_platform";
        String pre_platform_fid_key = "fid";
        String fid = SharedPreferenceUtil.getStringValue(BaseApplication.getAppContext(), pre_platform_name_key, pre_platform_fid_key, null);
        if (!TextUtils.isEmpty(fid)) {
            if (fid.equals("30713")) {
                String new_price = "";
                try {
                    new_price = price;
                    Double price_double = Double.parseDouble(price);
                    new_price = "" + Math.round(price_double);
                } catch (Exception ex) {
                    new_price = price;
                }
                return new_price;
            }
        }
        return price;
    }
}
