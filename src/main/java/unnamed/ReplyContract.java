/*
 * View contract for the gem purchase screen: installing the package adapter, loading and
 * network-error states, and the balance text.
 */
package unnamed;

public interface ReplyContract {

    interface ReplyView extends BaseView {

        void setDiamondAdapter(DiamondAdapter adapter);

        void showNetError();

        void showLoading();

        void hideLoading();

        void setDiamondCount(String beanNum);
    }
}
