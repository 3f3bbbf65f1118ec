/*
 * Declares what the chat-history screen offers its presenter: adapters, page state and a loading
 * indicator.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ChatHistoryContract {
    interface View2 extends BaseView {
        void setMatchAdapter(ChatHistoryPresenter.MatchImageAdapter matchAdapter);

        void setAdapter(RecyclerView.Adapter adapter);

        void setPageState(int pageState);

        void showLoading();

        void hideLoading();
    }
}
