/*
 * Dismisses the shared static dialog when one is set; otherwise it does nothing.
 */
package unnamed;

import android.app.AlertDialog;

public class DialogHelper {

    private static AlertDialog dialog;

    public static void dismiss(){
        if(dialog != null)
            dialog.dismiss();
    }
}
