/*
 * Binds Label items to a text view styled by the adapter's type. Type 0 uses the hobby background
 * and selected color; any other type uses the characteristics ones.
 */
package unnamed;

import android.content.Context;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.mj.R;
import com.hello.mj.data.model.Label;

public class LabelAdapter extends CommonRecyclerViewAdapter{

    private int type;

    public LabelAdapter(Context context, int type) {
        super(context, R.layout.item_recycler_label);
        this.type = type;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindLabel((Label) item, position, holder);
    }

    public void bindLabel(Label label, int position, RecyclerViewHolder helper) {
        helper.setText(R.id.tv_label, label.getName());
        if(type != 0){
            // Unselected labels use the same gray for both types; only the selected color differs.
            helper.setTextColor(R.id.tv_label,label.isSelected() ? ResourceUtil.getColor(mContext, R.color.color812A17) :  ResourceUtil.getColor(mContext, R.color.color929292));
        }else{
            helper.setTextColor(R.id.tv_label,label.isSelected() ? ResourceUtil.getColor(mContext, R.color.color235226) :  ResourceUtil.getColor(mContext, R.color.color929292));
        }

        helper.getView(R.id.tv_label).setBackgroundResource(type != 0 ? R.drawable.selector_label_characteristics_bg : R.drawable.selector_label_hobby_bg);
        // Setting the view's selected state lets the selector background switch its drawable to
        // match.
        helper.getView(R.id.tv_label).setSelected(label.isSelected());
        if(label.isSelected()){

        }
    }
}
