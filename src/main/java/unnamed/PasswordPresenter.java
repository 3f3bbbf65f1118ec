/*
 * Loads the signed-in user's account data into the account view and submits password changes.
 * loadUserInfo() walks MyInfo down to UserBase, fills the account and current password in the view
 * and saves the base to UserPreference. A missing level stops it silently, and errors are ignored.
 * changePassword() checks the view's inputs, then sends the stored password with the new and
 * confirmed ones. On success it stores the new password locally and closes the screen.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hello.mj.R;
import com.hello.mj.data.model.ChangePassword;
import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.preference.UserPreference;

public class PasswordPresenter {

    private Context context;

    private AccountContract.AccountView view;

    public PasswordPresenter(AccountContract.AccountView view) {
        this.view = view;
        this.context = view.getContext();

    }

    public void loadUserInfo() {
        ServerApi.loadMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isLocal) {
                handleMyInfo((MyInfo) result, isLocal);
            }

            @Override
            public void onError(String error, boolean networkRelate) {

            }

            public void handleMyInfo(MyInfo myInfo, boolean isLocal) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            view.setAccount(userBase.getAccount());
                            view.setCurrentPassword(userBase.getPassword());
                            UserPreference.saveUserInfo(userBase);
                        }

                    }
                }
            }
        });
    }

    public void changePassword(){
        String newPassword = view.getNewPassword();
        // The new password is checked first, so when both fields are empty only the new-password
        // message appears.
        if(!TextUtils.isEmpty(newPassword)){
            String password = view.getConfirmPassword();
            if(!TextUtils.isEmpty(password)){
                // The current password comes from UserPreference, which loadUserInfo() fills, not
                // from the view.
                ServerApi.changePassword(UserPreference.getPassword(), newPassword, password, new ResultCallback() {
                    @Override
                    public void onResult(Object result, boolean isLocal) {
                        handlePasswordChanged((ChangePassword) result, isLocal);
                    }

                    @Override
                    public void onError(String error, boolean networkRelate) {
                        // Errors are shown to the user as the raw message.
                        view.showMessage(error);
                    }

                    public void handlePasswordChanged(ChangePassword changePassword, boolean isLocal) {
                        if (changePassword != null) {
                            // The local copy is updated only after a non-null server answer, which
                            // keeps it in step with the server.
                            UserPreference.setPassword(newPassword);
                            view.showMessage(changePassword.getMsg());
                            view.closeScreen();
                        }
                    }
                });
            }else{
                view.showMessage(context.getString(R.string.password_is_empty));
            }
        }else{
            view.showMessage(context.getString(R.string.new_password_is_empty));
        }
    }

}
