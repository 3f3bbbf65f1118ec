/*
 * Binds the fragment's reply layout, reply button, list and refresh layout from the given source
 * view, and clears them on unbind.
 */
package com.hello.mj.ui.auto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.library.widget.XRecyclerView;
import com.hello.mj.R;

import butterknife.internal.Utils;

public class AutoReplyFragment_ViewBinding implements Unbinder {
    private AutoReplyFragment target;

    public AutoReplyFragment_ViewBinding(AutoReplyFragment target, View source) {
        this.target = target;

        // Each of the four lookups is required, so a missing id or a view of a different type
        // fails during binding, before the fragment uses these fields.
        target.ll_reply = Utils.findRequiredViewAsType(source, R.id.fragment_auto_reply_ll, "field 'll_reply'", LinearLayout.class);
        target.btn_reply = Utils.findRequiredViewAsType(source, R.id.fragment_auto_reply_btn, "field 'btn_reply'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ranking_list_recyclerview, "field 'recyclerView'", XRecyclerView.class);
        target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.ranking_list_swiperefresh, "field 'mSwiperefresh'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AutoReplyFragment target = this.target;
        // Calling unbind again after a successful unbind throws, because the target has already
        // been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target reference is cleared before the fields, so this binding stops holding the
        // fragment even if nulling a field fails.
        this.target = null;

        target.ll_reply = null;
        target.btn_reply = null;
        target.recyclerView = null;
        target.mSwiperefresh = null;

    }
}
