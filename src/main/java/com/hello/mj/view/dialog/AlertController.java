/*
 * Builds the view tree of an alert-style dialog. setupContent picks a layout, sets it on the
 * dialog, then fills in the custom view, the message or list, up to three buttons and the title
 * from the stored fields. Where the custom panel carries its own top, content or button panel,
 * that panel replaces the standard one. Each setup step hides the parts it has no data for, and
 * setupView reads those visibilities afterwards to place dividers, spacers, list padding and
 * scroll indicators.
 */
package com.hello.mj.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.hello.mj.R;


class AlertController {

    private Context context;
    AppCompatDialog dialog;
    private Window window;

    private CharSequence title;
    private CharSequence message;

    ListView listView;
    private View customView;
    private int customLayoutId;

    private Drawable iconDrawable;
    private int iconResId;

    private boolean viewSpacingSpecified;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    Button positiveButton;
    private CharSequence positiveText;
    private int buttonIconSize;
    private Drawable positiveIcon;

    Button negativeButton;
    private CharSequence negativeText;
    private Drawable negativeIcon;

    Button neutralButton;
    private CharSequence neutralText;
    private Drawable neutralIcon;

    ListAdapter adapter;
    /**
     * Row to mark checked and scroll to when the list adapter is attached; any negative value
     * skips this.
     */
    int checkedItem;

    private View customTitleView;

    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    NestedScrollView scrollView;
    private int defaultLayout;
    private int listLayout;
    /**
     * Only the value 1 makes selectLayout use listLayout.
     */
    private int listMode;
    private boolean showTitle;
    private View.OnClickListener buttonListener;

