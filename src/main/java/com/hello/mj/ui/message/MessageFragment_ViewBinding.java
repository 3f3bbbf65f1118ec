/*
 * Connects MessageFragment's ten view fields to their ids under the fragment's root view, and
 * clears them again. The constructor resolves each id through Utils.findRequiredViewAsType, which
 * fails if a view is absent or has another type. unbind, reached from the fragment's onDestroyView
 * through its Unbinder, nulls all fields and may succeed only once per instance.
 */
package com.hello.mj.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    // mRecyclerView reads the id fragment_follow_xrecyerview, so this field and that layout id
    // must be kept in step when either is renamed.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.ll_delete_read = Utils.findRequiredViewAsType(source, R.id.ll_delete_read, "field 'll_delete_read'", LinearLayout.class);
    target.rvNewMatches = Utils.findRequiredViewAsType(source, R.id.rv_new_matches, "field 'rvNewMatches'", RecyclerView.class);
    // llHeader maps to ll_new_matches, the header that hideLoading makes visible.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_new_matches, "field 'llHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind reaches this throw because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are all null, which the null checks in setAdapter,
    // hideLoading and setMatchAdapter depend on.
    target.tv_select_all = null;
    target.tv_edit = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.tv_delete = null;
    target.tv_read = null;
    target.tv_message = null;
    target.ll_delete_read = null;
    target.rvNewMatches = null;
    target.llHeader = null;
  }
}
