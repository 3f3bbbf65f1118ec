/*
 * Declares the view callbacks MomentPresenter uses, including toggling the empty state.
 */
package com.hello.mj.ui.moment;

import unnamed.BaseView;

public interface MomentContract {
    interface MomentView extends BaseView {


        void showEmptyView(boolean isEmpty);
    }

}