    /**
     * Reads the theme's alertDialogCenterButtons attribute; any nonzero data counts as true, so a
     * false or unresolved attribute leaves buttons uncentered.
     */
    private static boolean shouldCenterButtons(Context context) {
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.alertDialogCenterButtons, outValue, true);
        return outValue.data != 0;
    }

    /**
     * Depth-first search that checks the view itself, then each child from last to first, and
     * stops at the first text editor; a leaf that is not an editor yields false.
     */
    static boolean hasTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        } else if (!(v instanceof ViewGroup)) {
            return false;
        } else {
            ViewGroup vg = (ViewGroup)v;
            int i = vg.getChildCount();

            // The index is decremented before each test, so with 3 children it checks indexes 2, 1
            // and 0, and returns false once i reaches 0 with no match.
            do {
                if (i <= 0) {
                    return false;
                }

                --i;
            } while(!hasTextEditor(vg.getChildAt(i)));

            return true;
        }
    }

    /**
     * Shows an arrow only while the view can still scroll that way (-1 up, 1 down); INVISIBLE
     * rather than GONE keeps the arrow's space, so the layout does not shift.
     */
    static void updateScrollIndicators(View v, View upArrow, View downArrow) {
        if (upArrow != null) {
            upArrow.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (downArrow != null) {
            downArrow.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The layout must be set first, because setupView looks up every panel in the window content
     * it creates.
     */
    public void setupContent() {
        int layoutId = selectLayout();
        dialog.setContentView(layoutId);
        setupView();
    }

    /**
     * A list layout is used only when one is configured and listMode is 1; for example, listLayout
     * set with listMode 0 still gives defaultLayout.
     */
    private int selectLayout() {
        return listLayout == 0 ? defaultLayout :
                (listMode == 1 ? listLayout : defaultLayout);
    }

    /**
     * Until setupTitle has found titleView, the text is only stored; setupTitle applies it later.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Lets the message scroll view consume keys such as arrow and page keys; false means there is
     * no scroll view yet or the key was not used, so the dialog falls back to its own handling.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Chooses between a panel from the custom view (old) and the standard one (nu). With no custom
     * panel, the standard one is returned, inflated first if it is still a ViewStub. Otherwise the
     * standard panel is detached from its parent so it no longer shows, and the custom panel is
     * returned, inflated if it is a stub.
     */
    private ViewGroup inflateAndReplace(View old, View nu) {
        if (old == null) {
            ViewGroup result;
            if (nu instanceof ViewStub) {
                result = (ViewGroup)((ViewStub)nu).inflate();
            } else {
                result = (ViewGroup) nu;
            }
            return result;
        } else {
            if (nu != null) {
                ViewParent parent = nu.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(nu);
                }
            }
            ViewGroup result;
            if (old instanceof ViewStub) {
                result = (ViewGroup)((ViewStub)old).inflate();
            } else {
                result = (ViewGroup) old;
            }
            return result;
        }
    }

    /**
     * Runs in a fixed order: custom content first, since it may supply replacement panels; then
     * message, buttons and title, which may set their panels GONE; only after that are the
     * visibilities read.
     */
    private void setupView() {
        View parent = window.findViewById(R.id.parentPanel);

        View topPanel = parent.findViewById(R.id.topPanel);
        View contentPanel = parent.findViewById(R.id.contentPanel);
        View buttonPanel = parent.findViewById(R.id.buttonPanel);
        ViewGroup customPanel = parent.findViewById(R.id.customPanel);

        setupCustomContent(customPanel);

        View customTopPanel = customPanel.findViewById(R.id.topPanel);
        View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);

        ViewGroup topPanelX = inflateAndReplace(customTopPanel, topPanel);
        ViewGroup contentPanelX = inflateAndReplace(customContentPanel, contentPanel);
        ViewGroup buttonPanelX = inflateAndReplace(customButtonPanel, buttonPanel);

        // setupMessage assigns scrollView and may move the list into its slot, and the later steps
        // rely on both.
        setupMessage(contentPanelX);
        setupButtons(buttonPanelX);
        setupTitle(topPanelX);

        // These flags must come after the setup calls, because those calls hide any panel that has
        // nothing to show.
        boolean hasCustomPanel = customPanel != null
                && customPanel.getVisibility() != View.GONE;
        boolean hasTopPanel = topPanelX != null
                && topPanelX.getVisibility() != View.GONE;
        boolean hasButtonPanel = buttonPanelX != null
                && buttonPanelX.getVisibility() != View.GONE;

        if(!hasButtonPanel && contentPanelX != null) {
            View spacer = contentPanelX.findViewById(R.id.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }

        // A visible title shows its divider only when a message or list follows it; with no title,
        // the content panel's textSpacerNoTitle is shown instead.
        if (hasTopPanel) {
            if (scrollView != null) {
                scrollView.setClipToPadding(true);
            }
            View divider = null;
            if (message != null || listView != null) {
                divider = topPanelX.findViewById( R.id.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            if (contentPanelX != null) {
                final View spacer = contentPanelX.findViewById(R.id.textSpacerNoTitle);
                if (spacer != null) {
                    spacer.setVisibility(View.VISIBLE);
                }
            }
        }

        if(listView instanceof RecycleListView) {
            ((RecycleListView)listView).updatePadding(hasTopPanel, hasButtonPanel);
        }

        // Indicators are set up only without custom content, and they follow the list if there is
        // one, else the scroll view. The hint holds TOP only with a title and BOTTOM only with
        // buttons; for example, a title with no buttons gives SCROLL_INDICATOR_TOP alone. The mask
        // 3 equals TOP | BOTTOM.
        if(!hasCustomPanel) {
            View indicators = (listView != null ? listView : scrollView);
            if(indicators != null) {
                setupScrollIndicators(contentPanelX, indicators,
                        (hasTopPanel ? ViewCompat.SCROLL_INDICATOR_TOP : 0) | (hasButtonPanel ? ViewCompat.SCROLL_INDICATOR_BOTTOM: 0),
                        3);
            }
        }

        // A negative checkedItem leaves the list without a preselected row.
        if(listView != null && adapter != null) {
            listView.setAdapter(adapter);
            int checkedItem = this.checkedItem;
            if(checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    /**
     * upHint carries the wanted indicator bits. From API 23 the platform draws the indicators, so
     * the layout's arrow views are removed. Below that, arrows whose bit is missing are removed,
     * and the remaining ones follow a scroll listener on the message scroll view, or else on the
     * list; with neither, they are removed too.
     */
    private void setupScrollIndicators(ViewGroup contentPanel, View indicators, int upHint, int mask) {
        View indicatorUp = window.findViewById(R.id.scrollIndicatorUp);
        View indicatorDown = window.findViewById(R.id.scrollIndicatorDown);

        if(Build.VERSION.SDK_INT >= 23) {
            ViewCompat.setScrollIndicators(indicators, upHint, mask);
            if (indicatorUp != null) {
                contentPanel.removeView(indicatorUp);
            }
            if (indicatorDown != null) {
                contentPanel.removeView(indicatorDown);
            }
        } else {
            if(indicatorUp != null && (upHint & ViewCompat.SCROLL_INDICATOR_TOP) == 0) {
                contentPanel.removeView(indicatorUp);
                indicatorUp = null;
            }
            if(indicatorDown != null && (upHint & ViewCompat.SCROLL_INDICATOR_BOTTOM) == 0) {
                contentPanel.removeView(indicatorDown);
                indicatorDown = null;
            }

            if(indicatorUp != null || indicatorDown != null) {
                final View up = indicatorUp;
                final View down = indicatorDown;
                if(message != null) {
                    this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        AlertController.updateScrollIndicators(v, up, down);
                    });
                    // Posting defers the first update until after layout, when canScrollVertically
                    // reflects the real content size.
                    this.scrollView.post(() -> AlertController.updateScrollIndicators(this.scrollView, up, down));
                } else if(listView != null) {
                    this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {

                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            updateScrollIndicators(view, up, down);
                        }
                    });
                    this.listView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateScrollIndicators(listView, up, down);
                        }
                    });
                } else {
                    if(indicatorUp != null) {
                        contentPanel.removeView(indicatorUp);
                    }
                    if(indicatorDown != null) {
                        contentPanel.removeView(indicatorDown);
                    }
                }
            }
        }
    }

    /**
     * An explicit customView wins over customLayoutId; the layout is inflated against customPanel
     * for its layout params but not attached, since it is added to the custom frame below.
     */
    private void setupCustomContent(ViewGroup customPanel) {
        View customView;
        if (this.customView != null) {
            customView = this.customView;
        } else if (customLayoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            customView = inflater.inflate(this.customLayoutId, customPanel, false);
        } else {
            customView = null;
        }

        boolean hasCustomContent = customView != null;
        // With no custom view, or one holding no text editor, FLAG_ALT_FOCUSABLE_IM stops the
        // focusable window from interacting with the input method, so it can sit above the
        // keyboard.
        if (!hasCustomContent || !hasTextEditor(customView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomContent) {
            FrameLayout customFrame = window.findViewById(R.id.custom);
            customFrame.addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewSpacingSpecified) {
                customFrame.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // With a list present, weight 0 keeps the custom panel from sharing leftover height
            // with it; the cast requires a LinearLayoutCompat parent.
            if (listView != null) {
                ((LinearLayoutCompat.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }
    }

    /**
     * A custom title view goes in as the top panel's first child at full width and wrapped height
     * (-1, -2), and the built-in template is hidden. Otherwise a text title shows only when it is
     * non-empty and showTitle is set; if not, the whole top panel is hidden, which setupView reads
     * as having no top panel.
     */
    private void setupTitle(ViewGroup topPanel) {
        if(customTitleView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            topPanel.addView(customTitleView, 0, params);
            window.findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {
            iconView = (ImageView) window.findViewById(android.R.id.icon);
            boolean hasTextTitle = !TextUtils.isEmpty(title);
            if(hasTextTitle && showTitle) {
                titleView = (TextView) window.findViewById(R.id.alertTitle);
                titleView.setText(title);
                // A resource id takes priority over a drawable; with neither, the title borrows
                // the icon's padding and the icon is hidden.
                if (this.iconResId != 0) {
                    iconView.setImageResource(this.iconResId);
                } else if (this.iconDrawable != null) {
                    iconView.setImageDrawable(this.iconDrawable);
                } else {
                    titleView.setPadding(iconView.getPaddingLeft(),
                            iconView.getPaddingTop(),
                            iconView.getPaddingRight(),
                            iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                window.findViewById(R.id.title_template).setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * scrollView is looked up before the early return, so key handling and indicators have it even
     * when the layout lacks a message view.
     */
    private void setupMessage(ViewGroup contentPanel) {
        scrollView = window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);
        scrollView.setNestedScrollingEnabled(false);

        messageView = contentPanel.findViewById(android.R.id.message);
        if(messageView == null) {
            return;
        } else if(message != null) {
            messageView.setText(message);
        } else {
            // With no message, the text view is removed; a list then takes the scroll view's exact
            // index in its parent at full size (-1, -1), and otherwise the whole content panel is
            // hidden.
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            if (listView != null) {
                ViewGroup scrollParent = (ViewGroup)scrollView.getParent();
                int childIndex = scrollParent.indexOfChild(scrollView);
                scrollParent.removeViewAt(childIndex);
                scrollParent.addView(listView, childIndex, new ViewGroup.LayoutParams(-1, -1));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each button gets the shared buttonListener and shows when it has non-empty text or an icon;
     * an icon gets square bounds of buttonIconSize and goes at the start. With none shown the
     * panel is hidden, which setupView reads as having no buttons.
     */
    private void setupButtons(ViewGroup buttonPanel) {
        positiveButton = buttonPanel.findViewById(android.R.id.button1);
        positiveButton.setOnClickListener(buttonListener);
        boolean hasPositive = false;
        if(TextUtils.isEmpty(positiveText) && positiveIcon == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            if(positiveIcon != null) {
                positiveIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
                positiveButton.setCompoundDrawables(positiveIcon, null, null, null);
            }
            positiveButton.setVisibility(View.VISIBLE);
            hasPositive |= true;
        }

        negativeButton = buttonPanel.findViewById(android.R.id.button2);
        negativeButton.setOnClickListener(buttonListener);
        boolean hasNegative = false;
        if(TextUtils.isEmpty(negativeText) && negativeIcon == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            if(negativeIcon != null) {
                negativeIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
                negativeButton.setCompoundDrawables(negativeIcon, null, null, null);
            }
            negativeButton.setVisibility(View.VISIBLE);
            hasNegative |= true;
        }

        neutralButton = buttonPanel.findViewById(android.R.id.button3);
        neutralButton.setOnClickListener(buttonListener);
        boolean hasNeutral = false;
        if (TextUtils.isEmpty(neutralText) && this.neutralIcon == null) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            if (this.neutralIcon != null) {
                neutralIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
                neutralButton.setCompoundDrawables(neutralIcon, null, null, null);
            }
            neutralButton.setVisibility(View.VISIBLE);
            hasNeutral |= true;
        }

        // Only a single visible button gets centered
        if(shouldCenterButtons(context)) {
            if(hasPositive && !hasNegative && !hasNeutral) {
                centerButton(positiveButton);
            } else if(!hasPositive && hasNegative && !hasNeutral) {
                centerButton(negativeButton);
            } else if(!hasPositive && !hasNegative && hasNeutral) {
                centerButton(neutralButton);
            }
        }

        boolean hasButton = hasPositive || hasNegative || hasNeutral;
        if(!hasButton) {
            buttonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the button's parent to be a LinearLayout.
     */
    private void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
    }

    public static class RecycleListView extends ListView {

        private final int bottomPadding;
        private final int topPadding;

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecycleListView);
            bottomPadding = ta.getDimensionPixelOffset(0, -1);
            topPadding = ta.getDimensionPixelOffset(1, -1);
        }

        /**
         * With both a title and buttons the padding is kept. Otherwise the side with no panel
         * takes the styled value; for example, a title with no buttons keeps the current top and
         * sets the bottom to bottomPadding, which is -1 when that attribute is unset.
         */
        public void updatePadding(boolean hasTitle, boolean hasButtons) {
            if(hasButtons && hasTitle) {
                return;
            }
            int newTop = hasTitle ? getPaddingTop() : topPadding;
            int newBottom = hasButtons ? getPaddingBottom() : bottomPadding;
            setPadding(getPaddingLeft(), newTop, getPaddingRight(), newBottom);
        }
    }
}
