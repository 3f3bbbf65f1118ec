/*
 * Connects DialogGiftContentView to its layout for ButterKnife. The constructor looks up the
 * required views, stores them in the target's fields and routes give and recharge taps to
 * target.onClick; unbind reverses all of it.
 */
package com.hello.mj.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.mj.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogGiftContentView_ViewBinding implements Unbinder {
    private DialogGiftContentView target;

    private View btnGiveView;
    private View btnRechargeView;

    /**
     * Each findRequired call throws if the id is missing or the view has the wrong type, so a
     * layout lacking any of these views fails at bind time.
     */
    public DialogGiftContentView_ViewBinding(final DialogGiftContentView target, View source) {
        this.target = target;

        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_give, "field 'btnGive' and method 'onClick'");
        target.btnGive = Utils.castView(view, R.id.btn_give, "field 'btnGive'", Button.class);
        this.btnGiveView = view;
        // DebouncingOnClickListener drops a tap that arrives right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
        this.btnRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second call throws, because target is cleared first; removing the click listeners stops
     * the views from holding the target.
     */
    @Override
    public void unbind() {
        DialogGiftContentView target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.civAvatar = null;
        target.tvNickname = null;
        target.tvBalance = null;
        target.recyclerView = null;
        target.btnGive = null;

        this.btnGiveView.setOnClickListener(null);
        this.btnGiveView = null;
        this.btnRechargeView.setOnClickListener(null);
        this.btnRechargeView = null;
    }
}
