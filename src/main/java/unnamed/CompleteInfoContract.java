package unnamed;

/**
 * Contract of the profile completion page after registration. The page's presenter
 * (SettingsPresenter) takes a PlaceholderContract2.PlaceholderView, which this view is.
 */
public interface CompleteInfoContract {

    /**
     * The profile completion page; it needs nothing beyond BaseView.
     */
    interface CompleteInfoView extends PlaceholderContract2.PlaceholderView {
    }
}
