/*
 * Binds the activity's toolbar, tab layout and pager from the given source view, and clears those
 * fields again on unbind.
 */
package com.hello.mj.ui.auto;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.hello.mj.R;
import com.hello.mj.view.ToolbarLayout;

import butterknife.internal.Utils;

public class AutoReplyActivity_ViewBinding implements Unbinder {
    private AutoReplyActivity target;

    public AutoReplyActivity_ViewBinding(AutoReplyActivity target, View source) {
        this.target = target;

        // Each lookup is required, so the constructor fails at once if the layout lacks any of
        // these three ids or has a view of the wrong type.
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_tablyout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AutoReplyActivity target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Drops the reference to the activity before nulling its fields, so this binding no longer
        // holds the activity.
        this.target = null;

        target.toolbarLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;

    }
}
