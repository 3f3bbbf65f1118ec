/*
 * Fills 14 view fields of VideoPlayerActivity from the inflated layout by id and sets them back to
 * null in unbind. It attaches no listeners; the activity sets the back and play click listeners
 * itself in initData, so unbind only resets fields.
 */
package com.hello.mj.ui.chat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, and a second unbind throws
   * IllegalStateException.
   */
  private VideoPlayerActivity target;

  /**
   * Each lookup requires the id to exist in source and the view to be of the given class;
   * otherwise the constructor throws instead of leaving a field null.
   */
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.chatActivityIvBack = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_back, "field 'chatActivityIvBack'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.chat_activity_tv_nickname, "field 'tv_title'", TextView.class);
    target.rl_set = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_set, "field 'rl_set'", RelativeLayout.class);
    // The field and the id both use the spelling toobar, and the id must match the layout exactly.
    target.chatActivityToobarRl = Utils.findRequiredViewAsType(source, R.id.chat_activity_toobar_rl, "field 'chatActivityToobarRl'", RelativeLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    // surfaceView is the SurfaceView whose holder the activity registers for surface callbacks in
    // initView.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surfaceView'", SurfaceView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // tv_loading is the label the activity shows while a video prepares and hides in onPrepared.
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatActivityIvBack = null;
    target.rl_back = null;
    target.tv_title = null;
    target.rl_set = null;
    target.chatActivityToobarRl = null;
    target.iv_picture = null;
    target.tv_content = null;
    target.ll_photo = null;
    target.ll_play = null;
    target.surfaceView = null;
    target.iv_play = null;
    target.rl_video = null;
    target.tv_time = null;
    target.tv_loading = null;
  }
}
