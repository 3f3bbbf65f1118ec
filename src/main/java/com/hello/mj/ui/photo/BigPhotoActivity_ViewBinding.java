/*
 * Binds BigPhotoActivity's pager field to the view with ID big_photo_viewpager in the constructor,
 * and releases that field on unbind.
 */
package com.hello.mj.ui.photo;

import android.view.View;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class BigPhotoActivity_ViewBinding implements Unbinder {
  private BigPhotoActivity target;

  public BigPhotoActivity_ViewBinding(BigPhotoActivity target, View view) {
    this.target = target;

    // Throws, naming the field, if the view is absent or is not a PhotoViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.big_photo_viewpager, "field 'mViewPager'", PhotoViewPager.class);
  }

  @Override
  public void unbind() {
    BigPhotoActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
