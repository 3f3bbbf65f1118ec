/*
 * Connects LoginNewActivity to its inflated layout. The constructor looks up five required views,
 * stores them in the activity's fields, and puts debounced click listeners on both login buttons
 * and the register view, all forwarding to onViewClicked. The three clicked views are kept here so
 * unbind can detach their listeners. unbind clears every field the constructor set and may run
 * only once.
 */
package com.hello.mj.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  private View loginWView;
  private View loginPhoneView;
  private View registerView;

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'mLlRoot'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // login_w is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept in loginWView for unbind.
    view = Utils.findRequiredView(source, R.id.login_w, "field 'loginW' and method 'onViewClicked'");
    target.loginW = Utils.castView(view, R.id.login_w, "field 'loginW'", LinearLayout.class);
    loginWView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onViewClicked'");
    target.loginPhone = Utils.castView(view, R.id.login_phone, "field 'loginPhone'", LinearLayout.class);
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_register has no field in the activity; it is looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.videoView = null;
    target.ivAvatar = null;
    target.loginW = null;
    target.loginPhone = null;

    // Listeners are removed through the views stored here because the activity fields were just
    // set to null, and tv_register never had a field.
    loginWView.setOnClickListener(null);
    loginWView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
