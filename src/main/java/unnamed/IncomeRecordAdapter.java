/*
 * List adapter for income records. convert() hands each row to bindRecord(), which fills in the
 * time, the bean amount and a source label chosen by the record's type.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.hello.library.adapter.base.BaseQuickAdapter;
import com.hello.library.adapter.base.BaseViewHolder;
import com.hello.library.util.DateTimeUtil;
import com.hello.mj.R;
import com.hello.mj.data.model.IncomeRecord;
import com.hello.mj.data.preference.GiftPreference;

public class IncomeRecordAdapter extends BaseQuickAdapter<IncomeRecord,BaseViewHolder> {

    public IncomeRecordAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder,IncomeRecord item) {
        if (item != null) {
            Log.e("incomerecord",item.toString());
            holder.setText(R.id.income_record_tv_time, DateTimeUtil.convertTimeMillis2String(item.getAddTime()));
            holder.setText(R.id.income_record_tv_money,String.valueOf(item.getBeanAmount()));
            // Types 1 to 4 map to the message, video, gift and voice labels. Any other type sets
            // no source text on the row.
            switch (item.getType()){
                case 1:
                    holder.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.tab_message));
                    break;
                case 2:
                    holder.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.video_video));
                    break;
                case 3:
                    // For gifts, the gift name from GiftPreference is shown with the quantity, so
                    // a gift named Rose with quantity 3 shows "Rose*3". Without a gift id or
                    // stored gift info, the generic gift label is used.
                    if (TextUtils.isEmpty(item.getGiftId()) || (GiftPreference.getPicInfo(item.getGiftId()) == null)){
                        holder.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.gift));
                    }else {
                        holder.setText(R.id.income_record_tv_tujing,GiftPreference.getPicInfo(item.getGiftId()).getPicName() + "*" + item.getQuantity());
                    }
                    break;
                case 4:
                    holder.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.user_detail_voice));
                    break;
            }
        }
    }
}
