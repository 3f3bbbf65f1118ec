/*
 * Fills FindUserActivity's four view fields from a source view tree when constructed, and clears
 * them again in unbind. Construction must come first, and unbind may succeed only once.
 */
package com.hello.mj.ui.follow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class FindUserActivity_ViewBinding implements Unbinder {
  private FindUserActivity target;

  public FindUserActivity_ViewBinding(FindUserActivity target, View source) {
    this.target = target;

    // Each lookup must find a view with that id of the named class; the quoted text names the
    // field in the error raised when it does not.
    target.et_id = Utils.findRequiredViewAsType(source, R.id.find_user_activity_et_id, "field 'et_id'", EditText.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.find_user_activity_rl_root, "field 'mLlRoot'", LinearLayout.class);
    target.btn_find = Utils.findRequiredViewAsType(source, R.id.find_user_activity_btn_find, "field 'btn_find'", Button.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.find_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindUserActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_id = null;
    target.mLlRoot = null;
    target.btn_find = null;
    target.rl_back = null;
  }
}
