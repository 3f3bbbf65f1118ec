/*
 * Declares the account screen's view calls: show the account and current password, close, and read
 * the new and confirmed passwords.
 */
package unnamed;

public interface AccountContract {
    interface AccountView extends BaseView {

        void setAccount(String account);

        void setCurrentPassword(String password);

        void closeScreen();

        String getConfirmPassword();

        String getNewPassword();

    }


}
