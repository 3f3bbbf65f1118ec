/*
 * Wires the views of a MyPersonaltyLabelsActivity layout into that activity's fields and routes
 * their clicks to its single onViewClicked handler, then undoes both on unbind. The constructor
 * looks up each view under the given source view by resource id and casts it to the declared
 * widget type. It stores each view on the target, and for every clickable one it also keeps a
 * private reference and attaches a debounced click listener. unbind must be called at most once,
 * after the constructor; it nulls the target's fields first and then detaches listeners through
 * the private references, which is why those references exist separately from the target's fields.
 */
package com.hello.mj.ui.register;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Butterknife's Unbinder so the caller can hold this object and release the bindings
 * later; one instance serves one target and cannot be reused after unbind.
 */
public class MyPersonaltyLabelsActivity_ViewBinding implements Unbinder {

    /**
     * Bound activity, set in the constructor and cleared at the start of unbind; a null value
     * marks the bindings as already released and makes a second unbind throw.
     */
    private MyPersonaltyLabelsActivity target;
    /**
     * Same object as target.back, held here because unbind nulls target.back before it removes
     * this view's click listener.
     */
    private View viewBack;
    /**
     * Each viewOvalN field mirrors target.ovalN for the same reason; declaration order follows the
     * binding order in the constructor, not the numeric order, and has no effect on behavior.
     */
    private View viewOval1;
    private View viewOval2;
    private View viewOval3;
    private View viewOval5;
    private View viewOval4;
    private View viewOval6;
    private View viewOval7;
    private View viewOval8;
    private View viewOval9;
    private View viewOval10;
    private View viewOval11;
    private View viewOval12;
    private View viewOval13;
    private View viewOval18;
    private View viewOval19;
    private View viewOval20;
    private View viewOval14;
    private View viewOval22;
    private View viewOval21;
    private View viewOval17;
    private View viewOval15;
    private View viewOval16;
    private View viewOval23;
    private View viewOval25;
    private View viewOval26;
    private View viewOval24;
    private View viewOval27;
    private View viewOval28;
    private View viewOval29;
    /**
     * Reference to the finish button view, used only to detach its listener in unbind.
     */
    private View viewTvFinish;

