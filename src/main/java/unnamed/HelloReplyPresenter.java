/*
 * Loads the type-2 replies from the server and shows them in an AutoReplyListAdapter inside a
 * ReplyListView. Both reload and release lead to fetchReplies. When the result is fresh and not
 * empty, it keeps the list, creates the adapter once through initAdapter and fills it. The delete
 * listener updates the stored list, posts an AutoReplyEvent on the default EventBus, and either
 * shows the empty view or refills the adapter.
 */
package unnamed;

import android.content.Context;

import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.data.model.HostAutoReplyBean;
import com.hello.mj.data.model.THostAutoReply;
import com.hello.mj.event.AutoReplyEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelloReplyPresenter {

    private ReplyListContract.ReplyListView view;

    private List<THostAutoReply> replies;

    /**
     * Stays null until the first non-empty fetch, and is reset to null by release so a new one is
     * attached afterwards.
     */
    private AutoReplyListAdapter adapter;

    private Context context;

    public HelloReplyPresenter(ReplyListContract.ReplyListView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void initAdapter() {
        if (adapter == null) {
            adapter = new AutoReplyListAdapter(context, R.layout.reply_list_item);
            view.setAdapter(adapter);
        }
        // AutoReplyListAdapter takes ReplyListAdapter's listener type, so the same interface is
        // used here; the listener is replaced on every call.
        adapter.setDeleteListener(new ReplyListAdapter.OnReplyDeleteListener() {
            @Override
            public void onDelete(int position) {
                if (replies != null && replies.size() > 0) {
                    // The position comes from the adapter's bind, so it indexes the same order as
                    // the replies list that was handed to replaceAll.
                    replies.remove(position);
                    EventBus.getDefault().post(new AutoReplyEvent());
                    adapter.notifyItemRemoved(position);
                    // An emptied list switches to the full-screen empty view; otherwise the
                    // adapter is refilled and the view is told which row went away.
                    if (replies.size() == 0) {
                        adapter.removeAll();
                        view.showEmptyResult(true, null);
                    } else {
                        adapter.replaceAll(replies);
                        view.notifyItemRemovedAt(position);
                    }
                } else {
                    view.showEmptyResult(true, null);
                }
            }
        });
    }

    public void reload() {
        view.showLoadResult(false, null);
        fetchReplies();
    }

    /**
     * Empties the adapter and the kept list and drops the adapter, then fetches again, so this
     * acts as a full reset and reload.
     */
    public void release() {
        if (adapter != null) {
            adapter.removeAll();
            adapter = null;
        }
        if (replies != null && replies.size() > 0) {
            replies.clear();
        }
        fetchReplies();
    }

    private void fetchReplies() {
        ServerApi.loadHostAutoReply(new ResultCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean isCache) {
                handleReplies(result, isCache);
            }

            public void handleReplies(HostAutoReplyBean result, boolean isCache) {
                view.setLoadState(1);
                // Any cached result counts as empty, so only a fresh result with type-2 entries is
                // listed.
                if (isCache || result.getType2Reply().size() == 0) {
                    view.showEmptyResult(true, null);
                    return;
                }
                if (result != null) {
                    view.setRefreshing(true);
                    replies = result.getType2Reply();
                    // Util.isListEmpty decides whether the adapter is built and filled.
                    if (!Util.isListEmpty(replies)) {
                        initAdapter();
                        adapter.replaceAll(replies);
                    }
                }

            }


            @Override
            public void onError(String errMsg, boolean isParseError) {
                // Load state 1 is set whether the request succeeds or fails; parse errors do not
                // show the error view.
                view.setLoadState(1);
                if (!isParseError) {
                    view.showLoadResult(true, errMsg);
                }
            }
        });
    }
}
