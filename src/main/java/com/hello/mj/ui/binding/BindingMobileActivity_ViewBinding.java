/*
 * Connects BindingMobileActivity to its inflated layout. The constructor looks up four views by
 * id, stores them in the activity's fields, and attaches debouncing click listeners to the back
 * icon and the confirm button, both of which call BindingMobileClick. unbind reverses this once,
 * clearing the fields and the listeners.
 */
package com.hello.mj.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindingMobileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BindingMobileActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View backView;

  private View sureView;

  public BindingMobileActivity_ViewBinding(final BindingMobileActivity target, View source) {
    this.target = target;

    View view;
    target.et_setting_binding_mobile = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_mobile, "field 'et_setting_binding_mobile'", EditText.class);
    target.et_setting_binding_password = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_password, "field 'et_setting_binding_password'", EditText.class);
    // The same view instance is found, cast into the field and given the listener, so the field
    // and the clickable view are one object.
    view = Utils.findRequiredView(source, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back' and method 'BindingMobileClick'");
    target.iv_setting_binding_mobile_back = Utils.castView(view, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back'", ImageView.class);
    backView = view;
    // Butter Knife's DebouncingOnClickListener filters out a repeat click that arrives before it
    // re-enables itself, which keeps a fast double tap from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BindingMobileClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure' and method 'BindingMobileClick'");
    target.btn_setting_binding_mobile_sure = Utils.castView(view, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BindingMobileClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindingMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_setting_binding_mobile = null;
    target.et_setting_binding_password = null;
    target.iv_setting_binding_mobile_back = null;
    target.btn_setting_binding_mobile_sure = null;

    // Clearing the listeners drops the views' hold on the activity through the anonymous
    // DebouncingOnClickListener.
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
