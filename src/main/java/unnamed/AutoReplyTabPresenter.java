/*
 * Builds the two-page tab screen from AutoReplyFragment and AutonomousHelloFragment and fetches
 * the counts shown on its tabs. loadCounts reads the same host auto-reply data as the list
 * presenters and reports the sizes of the type-1 and type-2 lists, or zero for both on any error.
 * setupTabs pairs the two fragments with two titles in a HomePagerAdapter built on the view's
 * fragment manager.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hello.mj.R;
import com.hello.mj.data.model.HostAutoReplyBean;
import com.hello.mj.ui.auto.fragment.AutoReplyFragment;
import com.hello.mj.ui.auto.fragment.AutonomousHelloFragment;
import com.hello.mj.ui.homepage.HomePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoReplyTabPresenter {

    private static final String TAG = "vn";

    private Context context;

    private HomeContract.HomeView view;

    public AutoReplyTabPresenter(HomeContract.HomeView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void loadCounts() {
        ServerApi.loadHostAutoReply( new ResultCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean isCache) {
                handleCounts(result,isCache);
            }

            // Counts are taken even when the result comes from cache, whereas the list presenters
            // show an empty state for cached results.
            public void handleCounts(HostAutoReplyBean result, boolean isCache){
                if (result != null) {
                    view.showTabCounts(result.getType1Reply().size(), result.getType2Reply().size());
                }
            }

            @Override
            public void onError(String errMsg, boolean isParseError) {
                // Any failure, parse errors included, shows both tabs with a count of zero.
                view.showTabCounts(0, 0);
            }
        });
    }

    public void setupTabs() {
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(view.getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are paired by index: auto_type goes with AutoReplyFragment and
        // hello_type with AutonomousHelloFragment, so the two lists must stay in the same order.
        List<String> titles = Arrays.asList(context.getString(R.string.auto_type),
                context.getString(R.string.hello_type));
        fragments.add(new AutoReplyFragment());
        fragments.add(new AutonomousHelloFragment());
        pagerAdapter.setData(fragments, titles);
        view.setPagerAdapter(pagerAdapter);
    }
}
