/*
 * ButterKnife binder for `ThirdPageActivity`. The constructor looks up each view by id in
 * `source`, casts it into the activity's fields, and attaches debouncing click listeners that all
 * forward to `target.onViewClicked`. The clickable views are kept in this object's own fields so
 * that `unbind` can detach their listeners later. `unbind` clears the activity's view fields and
 * every listener; a second call throws `IllegalStateException`.
 */
package com.hello.mj.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThirdPageActivity_ViewBinding implements Unbinder {
  private ThirdPageActivity target;

  private View secondPageBackView;

  private View forgetPasswordView;

  private View tvThirdRegistView;

  private View secondPageNextView;

  private View ivHindPasswordView;

  private View registerPasswordView;

  public ThirdPageActivity_ViewBinding(final ThirdPageActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws when the id is not in the layout, and the description string names
    // the field and method in that error. `DebouncingOnClickListener` drops clicks that follow too
    // quickly after the previous one.
    view = Utils.findRequiredView(source, R.id.second_page_back, "field 'secondPageBack' and method 'onViewClicked'");
    target.secondPageBack = Utils.castView(view, R.id.second_page_back, "field 'secondPageBack'", ImageView.class);
    secondPageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone field gets no click listener, so it is not kept here for `unbind`.
    target.secondPageEtPhone = Utils.findRequiredViewAsType(source, R.id.second_page_et_phone, "field 'secondPageEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_password, "field 'registerPassword' and method 'onViewClicked'");
    target.registerPassword = Utils.castView(view, R.id.register_password, "field 'registerPassword'", EditText.class);
    registerPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hind_password, "field 'ivHindPassword' and method 'onViewClicked'");
    target.ivHindPassword = Utils.castView(view, R.id.iv_hind_password, "field 'ivHindPassword'", ToggleButton.class);
    ivHindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain `View`, so no cast is needed.
    target.passwordLine = Utils.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
    view = Utils.findRequiredView(source, R.id.second_page_next, "field 'secondPageNext' and method 'onViewClicked'");
    target.secondPageNext = Utils.castView(view, R.id.second_page_next, "field 'secondPageNext'", Button.class);
    secondPageNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_third_regist, "method 'onViewClicked'");
    tvThirdRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPageActivity target = this.target;
    // `target` is cleared before any other step, so a repeated call is caught here rather than
    // failing on null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondPageBack = null;
    target.secondPageEtPhone = null;
    target.registerPassword = null;
    target.ivHindPassword = null;
    target.passwordLine = null;
    target.secondPageNext = null;
    target.forgetPassword = null;

    // Removing the listeners stops the views from keeping a reference to the activity after it is
    // unbound.
    secondPageBackView.setOnClickListener(null);
    secondPageBackView = null;
    registerPasswordView.setOnClickListener(null);
    registerPasswordView = null;
    ivHindPasswordView.setOnClickListener(null);
    ivHindPasswordView = null;
    secondPageNextView.setOnClickListener(null);
    secondPageNextView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    tvThirdRegistView.setOnClickListener(null);
    tvThirdRegistView = null;
  }
}
