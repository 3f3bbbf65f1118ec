/*
 * Declares what AutoReplyPresenter needs from the type-1 reply list screen: load and empty states,
 * refresh and load-state flags, the adapter to attach, and notice of a removed row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface HelloListContract {

    interface HelloListView extends BaseView {

        void showLoadResult(boolean fullScreen, String msg);

        void showEmptyResult(boolean fullScreen, String msg);

        void setRefreshing(boolean refreshing);

        void setLoadState(int state);

        void setAdapter(RecyclerView.Adapter adapter);

        void notifyItemRemovedAt(int position);
    }
}
