/*
 * Presenter that stores its view and the view's context at construction. Its loading and loaded
 * flags both start false.
 */
package unnamed;

import android.content.Context;

public class SettingsPresenter {
    private PlaceholderContract2.PlaceholderView view;
    private Context context;

    private boolean isLoading = false;
    private boolean isLoaded = false;

    public SettingsPresenter(PlaceholderContract2.PlaceholderView view) {
        this.view = view;
        this.context = view.getContext();
    }

}
