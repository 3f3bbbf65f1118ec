/*
 * View contract for the income record screen: showing errors, installing the list adapter, and a
 * callback when a load ends.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface IncomeRecordContract {

    interface IncomeRecordView extends BaseView {
        void showError(boolean networkRelate, String errorMsg);
        void setAdapter(RecyclerView.Adapter adapter);
        void onLoadFinished(int type);
    }

}