    /**
     * Looks up views under source, so source must be the inflated hierarchy that contains every id
     * below.
     */
    public MyPersonaltyLabelsActivity_ViewBinding(final MyPersonaltyLabelsActivity target,
                                                  View source) {
        this.target = target;

        // One local reused for each clickable view: assigned by findRequiredView, cast into the
        // target's field, copied into the matching private field, then given a listener.
        View view;
        // findRequiredView throws IllegalStateException, with the description string in its
        // message, if R.id.back is absent; a layout that drops any id below therefore fails here
        // at bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view under R.id.back is not a
        // RelativeLayout; the other clickable views below are cast to TextView in the same way.
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        viewBack = view;
        // The anonymous listener captures the final target parameter, so while it stays attached
        // the view keeps the activity reachable; unbind removes it to end that link.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All 31 listeners in this constructor forward the clicked view itself, so
                // onViewClicked must tell them apart by v.getId(); the debouncing base class drops
                // repeated clicks that arrive before it re-enables clicking, so a fast double tap
                // reaches the handler once.
                target.onViewClicked(v);
            }
        });
        // oval_1 through oval_29 follow the same steps as back, each bound as a TextView; a
        // missing or wrongly typed oval id throws and leaves every earlier field in this
        // constructor already set, with its listener attached.
        view = Utils.findRequiredView(source, R.id.oval_1, "field 'oval1' and method 'onViewClicked'");
        target.oval1 = Utils.castView(view, R.id.oval_1, "field 'oval1'", TextView.class);
        viewOval1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_2, "field 'oval2' and method 'onViewClicked'");
        target.oval2 = Utils.castView(view, R.id.oval_2, "field 'oval2'", TextView.class);
        viewOval2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_3, "field 'oval3' and method 'onViewClicked'");
        target.oval3 = Utils.castView(view, R.id.oval_3, "field 'oval3'", TextView.class);
        viewOval3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // oval_5 is bound before oval_4 here, and later blocks also run out of numeric order (18
        // to 20 before 14, 22 before 21); the order only decides which absent id is reported
        // first, since each block is independent.
        view = Utils.findRequiredView(source, R.id.oval_5, "field 'oval5' and method 'onViewClicked'");
        target.oval5 = Utils.castView(view, R.id.oval_5, "field 'oval5'", TextView.class);
        viewOval5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_4, "field 'oval4' and method 'onViewClicked'");
        target.oval4 = Utils.castView(view, R.id.oval_4, "field 'oval4'", TextView.class);
        viewOval4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_6, "field 'oval6' and method 'onViewClicked'");
        target.oval6 = Utils.castView(view, R.id.oval_6, "field 'oval6'", TextView.class);
        viewOval6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_7, "field 'oval7' and method 'onViewClicked'");
        target.oval7 = Utils.castView(view, R.id.oval_7, "field 'oval7'", TextView.class);
        viewOval7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_8, "field 'oval8' and method 'onViewClicked'");
        target.oval8 = Utils.castView(view, R.id.oval_8, "field 'oval8'", TextView.class);
        viewOval8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_9, "field 'oval9' and method 'onViewClicked'");
        target.oval9 = Utils.castView(view, R.id.oval_9, "field 'oval9'", TextView.class);
        viewOval9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_10, "field 'oval10' and method 'onViewClicked'");
        target.oval10 = Utils.castView(view, R.id.oval_10, "field 'oval10'", TextView.class);
        viewOval10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_11, "field 'oval11' and method 'onViewClicked'");
        target.oval11 = Utils.castView(view, R.id.oval_11, "field 'oval11'", TextView.class);
        viewOval11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_12, "field 'oval12' and method 'onViewClicked'");
        target.oval12 = Utils.castView(view, R.id.oval_12, "field 'oval12'", TextView.class);
        viewOval12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_13, "field 'oval13' and method 'onViewClicked'");
        target.oval13 = Utils.castView(view, R.id.oval_13, "field 'oval13'", TextView.class);
        viewOval13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_18, "field 'oval18' and method 'onViewClicked'");
        target.oval18 = Utils.castView(view, R.id.oval_18, "field 'oval18'", TextView.class);
        viewOval18 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_19, "field 'oval19' and method 'onViewClicked'");
        target.oval19 = Utils.castView(view, R.id.oval_19, "field 'oval19'", TextView.class);
        viewOval19 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_20, "field 'oval20' and method 'onViewClicked'");
        target.oval20 = Utils.castView(view, R.id.oval_20, "field 'oval20'", TextView.class);
        viewOval20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_14, "field 'oval14' and method 'onViewClicked'");
        target.oval14 = Utils.castView(view, R.id.oval_14, "field 'oval14'", TextView.class);
        viewOval14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_22, "field 'oval22' and method 'onViewClicked'");
        target.oval22 = Utils.castView(view, R.id.oval_22, "field 'oval22'", TextView.class);
        viewOval22 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_21, "field 'oval21' and method 'onViewClicked'");
        target.oval21 = Utils.castView(view, R.id.oval_21, "field 'oval21'", TextView.class);
        viewOval21 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_17, "field 'oval17' and method 'onViewClicked'");
        target.oval17 = Utils.castView(view, R.id.oval_17, "field 'oval17'", TextView.class);
        viewOval17 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_15, "field 'oval15' and method 'onViewClicked'");
        target.oval15 = Utils.castView(view, R.id.oval_15, "field 'oval15'", TextView.class);
        viewOval15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each block writes only its own target field and private reference, so adding a label
        // view means copying one block and adding matching lines to the field list and to both
        // clearing lists in unbind.
        view = Utils.findRequiredView(source, R.id.oval_16, "field 'oval16' and method 'onViewClicked'");
        target.oval16 = Utils.castView(view, R.id.oval_16, "field 'oval16'", TextView.class);
        viewOval16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_23, "field 'oval23' and method 'onViewClicked'");
        target.oval23 = Utils.castView(view, R.id.oval_23, "field 'oval23'", TextView.class);
        viewOval23 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_25, "field 'oval25' and method 'onViewClicked'");
        target.oval25 = Utils.castView(view, R.id.oval_25, "field 'oval25'", TextView.class);
        viewOval25 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_26, "field 'oval26' and method 'onViewClicked'");
        target.oval26 = Utils.castView(view, R.id.oval_26, "field 'oval26'", TextView.class);
        viewOval26 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_24, "field 'oval24' and method 'onViewClicked'");
        target.oval24 = Utils.castView(view, R.id.oval_24, "field 'oval24'", TextView.class);
        viewOval24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_27, "field 'oval27' and method 'onViewClicked'");
        target.oval27 = Utils.castView(view, R.id.oval_27, "field 'oval27'", TextView.class);
        viewOval27 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_28, "field 'oval28' and method 'onViewClicked'");
        target.oval28 = Utils.castView(view, R.id.oval_28, "field 'oval28'", TextView.class);
        viewOval28 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // oval_29 is the last label view; every private oval field declared above must be assigned
        // by one of these blocks, or unbind calls setOnClickListener on a null reference.
        view = Utils.findRequiredView(source, R.id.oval_29, "field 'oval29' and method 'onViewClicked'");
        target.oval29 = Utils.castView(view, R.id.oval_29, "field 'oval29'", TextView.class);
        viewOval29 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_finish routes to the same handler as the label views, so telling a finish click from
        // a label click rests entirely on the id check inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // hsv_all_lables is bound without a listener, so it gets no private reference and unbind
        // only nulls the target field; findRequiredViewAsType combines the lookup and the
        // HorizontalScrollView cast and throws the same way if either fails.
        target.hsvAllLables = Utils.findRequiredViewAsType(source, R.id.hsv_all_lables, "field 'hsvAllLables'", HorizontalScrollView.class);
    }

    /**
     * Releases the bindings so the views and the activity stop referencing each other through this
     * object.
     */
    @Override
    public void unbind() {
        MyPersonaltyLabelsActivity target = this.target;
        // A second call throws rather than repeating the work; this check must stay before
        // this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so even if a later line throws, the binding already
        // counts as released.
        this.target = null;

        // Nulls all 32 target fields, including hsvAllLables; activity code that touches these
        // fields after unbinding sees null.
        target.back = null;
        target.oval1 = null;
        target.oval2 = null;
        target.oval3 = null;
        target.oval5 = null;
        target.oval4 = null;
        target.oval6 = null;
        target.oval7 = null;
        target.oval8 = null;
        target.oval9 = null;
        target.oval10 = null;
        target.oval11 = null;
        target.oval12 = null;
        target.oval13 = null;
        target.oval18 = null;
        target.oval19 = null;
        target.oval20 = null;
        target.oval14 = null;
        target.oval22 = null;
        target.oval21 = null;
        target.oval17 = null;
        target.oval15 = null;
        target.oval16 = null;
        target.oval23 = null;
        target.oval25 = null;
        target.oval26 = null;
        target.oval24 = null;
        target.oval27 = null;
        target.oval28 = null;
        target.oval29 = null;
        target.tvFinish = null;
        target.hsvAllLables = null;

        // Listeners are removed through the private references because the target's fields were
        // nulled just above; each reference is then set to null so this binding stops holding the
        // view.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOval1.setOnClickListener(null);
        viewOval1 = null;
        viewOval2.setOnClickListener(null);
        viewOval2 = null;
        viewOval3.setOnClickListener(null);
        viewOval3 = null;
        viewOval5.setOnClickListener(null);
        viewOval5 = null;
        viewOval4.setOnClickListener(null);
        viewOval4 = null;
        viewOval6.setOnClickListener(null);
        viewOval6 = null;
        viewOval7.setOnClickListener(null);
        viewOval7 = null;
        viewOval8.setOnClickListener(null);
        viewOval8 = null;
        viewOval9.setOnClickListener(null);
        viewOval9 = null;
        viewOval10.setOnClickListener(null);
        viewOval10 = null;
        viewOval11.setOnClickListener(null);
        viewOval11 = null;
        viewOval12.setOnClickListener(null);
        viewOval12 = null;
        viewOval13.setOnClickListener(null);
        viewOval13 = null;
        viewOval18.setOnClickListener(null);
        viewOval18 = null;
        viewOval19.setOnClickListener(null);
        viewOval19 = null;
        viewOval20.setOnClickListener(null);
        viewOval20 = null;
        viewOval14.setOnClickListener(null);
        viewOval14 = null;
        viewOval22.setOnClickListener(null);
        viewOval22 = null;
        viewOval21.setOnClickListener(null);
        viewOval21 = null;
        viewOval17.setOnClickListener(null);
        viewOval17 = null;
        viewOval15.setOnClickListener(null);
        viewOval15 = null;
        viewOval16.setOnClickListener(null);
        viewOval16 = null;
        viewOval23.setOnClickListener(null);
        viewOval23 = null;
        viewOval25.setOnClickListener(null);
        viewOval25 = null;
        viewOval26.setOnClickListener(null);
        viewOval26 = null;
        viewOval24.setOnClickListener(null);
        viewOval24 = null;
        viewOval27.setOnClickListener(null);
        viewOval27 = null;
        viewOval28.setOnClickListener(null);
        viewOval28 = null;
        viewOval29.setOnClickListener(null);
        viewOval29 = null;
        // The finish button is the 31st and last listener removed; hsvAllLables has none to
        // remove.
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
    }
}
