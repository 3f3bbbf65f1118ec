/*
 * Drives a paged list of followers. The constructor builds a FollowListAdapter, wires its row
 * click to open a chat and hands the adapter to the view. onRefresh, reload and loadMore all end
 * in loadFollowList, which asks ServerApi.loadFollowers for the current page. The page counter is
 * shared state: loadMore raises it before the request, and a failure or a cached answer lowers it
 * again so the next attempt retries the same page. A fresh page 1 replaces the adapter contents,
 * while later pages are appended.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hello.library.adapter.MultiTypeRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.data.model.FollowUser;
import com.hello.mj.data.model.UserBase;

import java.util.List;

public class FollowListPresenter {
    private FragmentActivity activity;
    private FollowListContract.FollowListView view;
    private FollowListAdapter adapter;
    private Context context;
    /**
     * Page number sent with each request, starting at 1. The rollbacks in the callback only run
     * while it is above 1, so they never take it below 1.
     */
    private int page = 1;
    /**
     * Page size is sent to the server as a string, ten rows per page.
     */
    private String pageSize = "10";
    private List<UserBase> userList;

    public FollowListPresenter(FragmentActivity activity, FollowListContract.FollowListView view) {
        this.view = view;
        context = view.getContext();
        this.activity = activity;
        initAdapter();
    }

    /**
     * Reloads whatever page is current without resetting it; reload is the call that goes back to
     * page 1.
     */
    public void onRefresh() {
        loadFollowList();
    }

    /**
     * Called once from the constructor, so the view must already be able to return its context and
     * host fragment manager.
     */
    private void initAdapter() {
        adapter = new FollowListAdapter(context, R.layout.follow_list_item);
        adapter.setFragmentManager(view.getHostFragmentManager());
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                // The tapped row is read back from the adapter by position, so a null item is
                // ignored rather than opening an empty chat.
                UserBase clickUser = (UserBase)adapter.getItemByPosition(position);
                // 点击条目打开聊天
                if (clickUser != null) {
                    MessageParams.ChatParams friend = new MessageParams.ChatParams(clickUser.getGuid(), clickUser.getAccount(), clickUser.getNickName(), clickUser.getIconUrlMininum());
                    Navigator.openChat(friend);
                }
            }
        });
        view.setAdapterWithLayout(adapter, R.layout.common_load_more);
    }

    public void reload() {
        page = 1;
        loadFollowList();
    }

    private void loadFollowList() {
        ServerApi.loadFollowers(String.valueOf(page), pageSize, new ResultCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser data, boolean dataFromCache) {
                onFollowList(data, dataFromCache);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                // Page state is set on errors too. The error text is shown only when the network
                // is there.
                view.setPageState(1);
                // Undoes the increment from a failed loadMore, so the next loadMore requests the
                // same page again.
                if (page > 1) {
                    page -= 1;
                }
                if (!noNetwork){
                    view.showLoadError(true, message);
                }
            }

            public void onFollowList(FollowUser data, boolean dataFromCache) {
                // A cached answer is not bound to the list. On page 1 it only calls
                // setRefreshing(true, null). On later pages it reports a load-more error and steps
                // back one page.
                if (dataFromCache) {
                    if (page == 1){
                        view.setRefreshing(true, null);
                    } else if (page > 1){
                        view.showLoadMoreError();
                        page -= 1;
                    }
                } else if (data != null){
                    userList = data.getUserBaseList();
                    // A null or empty list leaves the adapter untouched and skips showContent,
                    // though setPageState(1) below still runs.
                    if (!Util.isListEmpty(userList)){
                        if (page == 1){
                            // Only the page-1 replacement is posted to the UI thread, where clear
                            // followed by bind swaps the whole list and ends refreshing.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                    adapter.bind(userList);
                                    view.setRefreshing(false, null);
                                }
                            });
                        } else if (page > 1){
                            adapter.appendToList(userList);
                        }
                        view.showContent();
                    }
                }
                view.setPageState(1);
            }
        });
    }

    public void loadMore() {
        // Example: on page 2, loadMore requests page 3. If that fails or comes from cache, page
        // drops back to 2, and the next loadMore asks for page 3 again.
        page += 1;
        loadFollowList();
    }
}
