package unnamed;

import android.content.Context;

/**
 * Common side of every MVP view: the presenters reach the screen's context through it and hand
 * it messages to show. Every member has a default, because the screens differ in which of them
 * they provide: a fragment inherits getContext() from Fragment, and a screen that is itself a
 * Context (an activity) answers with itself.
 */
public interface BaseView {

    /**
     * Context of the screen, used by presenters for strings, preferences and screen launches.
     */
    default Context getContext() {
        return this instanceof Context ? (Context) this : null;
    }

    /**
     * Context used by presenters to build views and dialogs; the screen's context unless the
     * screen says otherwise.
     */
    default Context getViewContext() {
        return getContext();
    }

    /**
     * Context of the hosting activity; the screen's context unless the screen says otherwise.
     */
    default Context getActivityContext() {
        return getContext();
    }

    /**
     * Shows a short message. Screens that do not show presenter messages keep this no-op.
     */
    default void showMessage(String message) {
    }
}
