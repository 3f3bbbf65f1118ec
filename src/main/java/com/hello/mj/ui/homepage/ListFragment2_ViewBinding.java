/*
 * Connects ListFragment2's four view fields to views found by id under the given root view, and
 * clears them again on unbind.
 */
package com.hello.mj.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.customload.SwipeFlingAdapterView;

import butterknife.internal.Utils;

public class ListFragment2_ViewBinding implements Unbinder {
  private ListFragment2 target;

  /**
   * Each lookup is required and typed, so a missing id or a view of another class fails here
   * rather than at first use.
   */
  public ListFragment2_ViewBinding(ListFragment2 target, View source) {
    this.target = target;

    target.frame = Utils.findRequiredViewAsType(source, R.id.list_frament_frame, "field 'frame'", SwipeFlingAdapterView.class);
    target.ll_frame_item = Utils.findRequiredViewAsType(source, R.id.list_fragment_item_ll, "field 'll_frame_item'", LinearLayout.class);
    target.iv_big_say_hello = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_sayhello, "field 'iv_big_say_hello'", ImageView.class);
    target.iv_big_dislike = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_dislike, "field 'iv_big_dislike'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListFragment2 target = this.target;
    // unbind works once. The target is cleared before the fields, so a second call throws
    // IllegalStateException instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.ll_frame_item = null;
    target.iv_big_say_hello = null;
    target.iv_big_dislike = null;
  }
}
