/*
 * Binds SplashActivity's views to its fields by id and sends clicks on splash_w and splash_phone
 * to onViewClicked through debouncing listeners. The constructor fills the fields and keeps the
 * two clickable views; unbind clears the fields and listeners and works only once.
 */
package com.hello.mj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View splashWView;
    private View splashPhoneView;

    /**
     * Each lookup is required: a missing id or wrong view type throws, naming the field in the
     * message.
     */
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.player_empty_room = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'player_empty_room'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.splash_w, "field 'splashW' and method 'onViewClicked'");
        target.splashW = Utils.castView(view, R.id.splash_w, "field 'splashW'", LinearLayout.class);
        splashWView = view;
        // The debouncing listener ignores rapid repeat clicks before passing the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.splash_phone, "field 'splashPhone' and method 'onViewClicked'");
        target.splashPhone = Utils.castView(view, R.id.splash_phone, "field 'splashPhone'", LinearLayout.class);
        splashPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", LinearLayout.class);
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        target.iv_fjmj_bg = Utils.findRequiredViewAsType(source, R.id.iv_fjmj_bg, "field 'iv_fjmj_bg'", ImageView.class);
        target.rl_register = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'rl_register'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player_empty_room = null;
        target.splashW = null;
        target.splashPhone = null;
        target.register = null;
        target.ivSplash = null;
        target.iv_fjmj_bg = null;
        target.rl_register = null;

        // The two clickable views are kept in fields only so their listeners can be removed here.
        splashWView.setOnClickListener(null);
        splashWView = null;
        splashPhoneView.setOnClickListener(null);
        splashPhoneView = null;
    }
}
