/*
 * Fills FollowFragment's recycler, refresh layout and root container from a view tree when
 * constructed, and nulls them in unbind, which may run only once.
 */
package com.hello.mj.ui.follow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Each field needs a view with that id of that class; the quoted label names the field in the
    // failure message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.fragment_follow_ll, "field 'll_follow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.ll_follow = null;
  }
}
