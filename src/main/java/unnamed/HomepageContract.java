/*
 * Declares what the home list screen offers its presenter: its FragmentManager, adapter setup,
 * scrolling, and the loading, content, tip and failure states.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.hello.mj.ui.homepage.SearchUserAdapter;

public interface HomepageContract {
    interface View2 extends BaseView {
        FragmentManager getHostFragmentManager();

        /** Brings the list back to its first item. */
        void scrollToTop();

        /**
         * HomepagePresenter passes its common_load_more layout as the footer id.
         */
        void setAdapter(SearchUserAdapter adapter, int loadMoreLayoutId);

        void setPageState(int pageState);

        void showTip(boolean isVisible, String hint);

        void showContent();

        void hideLoading();

        void showFailure(boolean isVisible, String errorDesc);

        void stopRefresh();
    }
}
