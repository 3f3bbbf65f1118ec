/*
 * Binds the CustomVideoPlayer with id video_player to ShortPlayActivity.videoPlayer and clears it
 * in unbind, which throws if it is called a second time.
 */
package com.hello.mj.ui.detail;

import android.view.View;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.view.CustomVideoPlayer;

import butterknife.internal.Utils;

public class ShortPlayActivity_ViewBinding implements Unbinder {
  private ShortPlayActivity target;

  public ShortPlayActivity_ViewBinding(ShortPlayActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException if the layout lacks the id or the view is not a
    // CustomVideoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", CustomVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ShortPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
