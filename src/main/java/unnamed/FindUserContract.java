/*
 * Declares what the find-user screen must supply to FindUserPresenter and show for it.
 */
package unnamed;

public interface FindUserContract {

    interface FindUserView extends BaseView{

        void showUserDetail(String userId);

        void showError(String message);

        String getInputUserId();
    }
}
