/*
 * Connects NewRegistActivity to its layout. The constructor looks up each required view in source
 * and stores the wheel, the two sex images and the confirm button in the activity's fields. It
 * gives all five clickable views a debouncing listener that forwards the click to newClick. The
 * clickable views are also kept in this object's own fields, including back and login, which have
 * no activity field, so unbind can detach every listener. unbind clears the activity fields and
 * the listeners and may run once; a second call throws IllegalStateException.
 */
package com.hello.mj.ui.register.newregist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.common.WheelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewRegistActivity_ViewBinding implements Unbinder {
  private NewRegistActivity target;

  private View viewSexMan;

  private View viewSexWoman;

  private View viewRegistSure;

  private View viewBack;

  private View viewLogin;

  public NewRegistActivity_ViewBinding(final NewRegistActivity target, View source) {
    this.target = target;

    View view;
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.rsv_ruler, "field 'mWheelView'", WheelView.class);
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_sex_man, "field 'iv_sex_man' and method 'newClick'");
    target.iv_sex_man = Utils.castView(view, R.id.iv_sex_man, "field 'iv_sex_man'", ImageView.class);
    viewSexMan = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has run
    // again after a click, so a fast double tap sends a single newClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_woman, "field 'iv_sex_woman' and method 'newClick'");
    target.iv_sex_woman = Utils.castView(view, R.id.iv_sex_woman, "field 'iv_sex_woman'", ImageView.class);
    viewSexWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure' and method 'newClick'");
    target.btn_new_regist_sure = Utils.castView(view, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure'", Button.class);
    viewRegistSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newClick(p0);
      }
    });
    // Back and login only need a click handler, so their views are not stored in the activity,
    // only here so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.iv_new_regist_back, "method 'newClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_regist_login, "method 'newClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewRegistActivity target = this.target;
    // Clearing target first makes a repeated call fail at this check instead of running on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.iv_sex_man = null;
    target.iv_sex_woman = null;
    target.btn_new_regist_sure = null;

    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewSexWoman.setOnClickListener(null);
    viewSexWoman = null;
    viewRegistSure.setOnClickListener(null);
    viewRegistSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
