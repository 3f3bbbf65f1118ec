/*
 * Connects MatchActivity's six view fields to the views with matching ids under a source view, and
 * clears them again later. The constructor resolves each id through Utils.findRequiredViewAsType,
 * which fails if the view is absent or has another type. unbind nulls every field and may succeed
 * only once per instance.
 */
package com.hello.mj.ui.match;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    target.tv_match_with = Utils.findRequiredViewAsType(source, R.id.tv_match_with, "field 'tv_match_with'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.iv_match_mine = Utils.findRequiredViewAsType(source, R.id.iv_match_mine, "field 'iv_match_mine'", ImageView.class);
    target.iv_match_person = Utils.findRequiredViewAsType(source, R.id.iv_match_person, "field 'iv_match_person'", ImageView.class);
    target.btn_match_chat = Utils.findRequiredViewAsType(source, R.id.btn_match_chat, "field 'btn_match_chat'", Button.class);
    target.rl_back_match = Utils.findRequiredViewAsType(source, R.id.rl_back_match, "field 'rl_back_match'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MatchActivity target = this.target;
    // A second unbind reaches this throw because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.tv_match_with = null;
    target.tv_finish = null;
    target.iv_match_mine = null;
    target.iv_match_person = null;
    target.btn_match_chat = null;
    target.rl_back_match = null;
  }
}
