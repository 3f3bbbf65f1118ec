/*
 * Binds the single rl_back view of a ReportSuccessActivity to its field, and unbind nulls it
 * again; a second unbind throws because target is already null.
 */
package com.hello.mj.ui.detail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class ReportSuccessActivity_ViewBinding implements Unbinder {
  private ReportSuccessActivity target;

  public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a RelativeLayout.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.report_success_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
  }
}
