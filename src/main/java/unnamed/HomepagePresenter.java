/*
 * Drives the home user list. setSortType creates a new SearchUserAdapter, hands it to the view and
 * loads page 1; refresh reloads page 1, and loadMore asks for the next page. Every load goes
 * through loadUsers, which sends the saved search criteria, picks the URL from the user's gender,
 * and then fills or extends the adapter. pageNum, retryCount and the static pageSize are state
 * shared across these calls. setSortType must run first, because it creates the adapter that the
 * callbacks write to.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.data.model.SearchCriteria;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.model.SearchUserList;
import com.hello.mj.data.preference.SearchPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.homepage.SearchUserAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the home list into SearchUserAdapter, retrying failed requests up to five times.
 */
public class HomepagePresenter {
    private Context context;
    private HomepageContract.View2 view;
    private SearchUserAdapter homeAdapter;
    private int pageNum = 1;
    /**
     * Static, so every instance shares it; loadUsers sets it to 50 before each request and
     * compares the page length against it.
     */
    private static int pageSize = 5;
    private String searchUrl = ApiUrls.searchByHotHostUrl;
    private int retryCount;

    public HomepagePresenter(HomepageContract.View2 view2) {
        this.view = view2;
        this.context = view2.getContext();
    }

    public void setSortType(int sortType) {
        switch (sortType) {
            case 1:
                this.searchUrl = ApiUrls.searchByIncomeUrl;
                break;

            case 2:
                this.searchUrl = ApiUrls.searchByActiveUrl;
                break;
            case 3:
                this.searchUrl = ApiUrls.searchByTimeUrl;
                break;

            case 4:
                this.searchUrl = ApiUrls.searchByActiveUrl;
                break;
            case 5:
                this.searchUrl = ApiUrls.searchByTimeUrl;
                break;
            default:
                break;
        }
        homeAdapter = new SearchUserAdapter(this.context, R.layout.list_fragment2_item);
        homeAdapter.setFragmentManager(view.getHostFragmentManager());

        view.setAdapter(homeAdapter, R.layout.common_load_more);

        pageNum = 1;
        loadUsers();
    }

    public void refresh() {
        this.pageNum = 1;
        loadUsers();
    }

    public void loadMore() {
        view.stopRefresh();
        this.pageNum += 1;
        loadUsers();
    }


    private void loadUsers() {
        Map<String, Object> jsonParams = new HashMap<>();
        // to find loading parameters from local
        SearchCriteria criteria = SearchPreference.getSearchCriteria();
        if (criteria != null)
            jsonParams.put("criteria", criteria);
        // The URL sent is picked here on every load: hot-host search for male users, common search
        // otherwise.
        if (UserPreference.isMale())
            this.searchUrl = ApiUrls.searchByHotHostUrl;
        else
            this.searchUrl = ApiUrls.searchCommonUrl;

        pageSize = 50;
        ServerApi.searchUsers(searchUrl, pageNum, String.valueOf(pageSize), new Gson().toJson(jsonParams), new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isNetworkError) {
                handleResult((SearchUserList) result, isNetworkError);
            }

            public void handleResult(final SearchUserList model, final boolean isError) {
                view.hideLoading();
                // Failures retry with the same pageNum. With retryCount starting at 0, five
                // retries run; the sixth failure resets the counter, steps pageNum back (3 becomes
                // 2) so the next loadMore asks for the same page, and shows the failure view.
                if (isError) {
                    if (retryCount < 5) {
                        retryCount++;
                        loadUsers();
                    } else {
                        retryCount = 0;
                        if (pageNum > 1) pageNum -= 1;
                        view.showFailure(true, null);
                    }
                } else if (model != null) {
                    List<SearchUser> mList = model.getSearchUserList();
                    // An empty page changes no data but still reaches setPageState(1).
                    if (!Util.isListEmpty(mList)) {
                        if (pageNum == 1)
                            homeAdapter.setData(mList);
                        else if (pageNum > 1)
                            homeAdapter.addData(mList);

                        view.showContent();
                        if (mList.size() < pageSize) {
                            pageNum = 0;
                        }
                    }
                }
                view.setPageState(1);
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                // Follows the same retry rule as a failed result, but the final failure shows the
                // tip_error tip instead of the failure view.
                view.hideLoading();
                if (retryCount < 5) {
                    retryCount++;
                    loadUsers();
                } else {
                    retryCount = 0;
                    if (pageNum > 1) pageNum -= 1;
                    view.setPageState(1);
                    view.showTip(true, context.getString(R.string.tip_error));
                }
            }
        });
    }

    public void scrollToTop(int offset) {
        // Does nothing until setSortType has built the adapter.
        if (homeAdapter != null) {
            homeAdapter.scrollToPosition(0);
        }
    }
}
