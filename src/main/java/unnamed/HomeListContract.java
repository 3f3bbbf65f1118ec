/*
 * Declares the list view a presenter fills: an adapter and a page state.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface HomeListContract {
    interface View2 extends BaseView {
        void setAdapter(RecyclerView.Adapter adapter);

        void setPageState(int pageState);
    }
}
