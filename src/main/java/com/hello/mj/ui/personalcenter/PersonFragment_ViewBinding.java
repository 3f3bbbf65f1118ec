/*
 * Connects PersonFragment's annotated fields and its onClick handler to the views under a given
 * root. The constructor looks up each id, casts it and stores it in the fragment. Six clickable
 * views also get a listener that forwards to target.onClick, and they are kept here so unbind can
 * detach them. unbind reverses all of it and may run only once.
 */
package com.hello.mj.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.common.RingView;
import com.hello.mj.view.ItemView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PersonFragment target;

  /**
   * Views holding listeners are kept so unbind can clear them; edit-info and settings have no
   * fragment field and are stored only here.
   */
  private View viewUserAvatar;

  private View viewItemDiamond;

  private View viewItemVip;

  private View viewItemSettings;

  private View viewItemEditInfo;

  private View viewItemRefundHelp;

  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.person_user_layout, "field 'mRlUser'", RelativeLayout.class);
    // The avatar is both a field and a click target, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.person_user_avatar, "field 'mIvUserAvatar' and method 'onClick'");
    target.mIvUserAvatar = Utils.castView(view, R.id.person_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    viewUserAvatar = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been processed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTificationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_tification_success, "field 'ivTificationSuccess'", ImageView.class);
    target.user_avater_status = Utils.findRequiredViewAsType(source, R.id.user_avater_status, "field 'user_avater_status'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.person_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.person_user_id, "field 'mTvUserId'", TextView.class);
    target.ringView = Utils.findRequiredViewAsType(source, R.id.ring_view, "field 'ringView'", RingView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'mSwitch'", Switch.class);
    target.vipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'vipLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemViewVip' and method 'onClick'");
    target.itemViewVip = Utils.castView(view, R.id.item_vip, "field 'itemViewVip'", ItemView.class);
    viewItemVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_diamond, "field 'itemViewDiamond' and method 'onClick'");
    target.itemViewDiamond = Utils.castView(view, R.id.item_diamond, "field 'itemViewDiamond'", ItemView.class);
    viewItemDiamond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_refund_help, "field 'itemViewRefundHelp' and method 'onClick'");
    target.itemViewRefundHelp = Utils.castView(view, R.id.item_refund_help, "field 'itemViewRefundHelp'", ItemView.class);
    viewItemRefundHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Edit info has a click handler but no field, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.item_edit_info, "method 'onClick'");
    viewItemEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_settings, "method 'onClick'");
    viewItemSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
    target.mRlUser = null;
    target.mIvUserAvatar = null;
    target.ivTificationSuccess = null;
    target.user_avater_status = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.ringView = null;
    target.mSwitch = null;
    target.vipLogo = null;
    target.itemViewVip = null;
    target.itemViewDiamond = null;
    target.itemViewRefundHelp = null;

    // Detaching the listeners drops their references to the fragment.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewItemVip.setOnClickListener(null);
    viewItemVip = null;
    viewItemDiamond.setOnClickListener(null);
    viewItemDiamond = null;
    viewItemRefundHelp.setOnClickListener(null);
    viewItemRefundHelp = null;
    viewItemEditInfo.setOnClickListener(null);
    viewItemEditInfo = null;
    viewItemSettings.setOnClickListener(null);
    viewItemSettings = null;
  }
}
