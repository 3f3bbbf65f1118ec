/*
 * Declares what the follow-list screen must offer FollowListPresenter: page-state and refresh
 * updates, load and load-more errors, showing content, the host fragment manager, and hosting the
 * adapter with a second layout resource.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public interface FollowListContract {

    interface FollowListView extends BaseView{

        void setPageState(int pageState);

        void setAdapterWithLayout(RecyclerView.Adapter adapter, int layoutResId);

        void showLoadError(boolean pullToRefresh, String errorMessage);

        void setRefreshing(boolean pullToRefresh, String errorMessage);

        /**
         * The result is handed to FollowListAdapter.setFragmentManager.
         */
        FragmentManager getHostFragmentManager();

        void showContent();

        void showLoadMoreError();
    }
}
