/*
 * Binds the views of a VipNewActivity: the constructor looks up each view by id in the source view
 * and assigns it to the matching target field, and unbind() clears those fields again. The back
 * button and the three rows rl_vip_3, rl_vip_2 and rl_vip_1 also get click listeners. All four
 * listeners forward to the same target.onViewClicked(v), so that method must tell them apart by
 * the clicked view. The binding keeps its own references to those four views, so unbind() can
 * still detach their listeners after the target's fields are nulled. The constructor and unbind()
 * are meant to run once each, in that order.
 */
package com.hello.mj.ui.reply.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.common.MarqueeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VipNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); a null value is how unbind() detects a
     * second call.
     */
    private VipNewActivity target;

    /**
     * Kept apart from target.mydiamondActivityRlBack because unbind() nulls the target's fields
     * before it removes listeners; the three fields below exist for the same reason.
     */
    private View viewBack;

    private View viewVip3;

    private View viewVip2;

    private View viewVip1;

    public VipNewActivity_ViewBinding(final VipNewActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same instance can be both cast into the target
        // field and given a listener.
        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // from source or the view is not of the given class, so a layout change that drops or
        // retypes one of these views fails here at bind time instead of later as a null.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTitle_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTitle_1'", TextView.class);
        // The description names the handler too, so a missing view reports that both the field and
        // onViewClicked depend on it.
        view = Utils.findRequiredView(source, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack' and method 'onViewClicked'");
        target.mydiamondActivityRlBack = Utils.castView(view, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack'", RelativeLayout.class);
        viewBack = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not call onViewClicked twice; the three rows below use the
        // same pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVipMeal = Utils.findRequiredViewAsType(source, R.id.tv_vip_meal, "field 'tvVipMeal'", TextView.class);
        // line1 to line4 are bound as plain View with no type check, so any view class works for
        // those ids.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tvVipName3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_3, "field 'tvVipName3'", TextView.class);
        target.tvVipWordRight3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_3, "field 'tvVipWordRight3'", TextView.class);
        target.tvVipWordBottom3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_3, "field 'tvVipWordBottom3'", TextView.class);
        target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'tvPrice3'", TextView.class);
        target.tvCutdown3 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_3, "field 'tvCutdown3'", TextView.class);
        target.tvEveryDayPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_3, "field 'tvEveryDayPrice3'", TextView.class);
        // Each row group (3, then 2, then 1) has a divider line and six text views before it; only
        // the row container itself is clickable.
        view = Utils.findRequiredView(source, R.id.rl_vip_3, "field 'rlVip3' and method 'onViewClicked'");
        target.rlVip3 = Utils.castView(view, R.id.rl_vip_3, "field 'rlVip3'", RelativeLayout.class);
        viewVip3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.tvVipName2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_2, "field 'tvVipName2'", TextView.class);
        target.tvVipWordRight2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_2, "field 'tvVipWordRight2'", TextView.class);
        target.tvVipWordBottom2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_2, "field 'tvVipWordBottom2'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
        target.tvCutdown2 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_2, "field 'tvCutdown2'", TextView.class);
        target.tvEveryDayPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_2, "field 'tvEveryDayPrice2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_vip_2, "field 'rlVip2' and method 'onViewClicked'");
        target.rlVip2 = Utils.castView(view, R.id.rl_vip_2, "field 'rlVip2'", RelativeLayout.class);
        viewVip2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.tvVipName1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_1, "field 'tvVipName1'", TextView.class);
        target.tvVipWordRight1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_1, "field 'tvVipWordRight1'", TextView.class);
        target.tvVipWordBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_1, "field 'tvVipWordBottom1'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
        target.tvCutdown1 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_1, "field 'tvCutdown1'", TextView.class);
        target.tvEveryDayPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_1, "field 'tvEveryDayPrice1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_vip_1, "field 'rlVip1' and method 'onViewClicked'");
        target.rlVip1 = Utils.castView(view, R.id.rl_vip_1, "field 'rlVip1'", RelativeLayout.class);
        viewVip1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvChargeList = Utils.findRequiredViewAsType(source, R.id.tv_charge_list, "field 'tvChargeList'", TextView.class);
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        // The field name and the id name differ here, so trace this view in the layout by
        // R.id.fragment_dregevip_tv_gundong.
        target.tv_gundong2 = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_tv_gundong, "field 'tv_gundong2'", MarqueeView.class);
    }

    @Override
    public void unbind() {
        VipNewActivity target = this.target;
        // A second call throws here, because the first call clears this.target before doing
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.ll = null;
        target.mTitle = null;
        target.mTitle_1 = null;
        target.mydiamondActivityRlBack = null;
        target.tvVipMeal = null;
        target.line1 = null;
        target.tvVipName3 = null;
        target.tvVipWordRight3 = null;
        target.tvVipWordBottom3 = null;
        target.tvPrice3 = null;
        target.tvCutdown3 = null;
        target.tvEveryDayPrice3 = null;
        target.rlVip3 = null;
        target.line2 = null;
        target.tvVipName2 = null;
        target.tvVipWordRight2 = null;
        target.tvVipWordBottom2 = null;
        target.tvPrice2 = null;
        target.tvCutdown2 = null;
        target.tvEveryDayPrice2 = null;
        target.rlVip2 = null;
        target.line3 = null;
        target.tvVipName1 = null;
        target.tvVipWordRight1 = null;
        target.tvVipWordBottom1 = null;
        target.tvPrice1 = null;
        target.tvCutdown1 = null;
        target.tvEveryDayPrice1 = null;
        target.rlVip1 = null;
        target.tvChargeList = null;
        target.line4 = null;
        target.tv_gundong2 = null;

        // Uses the binding's own references, since the target's fields were nulled above; a null
        // listener drops the captured target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewVip3.setOnClickListener(null);
        viewVip3 = null;
        viewVip2.setOnClickListener(null);
        viewVip2 = null;
        viewVip1.setOnClickListener(null);
        viewVip1 = null;
    }
}
