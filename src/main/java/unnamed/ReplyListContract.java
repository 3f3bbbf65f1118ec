/*
 * Declares what HelloReplyPresenter needs from its reply list screen; it offers the same calls as
 * HelloListView under a separate type.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ReplyListContract {

    interface ReplyListView extends BaseView {

        void showLoadResult(boolean fullScreen, String msg);

        void showEmptyResult(boolean fullScreen, String msg);

        void setRefreshing(boolean refreshing);

        void setLoadState(int state);

        void setAdapter(RecyclerView.Adapter adapter);

        void notifyItemRemovedAt(int position);
    }
}
