/*
 * Binds a VipActivity's view fields to views found under a given root view and sends clicks from
 * five of them (the back area, the 30, 60 and 90 rows and the tixian button) to the activity's one
 * onViewClicked method. The constructor fills every field at once, and each lookup is required.
 * unbind undoes this by clearing the activity's fields and removing the five listeners. It may run
 * only once; a second call throws.
 */
package com.hello.mj.ui.reply.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Besides the activity, keeps only the views that get a click listener, because unbind must reach
 * them to remove those listeners; all other views are held only in the activity's own fields.
 */
public class VipActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a repeated unbind is detected.
     */
    private VipActivity target;
    private View viewRlBack;
    private View viewLlReply30;
    private View viewLlReply60;
    private View viewLlReply90;
    private View viewBtnTixian;

    /**
     * source is the root searched for each id; a missing id or a view of the wrong class fails
     * here with the quoted description, so the layout must contain every id below.
     */
    public VipActivity_ViewBinding(final VipActivity target, View source) {
        this.target = target;
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTitle_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTitle_1'", TextView.class);
        // Clickable views are found first as plain Views and then cast, because the same View
        // object both fills a field and receives a listener; the description names both uses so a
        // failure points to each.
        View view = Utils.findRequiredView(source, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack' and method 'onViewClicked'");
        target.mydiamondActivityRlBack = Utils.castView(view, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack'", RelativeLayout.class);
        this.viewRlBack = view;
        // The debouncing listener filters rapid repeat clicks before doClick runs, so a quick
        // double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the five listeners passes the clicked view, so onViewClicked has to tell
                // them apart, for example by the view's id.
                target.onViewClicked(v);
            }
        });
        target.replyTv30 = Utils.findRequiredViewAsType(source, R.id.reply_tv_30, "field 'replyTv30'", TextView.class);
        target.replyTv30EveryDay = Utils.findRequiredViewAsType(source, R.id.reply_tv_30_every_day, "field 'replyTv30EveryDay'", TextView.class);
        target.replyTv30Price = Utils.findRequiredViewAsType(source, R.id.reply_tv_30_price, "field 'replyTv30Price'", TextView.class);
        // Same pattern as the back area: the 30 row is kept in viewLlReply30 for unbind and shares
        // the same handler.
        View view2 = Utils.findRequiredView(source, R.id.ll_reply_30, "field 'llReply30' and method 'onViewClicked'");
        target.llReply30 = Utils.castView(view2, R.id.ll_reply_30, "field 'llReply30'", LinearLayout.class);
        this.viewLlReply30 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.replyTv60 = Utils.findRequiredViewAsType(source, R.id.reply_tv_60, "field 'replyTv60'", TextView.class);
        target.replyTv60EveryDay = Utils.findRequiredViewAsType(source, R.id.reply_tv_60_every_day, "field 'replyTv60EveryDay'", TextView.class);
        target.replyTv60Price = Utils.findRequiredViewAsType(source, R.id.reply_tv_60_price, "field 'replyTv60Price'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.ll_reply_60, "field 'llReply60' and method 'onViewClicked'");
        target.llReply60 = Utils.castView(view3, R.id.ll_reply_60, "field 'llReply60'", LinearLayout.class);
        this.viewLlReply60 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.replyTv90 = Utils.findRequiredViewAsType(source, R.id.reply_tv_90, "field 'replyTv90'", TextView.class);
        target.replyTv90EveryDay = Utils.findRequiredViewAsType(source, R.id.reply_tv_90_every_day, "field 'replyTv90EveryDay'", TextView.class);
        target.replyTv90Price = Utils.findRequiredViewAsType(source, R.id.reply_tv_90_price, "field 'replyTv90Price'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.ll_reply_90, "field 'llReply90' and method 'onViewClicked'");
        target.llReply90 = Utils.castView(view4, R.id.ll_reply_90, "field 'llReply90'", LinearLayout.class);
        this.viewLlReply90 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tixian button is cast to Button, so the layout must declare a Button or a subclass
        // of it under this id.
        View view5 = Utils.findRequiredView(source, R.id.reply_btn_tixian, "field 'replyBtnTixian' and method 'onViewClicked'");
        target.replyBtnTixian = Utils.castView(view5, R.id.reply_btn_tixian, "field 'replyBtnTixian'", Button.class);
        this.viewBtnTixian = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views only display content and get no listener, so unbind needs nothing
        // from them except clearing their fields.
        target.Reply30EveryDayNeed = Utils.findRequiredViewAsType(source, R.id.reply_30_every_day_need, "field 'Reply30EveryDayNeed'", TextView.class);
        target.reply60EveryDayNeed = Utils.findRequiredViewAsType(source, R.id.reply_60_every_day_need, "field 'reply60EveryDayNeed'", TextView.class);
        target.reply90EveryDayNeed = Utils.findRequiredViewAsType(source, R.id.reply_90_every_day_need, "field 'reply90EveryDayNeed'", TextView.class);
        target.mVipDes = Utils.findRequiredViewAsType(source, R.id.tv_vip_dec, "field 'mVipDes'", TextView.class);
        target.replyIvIsFirstVip30 = Utils.findRequiredViewAsType(source, R.id.reply_iv_is_first_vip_30, "field 'replyIvIsFirstVip30'", ImageView.class);
        target.replyIvIsFirstVip60 = Utils.findRequiredViewAsType(source, R.id.reply_iv_is_first_vip_60, "field 'replyIvIsFirstVip60'", ImageView.class);
        target.replyIvIsFirstVip90 = Utils.findRequiredViewAsType(source, R.id.reply_iv_is_first_vip_90, "field 'replyIvIsFirstVip90'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken so that this.target can be cleared first while the activity's
        // fields are still reachable.
        VipActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest makes any later unbind call fail the check above.
        this.target = null;
        // Nulling each field keeps the activity from holding its views after unbind.
        target.vp = null;
        target.ll = null;
        target.mTitle = null;
        target.mTitle_1 = null;
        target.mydiamondActivityRlBack = null;
        target.replyTv30 = null;
        target.replyTv30EveryDay = null;
        target.replyTv30Price = null;
        target.llReply30 = null;
        target.replyTv60 = null;
        target.replyTv60EveryDay = null;
        target.replyTv60Price = null;
        target.llReply60 = null;
        target.replyTv90 = null;
        target.replyTv90EveryDay = null;
        target.replyTv90Price = null;
        target.llReply90 = null;
        target.replyBtnTixian = null;
        target.Reply30EveryDayNeed = null;
        target.reply60EveryDayNeed = null;
        target.reply90EveryDayNeed = null;
        target.mVipDes = null;
        target.replyIvIsFirstVip30 = null;
        target.replyIvIsFirstVip60 = null;
        target.replyIvIsFirstVip90 = null;
        // Each listener captured target, so removing it stops clicks from reaching the activity;
        // nulling the saved view then drops the binding's last reference to it.
        this.viewRlBack.setOnClickListener(null);
        this.viewRlBack = null;
        this.viewLlReply30.setOnClickListener(null);
        this.viewLlReply30 = null;
        this.viewLlReply60.setOnClickListener(null);
        this.viewLlReply60 = null;
        this.viewLlReply90.setOnClickListener(null);
        this.viewLlReply90 = null;
        this.viewBtnTixian.setOnClickListener(null);
        this.viewBtnTixian = null;
    }
}
