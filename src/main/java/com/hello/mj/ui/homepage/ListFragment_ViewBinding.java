/*
 * Binds ListFragment's swipe-refresh layout, recycler view and wave view from the root view by id,
 * and nulls them on unbind.
 */
package com.hello.mj.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.mj.R;
import com.hello.mj.view.WaveView;

import butterknife.internal.Utils;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_swiperefresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind finds the target already null and throws. Nulling the fields stops the
    // fragment from holding on to its views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.waveView = null;
  }
}
