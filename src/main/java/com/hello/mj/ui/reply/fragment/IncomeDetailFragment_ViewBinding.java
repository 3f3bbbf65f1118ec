/*
 * Looks up the four views of an IncomeDetailFragment by id in the source view and assigns them to
 * its fields; unbind() nulls them again. Each lookup throws IllegalStateException if the id is
 * missing or the view has a different class.
 */
package com.hello.mj.ui.reply.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.mj.R;

import butterknife.internal.Utils;

public class IncomeDetailFragment_ViewBinding implements Unbinder {
    private IncomeDetailFragment target;

    public IncomeDetailFragment_ViewBinding(IncomeDetailFragment target, View source) {
        this.target = target;
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_rl_root, "field 'rl_root'", RelativeLayout.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    }

    @Override
    public void unbind() {
        IncomeDetailFragment target = this.target;
        // A second unbind() throws here because this.target is cleared first. Afterwards the
        // fragment's view fields are null, which its delayed refresh-stop task checks for.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.rl_root = null;
        target.tv_error = null;
    }
}
