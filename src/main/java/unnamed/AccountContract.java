package unnamed;

/**
 * View contract for the account screen: phone, code and submit.
 */
public interface AccountContract {
    interface AccountView extends BaseView {

        void setPhone(String phone);

        void setCode(String code);

        void submit();

        String getConfirmPassword();

        String getNewPassword();

    }


}
