/*
 * Finds the recycler view by its id in the source view and assigns it to LabelViewLayout's
 * package-visible field, then clears that field again on unbind.
 */
package com.hello.mj.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class LabelViewLayout_ViewBinding implements Unbinder {
    /**
     * 成员变量
     */
    private LabelViewLayout target;

    /**
     * 构造方法
     */
    public LabelViewLayout_ViewBinding(LabelViewLayout target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * 解除绑定
     */
    @Override
    public void unbind() {
        LabelViewLayout target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.recyclerView = null;
    }
}
