/*
 * Connects SecondPageActivity's back button, phone field and next button to its fields, sends both
 * button clicks to its onViewClicked, and detaches them on unbind. The constructor looks up and
 * casts each view, keeping separate references to the two clickable ones, because unbind nulls the
 * activity's fields before removing listeners through those references.
 */
package com.hello.mj.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecondPageActivity_ViewBinding implements Unbinder {

    private SecondPageActivity target;
    private View viewSecondPageBack;
    private View viewSecondPageNext;

    public SecondPageActivity_ViewBinding(final SecondPageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.second_page_back, "field 'secondPageBack' and method 'onViewClicked'");
        target.secondPageBack = Utils.castView(view, R.id.second_page_back, "field 'secondPageBack'", ImageView.class);
        viewSecondPageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The phone field gets no click listener and so no private reference;
        // findRequiredViewAsType throws if second_page_et_phone is missing or is not an EditText.
        target.secondPageEtPhone = Utils.findRequiredViewAsType(source, R.id.second_page_et_phone, "field 'secondPageEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.second_page_next, "field 'secondPageNext' and method 'onViewClicked'");
        target.secondPageNext = Utils.castView(view, R.id.second_page_next, "field 'secondPageNext'", TextView.class);
        viewSecondPageNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SecondPageActivity target = this.target;
        // Throws on a second call; target is cleared right after, so this check stays valid.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.secondPageBack = null;
        target.secondPageEtPhone = null;
        target.secondPageNext = null;

        // Removing the listeners drops the anonymous objects that capture the activity.
        viewSecondPageBack.setOnClickListener(null);
        viewSecondPageBack = null;
        viewSecondPageNext.setOnClickListener(null);
        viewSecondPageNext = null;
    }
}
