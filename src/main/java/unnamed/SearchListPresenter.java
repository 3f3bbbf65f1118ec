/*
 * Loads a paged user search into a SearchUserAdapter with load-more, and opens a user's detail
 * screen when a row is tapped. initAdapter must run first, because it creates the adapter that
 * every callback writes to and wires load-more to loadUsers(false). setSortType picks the URL and
 * refresh resets to page 1; both load with isRefresh true. Each request sends the saved search
 * criteria with a page size of 20, and onUserListLoaded replaces or extends the list and tells the
 * adapter whether more pages remain. clickedPosition remembers the tapped row so that markSayHello
 * can flag it afterwards.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hello.library.adapter.base.BaseQuickAdapter;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.data.model.SearchCriteria;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.model.SearchUserList;
import com.hello.mj.data.preference.SearchPreference;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.detail.UserDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListPresenter {
    private Context context;
    private HomeListContract.View2 view;
    private String searchUrl;
    private SearchUserAdapter adapter;
    /**
     * The page the next request asks for; it advances on every response handled by
     * onUserListLoaded and is left alone on errors.
     */
    private int pageNum = 1;
    /**
     * Set only on tap, so markSayHello targets row 0 when nothing has been tapped yet.
     */
    private int clickedPosition = 0;

    public SearchListPresenter(HomeListContract.View2 view2) {
        this.view = view2;
        this.context = view2.getContext();
    }

    public void initAdapter(RecyclerView recyclerView) {
        adapter = new SearchUserAdapter(R.layout.item_homepage_list);
        // item click listener
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchUser headPortraitInfo = (SearchUser) SearchListPresenter.this.adapter.getItem(position);
                // A null item at that position is ignored and its position is not recorded.
                if (headPortraitInfo != null) {
                    clickedPosition = position;
                    LaunchHelper.getInstance().launch(context, UserDetailActivity.class,
                            new UserDetailParcelable(String.valueOf(headPortraitInfo.getUesrId())));
                }
            }
        });
        view.setAdapter(adapter);

        // Load-more appends by calling loadUsers with isRefresh false, using the current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadUsers(false);
            }
        }, recyclerView);
    }

    public void setSortType(int sortType) {
        // Cases 4 and 5 reuse the URLs of 2 and 3. An unknown value keeps the previous searchUrl,
        // which is null if it was never set.
        switch (sortType) {
            case 1:
                this.searchUrl = ApiUrls.searchByHotHostUrl;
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

            case 6:
                this.searchUrl = ApiUrls.searchCommonUrl;
                break;
            case 7:
                this.searchUrl = ApiUrls.searchByRecommendUrl;
                break;
            default:
                break;
        }
        // Loads with the current pageNum, which this method does not reset.
        loadUsers(true);
    }

    public void refresh() {
        this.pageNum = 1;
        loadUsers(true);
    }

    public void markSayHello() {
        // Marks the last tapped user as greeted in the adapter's own item, so the flag stays when
        // the row binds again.
        if (clickedPosition >= 0 && adapter != null) {
            SearchUser searchUser = (SearchUser) adapter.getItem(clickedPosition);
            if (searchUser != null) {
                searchUser.setIsSayHello(1);
                adapter.notifyItemChanged(clickedPosition, searchUser);
            }
        }
    }

    private void loadUsers(final boolean isRefresh) {
        Map<String, Object> jsonParams = new HashMap<>();
        // to find loading parameters from local
        SearchCriteria criteria = SearchPreference.getSearchCriteria();
        if (criteria != null)
            jsonParams.put("criteria", criteria);

        // The page size is sent as the string "20", and onUserListLoaded compares the result
        // against the same 20.
        ServerApi.searchUsers(searchUrl, pageNum, "20", new Gson().toJson(jsonParams), new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isCache) {
                handleResult((SearchUserList) result, isCache);
            }

            @Override
            public void onError(String message, boolean isCache) {
                // A refresh error re-enables load-more, while a load-more error reports the
                // failure to the adapter; pageNum is not advanced, so the next attempt asks for
                // the same page.
                view.setPageState(1);
                if (isRefresh)
                    adapter.setEnableLoadMore(true);
                else
                    adapter.loadMoreFail();
            }

            public void handleResult(final SearchUserList model, final boolean isCache) {
                onUserListLoaded(model, isCache, isRefresh);
            }
        });
    }

    private void onUserListLoaded(SearchUserList model, boolean isCache, boolean isRefresh) {
        // The next load-more asks for the page after this one.
        pageNum += 1;
        // Cached results, as the server marks an empty page, set the empty view and end load-more.
        // Their data is never shown, and an empty refresh clears the list.
        if (isCache) {
            if (isRefresh)
                adapter.setNewData(new ArrayList<SearchUser>());
            adapter.setEmptyView(R.layout.common_empty);
            adapter.loadMoreEnd(isRefresh);
        } else {
            // A null non-cached model changes nothing in the adapter, although pageNum has already
            // advanced and the page state is still set below.
            if (model != null) {
                List<SearchUser> userList = model.getSearchUserList();
                Log.e("AAAAAA", "SearchUserList=" + (userList == null ? 0 : userList.size()) + "----pageNum=" + pageNum);
                // An empty page ends load-more, and an empty refresh clears the list.
                if (!Util.isListEmpty(userList)) {
                    if (isRefresh)
                        adapter.setNewData(userList);
                    else {
                        if (userList.size() > 0)
                            adapter.addData(userList);
                    }

                    // A full page keeps load-more open: 20 results call loadMoreComplete, while 13
                    // end load-more.
                    if (userList.size() < Integer.parseInt("20"))
                        adapter.loadMoreEnd(isRefresh);
                    else
                        adapter.loadMoreComplete();
                } else {
                    if (isRefresh)
                        adapter.setNewData(new ArrayList<SearchUser>());
                    adapter.loadMoreEnd(isRefresh);
                }
            }
        }
        // Page state 1 is set after every handled response, cached or not.
        view.setPageState(1);
    }
}
