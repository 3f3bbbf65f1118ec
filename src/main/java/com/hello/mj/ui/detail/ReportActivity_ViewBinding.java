/*
 * Binds a ReportActivity's layout views to its fields through ButterKnife: the constructor looks
 * up eleven views by id, checks each view's type and stores it on the activity, and unbind nulls
 * the same eleven fields. No click listeners are attached here, so unbind has none to remove and
 * this class keeps no views of its own.
 */
package com.hello.mj.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.view.ToolbarLayout;

import butterknife.internal.Utils;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null marks the binding as cleared.
   */
  private ReportActivity target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing from source or
   * the view has a different type. Lookups run top to bottom, so a failure leaves the earlier
   * fields set. The LinearLayout and TextView fields come in ll_ and tv_ pairs for four entries.
   */
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.activity_report_ll, "field 'll_root'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.ll_seqingdilu = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_seqingdilu, "field 'll_seqingdilu'", LinearLayout.class);
    target.tv_seqingdilu = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_seqingdilu, "field 'tv_seqingdilu'", TextView.class);
    target.ll_weifabaoli = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_weifabaoli, "field 'll_weifabaoli'", LinearLayout.class);
    target.tv_weifabaoli = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_weifabaoli, "field 'tv_weifabaoli'", TextView.class);
    target.ll_baokongxuexing = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_baokongxuexing, "field 'll_baokongxuexing'", LinearLayout.class);
    target.tv_baokongxuexing = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_baokongxuexing, "field 'tv_baokongxuexing'", TextView.class);
    target.ll_zhengzhimingan = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_zhengzhimingan, "field 'll_zhengzhimingan'", LinearLayout.class);
    target.tv_zhengzhimingan = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_zhengzhimingan, "field 'tv_zhengzhimingan'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.report_activity_btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Throws on a repeated call, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.toolbarLayout = null;
    target.ll_seqingdilu = null;
    target.tv_seqingdilu = null;
    target.ll_weifabaoli = null;
    target.tv_weifabaoli = null;
    target.ll_baokongxuexing = null;
    target.tv_baokongxuexing = null;
    target.ll_zhengzhimingan = null;
    target.tv_zhengzhimingan = null;
    target.btn_submit = null;
  }
}
