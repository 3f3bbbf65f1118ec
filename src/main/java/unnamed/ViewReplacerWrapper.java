package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a screen's content view for a state view (loading, empty, error) in the same place of
 * its parent, with the same layout parameters, and swaps it back.
 */
public class ViewReplacerWrapper {

    private final View target;
    private View current;

    /**
     * @param target the content view that state views stand in for
     */
    public ViewReplacerWrapper(View target) {
        this.target = target;
        this.current = target;
    }

    /**
     * Puts stateView where the content (or the previous state view) is now.
     */
    public void replace(View stateView) {
        if (stateView == null || stateView == current) {
            return;
        }
        ViewGroup parent = current != null ? (ViewGroup) current.getParent() : null;
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (stateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        // Taken after stateView has left, as that can move current within the same parent.
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(stateView, index, params);
        current = stateView;
    }

    /**
     * Puts the content view back in place of the state view shown.
     */
    public void restore() {
        if (current == target) {
            return;
        }
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(target, index, target.getLayoutParams());
        current = target;
    }
}
