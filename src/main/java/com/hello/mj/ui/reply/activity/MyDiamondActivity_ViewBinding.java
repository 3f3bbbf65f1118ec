/*
 * Fills the seven @BindView fields of MyDiamondActivity from the inflated layout and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which throws if the id is
 * missing or the view is of another type. No listeners are set here, since the activity registers
 * its own click handlers in initData. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.hello.mj.ui.reply.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class MyDiamondActivity_ViewBinding implements Unbinder {
  private MyDiamondActivity target;

  public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.mRecyelerView = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_recyclerview, "field 'mRecyelerView'", RecyclerView.class);
    target.tv_dionmads = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_tv_dionmads, "field 'tv_dionmads'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'mReply'", Button.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDiamondActivity target = this.target;
    // Clearing target first makes a repeated call fail at this check instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.mRecyelerView = null;
    target.tv_dionmads = null;
    target.mTitle = null;
    target.mReply = null;
    target.vp = null;
    target.ll = null;
  }
}
