/*
 * Assigns HomepageFragment's eight view fields from a source view tree when constructed and sets
 * each back to null in unbind. The binding holds the fragment only until unbind, which may succeed
 * once.
 */
package com.hello.mj.ui.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
    this.target = target;

    // Each call requires a view with that id of the given class; the quoted text names the field
    // in the failure message.
    target.linear_container = Utils.findRequiredViewAsType(source, R.id.homepage_framelayout_container, "field 'linear_container'", FrameLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.homepage_rl_search, "field 'rl_search'", RelativeLayout.class);
    target.tv_remmen = Utils.findRequiredViewAsType(source, R.id.homepage_tv_remen, "field 'tv_remmen'", TextView.class);
    target.tv_tuijian = Utils.findRequiredViewAsType(source, R.id.homepage_tv_tuijian, "field 'tv_tuijian'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.homepage_tv_search, "field 'tv_search'", TextView.class);
    target.rl_guide = Utils.findRequiredViewAsType(source, R.id.homepage_rl_guide, "field 'rl_guide'", RelativeLayout.class);
    target.ll_guide_right = Utils.findRequiredViewAsType(source, R.id.homepage_ll_guide_right, "field 'll_guide_right'", LinearLayout.class);
    target.ll_gudie_left = Utils.findRequiredViewAsType(source, R.id.homepage_ll_guide_left, "field 'll_gudie_left'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.linear_container = null;
    target.rl_search = null;
    target.tv_remmen = null;
    target.tv_tuijian = null;
    target.tv_search = null;
    target.rl_guide = null;
    target.ll_guide_right = null;
    target.ll_gudie_left = null;
  }
}
