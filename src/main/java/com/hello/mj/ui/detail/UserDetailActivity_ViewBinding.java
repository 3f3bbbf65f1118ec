/*
 * Connects the user detail layout to the fields of UserDetailActivity. The constructor looks up
 * each id inside the given root view and stores the view, cast to the field's class, in the
 * matching field. unbind sets the same fields back to null. The constructor needs the layout
 * already inflated into source, because every lookup is required and fails when its id is absent.
 * The only state is the target reference held between the two calls, so a binding can be undone
 * once.
 */
package com.hello.mj.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.ui.detail.banner.Banner;
import com.hello.mj.view.ToolbarLayout;

import butterknife.internal.Utils;

/**
 * Binds UserDetailActivity's views into its @BindView fields. No listeners are attached here: the
 * activity sets its own click listeners in initData, so unbind only clears the fields.
 */
public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; once it is null, the binding is spent.
   */
  private UserDetailActivity target;

  /**
   * Each lookup throws IllegalStateException, naming the field from its quoted description, when
   * the id is missing or the view is not of the requested class. A layout change that drops or
   * retypes one of these views therefore fails here at bind time rather than later at use. Lookups
   * run in order, so every field after a failing one stays unset.
   */
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_dynamic_comment = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_comment, "field 'tv_dynamic_comment'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_dionmads = Utils.findRequiredViewAsType(source, R.id.tv_dionmads, "field 'tv_dionmads'", TextView.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.tv_base_sex = Utils.findRequiredViewAsType(source, R.id.tv_base_sex, "field 'tv_base_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_base_nickname = Utils.findRequiredViewAsType(source, R.id.tv_base_nickname, "field 'tv_base_nickname'", TextView.class);
    target.tv_base_marital_status = Utils.findRequiredViewAsType(source, R.id.tv_base_marital_status, "field 'tv_base_marital_status'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_detail_weight = Utils.findRequiredViewAsType(source, R.id.tv_detail_weight, "field 'tv_detail_weight'", TextView.class);
    target.tv_detail_sign = Utils.findRequiredViewAsType(source, R.id.tv_detail_sign, "field 'tv_detail_sign'", TextView.class);
    target.rl_talk = Utils.findRequiredViewAsType(source, R.id.rl_talk, "field 'rl_talk'", RelativeLayout.class);
    target.rl_follow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rl_follow'", RelativeLayout.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.tv_ownwords = Utils.findRequiredViewAsType(source, R.id.tv_ownwords, "field 'tv_ownwords'", TextView.class);
    target.ll_send_voice = Utils.findRequiredViewAsType(source, R.id.ll_send_voice, "field 'll_send_voice'", LinearLayout.class);
    target.ll_send_video = Utils.findRequiredViewAsType(source, R.id.ll_send_video, "field 'll_send_video'", LinearLayout.class);
    target.ll_send_msg = Utils.findRequiredViewAsType(source, R.id.ll_send_msg, "field 'll_send_msg'", LinearLayout.class);
    target.ll_sayHello = Utils.findRequiredViewAsType(source, R.id.ll_sayHello, "field 'll_sayHello'", LinearLayout.class);
    // These two fields take ImageView, so the views with these ids must be ImageViews or a
    // subclass of ImageView.
    target.tv_send_msg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'tv_send_msg'", ImageView.class);
    target.tv_send_video = Utils.findRequiredViewAsType(source, R.id.tv_send_video, "field 'tv_send_video'", ImageView.class);
    // From here several fields are bound to ids whose names differ from the field names
    // (user_detail_ and user_info_ prefixes, tv_detail_tag_n, view_root). Renaming such an id in
    // the layout means finding it here by the id, not by the field name.
    target.tv_say_hello = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_say_hello, "field 'tv_say_hello'", TextView.class);
    target.iv_say_hello = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_say_hello, "field 'iv_say_hello'", ImageView.class);
    target.rl_isfollow = Utils.findRequiredViewAsType(source, R.id.rl_isfollow, "field 'rl_isfollow'", RelativeLayout.class);
    target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
    target.userInfoIvFollow = Utils.findRequiredViewAsType(source, R.id.user_info_iv_follow, "field 'userInfoIvFollow'", ImageView.class);
    target.userDetailIvDislike = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_dislike, "field 'userDetailIvDislike'", ImageView.class);
    target.userDetailIvLike = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_like, "field 'userDetailIvLike'", ImageView.class);
    target.ivLoginType = Utils.findRequiredViewAsType(source, R.id.iv_login_type, "field 'ivLoginType'", ImageView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_loginType, "field 'tvLoginType'", TextView.class);
    target.rl_talk_bg = Utils.findRequiredViewAsType(source, R.id.rl_talk_bg, "field 'rl_talk_bg'", RelativeLayout.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag_1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag_2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag_3, "field 'tv_tag3'", TextView.class);
    // The view_root id is read as a RelativeLayout, so that view must stay a RelativeLayout in the
    // layout.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'mLlRoot'", RelativeLayout.class);
    target.userDetailMsgAndVideo = Utils.findRequiredViewAsType(source, R.id.user_detail_msg_and_video, "field 'userDetailMsgAndVideo'", LinearLayout.class);
    target.userDetailLlLike = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_like, "field 'userDetailLlLike'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local first keeps the activity reachable for the field clearing
    // below after this.target is nulled.
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a repeated unbind throw.
    this.target = null;

    // Every field set in the constructor is cleared here in the same order. A field added to the
    // binding needs a matching line in both places, or the activity keeps holding that view after
    // unbind.
    target.toolbarLayout = null;
    target.banner = null;
    target.tv_dynamic_comment = null;
    target.tv_nickname = null;
    target.tv_dionmads = null;
    target.rl_sex = null;
    target.tv_base_sex = null;
    target.tv_age = null;
    target.tv_distance = null;
    target.tv_base_nickname = null;
    target.tv_base_marital_status = null;
    target.tv_height = null;
    target.tv_detail_weight = null;
    target.tv_detail_sign = null;
    target.rl_talk = null;
    target.rl_follow = null;
    target.tv_follow_num = null;
    target.ll_tag = null;
    target.tv_ownwords = null;
    target.ll_send_voice = null;
    target.ll_send_video = null;
    target.ll_send_msg = null;
    target.ll_sayHello = null;
    target.tv_send_msg = null;
    target.tv_send_video = null;
    target.tv_say_hello = null;
    target.iv_say_hello = null;
    target.rl_isfollow = null;
    target.iv_send_gifts = null;
    target.userInfoIvFollow = null;
    target.userDetailIvDislike = null;
    target.userDetailIvLike = null;
    target.ivLoginType = null;
    target.tvLoginType = null;
    target.rl_talk_bg = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.mLlRoot = null;
    target.userDetailMsgAndVideo = null;
    target.userDetailLlLike = null;
  }
}
