/*
 * Connects MomentFragment's annotated fields to views in its layout and routes taps on the issue
 * button to onViewClicked. The constructor finds each view by id and fails if one is missing or of
 * the wrong type. unbind reverses this once and throws on a second call.
 */
package com.hello.mj.ui.moment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MomentFragment_ViewBinding implements Unbinder {
    private MomentFragment target;

    /**
     * Held so unbind can remove the click listener after the fragment's fields are cleared.
     */
    private View _issueView;

    public MomentFragment_ViewBinding(final MomentFragment target, View source) {
        this.target = target;

        View view;
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_issue, "field 'ivIssue' and method 'onViewClicked'");
        target.ivIssue = Utils.castView(view, R.id.iv_issue, "field 'ivIssue'", ImageView.class);
        _issueView = view;
        // The debouncing listener ignores taps that arrive in quick succession, so one burst opens
        // the publish screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view2, "field 'emptyView'", ViewStub.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        MomentFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvList = null;
        target.refreshLayout = null;
        target.ivIssue = null;
        target.emptyView = null;
        target.ivBack = null;

        _issueView.setOnClickListener(null);
        _issueView = null;
    }
}
