/*
 * Loads the type-1 auto-replies from the server and shows them in a ReplyListAdapter inside a
 * HelloListView, covering the empty, error and delete cases. fetchReplies is reached from both
 * reload and release. When the result is fresh and not empty, it stores the list, builds the
 * adapter once through initAdapter and fills it. The delete listener removes the row from the
 * stored replies list, posts an AutoReplyEvent on the default EventBus, and then either switches
 * to the empty view or refills the adapter.
 */
package unnamed;

import android.content.Context;

import com.hello.mj.R;
import com.hello.mj.data.model.HostAutoReplyBean;
import com.hello.mj.data.model.THostAutoReply;
import com.hello.mj.event.AutoReplyEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoReplyPresenter {

    //自动聊
    private List<THostAutoReply> replies;
    /**
     * Created on first use by initAdapter and set back to null by release, so the next successful
     * fetch builds and attaches a new adapter.
     */
    private ReplyListAdapter adapter;

    private HelloListContract.HelloListView view;
    private Context context;

    public AutoReplyPresenter(HelloListContract.HelloListView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void initAdapter() {
        if (adapter == null) {
            adapter = new ReplyListAdapter(context, R.layout.reply_list_item);
            view.setAdapter(adapter);
        }
        // The listener is set again on every initAdapter call, even when the adapter already
        // exists.
        adapter.setDeleteListener(new ReplyListAdapter.OnReplyDeleteListener() {
            @Override
            public void onDelete(int position) {
                if (replies != null && replies.size() > 0) {
                    // remove(int) removes by index, so the position must be within the current
                    // list size or IndexOutOfBoundsException is thrown.
                    replies.remove(position);
                    // Posted on each successful delete, before the list is redrawn.
                    EventBus.getDefault().post(new AutoReplyEvent());
                    adapter.notifyItemRemoved(position);
                    // Removing the last reply switches to the full-screen empty view; otherwise
                    // the adapter is refilled from the shortened list.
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
     * Clears the adapter and the stored list, then fetches again, so this call resets and reloads
     * rather than only tearing down.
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
                // A cached result is always shown as empty; only a fresh server result with type-1
                // entries reaches the adapter.
                if (isCache || result.getType1Reply().size() == 0) {
                    view.showEmptyResult(true, null);
                    return;
                }
                if (result != null) {
                    view.setRefreshing(true);
                    replies = result.getType1Reply();
                    if (replies != null && !replies.isEmpty()) {
                        initAdapter();
                        adapter.replaceAll(replies);
                    }
                }

            }


            @Override
            public void onError(String errMsg, boolean isParseError) {
                // Load state 1 is set on both the success and error paths; parse errors skip the
                // error view.
                view.setLoadState(1);
                if (!isParseError) {
                    view.showLoadResult(true, errMsg);
                }
            }
        });
    }
}
