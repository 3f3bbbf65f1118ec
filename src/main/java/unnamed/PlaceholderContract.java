/*
 * Declares a placeholder page view that adds nothing to BaseView.
 */
package unnamed;

/**
 * 占位页契约类
 */
public interface PlaceholderContract {

    interface PlaceholderView extends BaseView {
    }
}
