/*
 * Declares what AutoReplyTabPresenter needs from the tab screen: it shows the two tab counts,
 * takes the pager adapter and exposes the fragment manager that adapter is built on.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

public interface HomeContract {

    interface HomeView extends BaseView {

        void showTabCounts(int autoReplyCount, int helloCount);

        void setPagerAdapter(PagerAdapter adapter);

        FragmentManager getSupportFragmentManager();
    }
}
