/*
 * Static helpers that build and show Material bottom-sheet dialogs. The selection variants turn
 * plain strings or preset labels into DialogSelectContentView items and all go through
 * showContentDialog, which creates a new, untracked dialog on every call. The two gift variants
 * share the static currentDialog. Each dismisses a still-showing previous gift dialog and builds a
 * DialogGiftContentView. It sets the sheet's peek height to the content's natural height and makes
 * the window and sheet backgrounds transparent. Their cancel and dismiss handlers reset
 * currentDialog to null.
 */
package com.hello.mj.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hello.mj.R;
import com.hello.mj.common.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialogs {

    /**
     * Last gift dialog shown by either gift method; select dialogs never touch it. Being static,
     * it keeps the dialog and its Context reachable until a cancel or dismiss handler nulls it.
     */
    private static BottomSheetDialog currentDialog;


    /**
     * Each string in values becomes one item, in array order; a null array fails in the loop. A
     * null title is passed through unchanged, as showSelectDialog does.
     */
    public static void showSelectDialogWithTitle(Context context, String title,
                                                 String[] values, DialogInterface.OnClickListener callback) {
        List<DialogSelectContentView.DialogItem> items = new ArrayList<>();

        for (String value : values) {
            items.add(new DialogSelectContentView.DialogItem(value));
        }

        // No dismiss listener is attached for plain select dialogs.
        showContentDialog(context, title, items, callback, null);
    }

    public static void showSelectDialog(Context context, String[] values, DialogInterface.OnClickListener callback) {
        showSelectDialogWithTitle(context, null, values, callback);
    }

    /**
     * Every call makes a fresh dialog that is not stored anywhere, so calling twice can stack two
     * sheets. The dialog is handed to setItems together with the click callback, and outCallback
     * may be null.
     */
    public static void showContentDialog(Context context, String title, List<DialogSelectContentView.DialogItem> items,
                                         DialogInterface.OnClickListener callback, DialogInterface.OnDismissListener outCallback) {

        BottomSheetDialog dialog = new BottomSheetDialog(context);

        DialogSelectContentView contentView = new DialogSelectContentView(context);
        contentView.setTitle(title);
        contentView.setItems(items, dialog, callback);

        dialog.setContentView(contentView);

        dialog.setOnDismissListener(outCallback);

        dialog.show();
    }

    /**
     * Two items in a fixed order, upload image then album, both tinted with colorPrimary; no title
     * is shown.
     */
    public static void showUploadOrAlbumDialog(Context context,
                                               DialogInterface.OnClickListener callback, DialogInterface.OnDismissListener outCallback) {

        List<DialogSelectContentView.DialogItem> items = new ArrayList<>();
        items.add(new DialogSelectContentView.DialogItem(context.getString(R.string.edit_info_upload_img), ResUtils.getColor(R.color.colorPrimary)));
        items.add(new DialogSelectContentView.DialogItem(context.getString(R.string.edit_info_album), ResUtils.getColor(R.color.colorPrimary)));

        showContentDialog(context, null, items, callback, outCallback);
    }


    /**
     * Same as the upload/album dialog with a third video item appended, so the order is upload
     * image, album, video.
     */
    public static void showUploadAlbumVideoDialog(Context context,
                                                  DialogInterface.OnClickListener callback, DialogInterface.OnDismissListener outCallback) {

        List<DialogSelectContentView.DialogItem> items = new ArrayList<>();
        items.add(new DialogSelectContentView.DialogItem(context.getString(R.string.edit_info_upload_img), ResUtils.getColor(R.color.colorPrimary)));
        items.add(new DialogSelectContentView.DialogItem(context.getString(R.string.edit_info_album), ResUtils.getColor(R.color.colorPrimary)));
        items.add(new DialogSelectContentView.DialogItem(context.getString(R.string.video_text), ResUtils.getColor(R.color.colorPrimary)));

        showContentDialog(context, null, items, callback, outCallback);
    }


    /**
     * Only one gift dialog is meant to be on screen: a still-showing previous one is dismissed
     * first, and any exception from that dismiss is printed and ignored.
     */
    public static void showGiftDialog(Context context, String nickName, String avatarUrl,
                                      boolean excludeGift, GiveGiftCallback callback) {
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog is stored before the content view is wired up, because setHostView below
        // receives this same instance.
        currentDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        DialogGiftContentView contentView = new DialogGiftContentView(context);
        contentView.setGiveGiftCallback(callback);
        contentView.setHostView(currentDialog);
        if (excludeGift) {
            contentView.enableGiftExclusion();
        }
        contentView.setUserInfo(nickName, avatarUrl);

        // setContentView must run before getParent below, since only then is the content view
        // placed inside the bottom-sheet container whose behavior and layout params are adjusted.
        currentDialog.setContentView(contentView);

        View bottomSheet = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // Measuring with UNSPECIFIED gives the content's full natural height; using it as peek
        // height lets the sheet open showing all the content instead of a shorter collapsed part.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        behavior.setPeekHeight(contentView.getMeasuredHeight());

        // The cast relies on the sheet container living in a CoordinatorLayout, as
        // BottomSheetDialog lays it out; the sheet is then anchored to the top and centred
        // horizontally.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        bottomSheet.setLayoutParams(params);

        // getWindow can be null, hence the check; a transparent window background leaves only the
        // content view visible.
        Window window = currentDialog.getWindow();
        if (window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // design_bottom_sheet is the Material container view; its own background is cleared too so
        // it does not paint behind the transparent content.
        View designBottomSheet = currentDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (designBottomSheet != null) {
            designBottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }

        // Cancelling also leads to a dismiss, so both handlers clear currentDialog.
        currentDialog.setOnCancelListener(dialog -> {
            clearOnCancel(dialog);
        });

        currentDialog.setOnDismissListener(dialog -> {
            clearOnDismiss(dialog);
        });
        // A failure in show is printed and swallowed, leaving currentDialog pointing at the dialog
        // that was not shown.
        try {
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel handler for showGiftDialog; drops the reference to the dialog.
     */
    private static void clearOnCancel(DialogInterface dialog) {
        currentDialog = null;
    }

    /**
     * Dismiss handler for showGiftDialog; drops the reference without notifying anyone.
     */
    private static void clearOnDismiss(DialogInterface dialog) {
        currentDialog = null;
    }

    /**
     * Same build steps as showGiftDialog, but the caller's dismissListener is invoked when the
     * dialog is dismissed.
     */
    public static void showGiftDialogWithDismiss(Context context, String nickName, String avatarUrl,
                                                 boolean excludeGift, GiveGiftCallback callback, DialogInterface.OnDismissListener dismissListener) {
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        DialogGiftContentView contentView = new DialogGiftContentView(context);
        contentView.setGiveGiftCallback(callback);
        contentView.setHostView(currentDialog);
        if (excludeGift) {
            contentView.enableGiftExclusion();
        }
        contentView.setUserInfo(nickName, avatarUrl);
        currentDialog.setContentView(contentView);

        View bottomSheet = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        behavior.setPeekHeight(contentView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        bottomSheet.setLayoutParams(params);

        Window window = currentDialog.getWindow();
        if (window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View designBottomSheet = currentDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (designBottomSheet != null) {
            designBottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }

        currentDialog.setOnCancelListener(dialog -> {
            clearCurrentDialog(dialog);
        });

        // The caller's listener runs before currentDialog is cleared.
        currentDialog.setOnDismissListener(dialog -> {
            clearAndNotifyDismiss(dismissListener, dialog);
        });
        try {
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearCurrentDialog(DialogInterface dialog) {
        // Cancel handler
        currentDialog = null;
    }

    /**
     * A null listener is allowed; currentDialog is cleared either way.
     */
    private static void clearAndNotifyDismiss(DialogInterface.OnDismissListener listener, DialogInterface dialog) {
        // Notify listener and clear
        if (listener != null) {
            listener.onDismiss(dialog);
        }
        currentDialog = null;
    }
}
