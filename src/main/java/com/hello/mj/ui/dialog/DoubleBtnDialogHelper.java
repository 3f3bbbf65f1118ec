/*
 * Static shortcuts that build a plain or an input two-button dialog and show it on the given
 * FragmentManager. Both use the same tag, "doubleBtnDialog", so a lookup by that tag cannot tell
 * the two kinds apart.
 */
package com.hello.mj.ui.dialog;

public class DoubleBtnDialogHelper {
    public static void showDoubleBtnDialog(androidx.fragment.app.FragmentManager fm, String title, String mesage, String postive, String negtive, boolean cancel, DoubleBtnListener l) {
        DoubleBtnDialog dialog = DoubleBtnDialog.newInstance(title, mesage, postive,negtive,cancel,l);
        dialog.show(fm, "doubleBtnDialog");
    }

    public static void showEditDoubleBtnDialog(androidx.fragment.app.FragmentManager fm, String title, String mesage, String postive, String negtive, boolean cancel, EditDoubleBtnListener l) {
        EditDoubleBtnDialog dialog = EditDoubleBtnDialog.newInstance(title, mesage, postive,negtive,cancel,l);
        dialog.show(fm, "doubleBtnDialog");
    }
}
