/*
 * Looks up a user by the id typed into the view, then hands the found user's guid back to the view
 * or shows an error. searchUser reads the input and stops with a prompt when it is empty.
 * Otherwise it calls ServerApi.loadUserDetailByAccount, and the callback walks the success flag
 * and the nested detail and base records. openUserDetail is a separate path that launches
 * UserDetailActivity for a given id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.UserDetailforOther;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.detail.UserDetailActivity;

public class FindUserPresenter {

    private FindUserContract.FindUserView view;
    /**
     * Taken from the view once in the constructor and used for string resources and for launching
     * screens.
     */
    private Context context;

    public FindUserPresenter(FindUserContract.FindUserView view) {
        this.view = view;
        context = view.getContext();
    }

    public void openUserDetail(String userId) {
        UserDetailParcelable userDetailParcelable = new UserDetailParcelable(userId);
        LaunchHelper.getInstance().launch(context, UserDetailActivity.class, userDetailParcelable);
    }

    public void searchUser() {
        // 按输入的编号查询用户, 找到后交给 View 打开详情
        String guid = view.getInputUserId();
        // Empty or null input never reaches the server; the view shows the enter-id prompt
        // instead.
        if (TextUtils.isEmpty(guid)) {
            view.showMessage(context.getString(R.string.find_edit_id));
            return;
        }

        ServerApi.loadUserDetailByAccount(guid, new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther data, boolean dataFromCache) {
                onUserDetail(data, dataFromCache);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                view.showError(context.getString(R.string.find_account_miss));

            }

            public void onUserDetail(UserDetailforOther data, boolean dataFromCache) {

                if (data != null) {

                    String resString = data.getIsSucceed();
                    // Only the exact string "1" counts as found, and any other flag shows the
                    // missing-account message. Null data, a null detail or a null base record
                    // shows nothing at all.
                    if (resString.equals("1")) {
                        UserDetail userDetail = data.getUserDetail();
                        if (userDetail != null) {

                            UserBase userBase = userDetail.getUserBase();
                            if (userBase != null) {
                                int gender = userBase.getGender();//0 男

                                // The view gets the guid from the server record as text, not the
                                // id the user typed.
                                view.showUserDetail(String.valueOf(userBase.getGuid()));
                            }
                        }
                    } else {
                        view.showError(context.getString(R.string.find_account_miss));
                    }
                }
            }
        });
    }
}
