/*
 * Declares a view contract that adds nothing beyond BaseView.
 */
package unnamed;

public interface PlaceholderContract2 {
    interface PlaceholderView extends BaseView {

    }

}
