/*
 * Gives the find-user presenter the view's FragmentManager for showing dialogs.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public interface FindUserContract2 {
    interface View2 extends BaseView {
        FragmentManager getPageFragmentManager();
    }
}
