/*
 * Decides whether the find-user action opens FindUserActivity at once or first asks a non-VIP user
 * to open VIP. When the VipReply switch is not 1, or the user is an anchor, the screen opens
 * directly. Otherwise the user's info is fetched and vipDays decides: 0 shows a two-button dialog
 * whose confirm opens VipNewActivity or VipActivity according to isShowNewVip, while any other
 * value, or an empty one, opens the screen. The fetched UserBase is then saved to UserPreference.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.preference.SwitchPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.dialog.DoubleBtnDialogHelper;
import com.hello.mj.ui.dialog.DoubleBtnListener;
import com.hello.mj.ui.follow.FindUserActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;

public class FindUserPresenter2 {
    /**
     * Taken from the view at construction and used to launch activities and read strings.
     */
    private Context context;
    private FindUserContract2.View2 view;

    public FindUserPresenter2(FindUserContract2.View2 view2) {
        this.view = view2;
        this.context = view2.getContext();
    }

    public void findUser() {
        if (SwitchPreference.getVipReply() == 1) {
            if (UserPreference.isAnchor()) {
                LaunchHelper.getInstance().launch(context, FindUserActivity.class);
            } else {
                ServerApi.loadMyInfo(new ResultCallback() {
                    @Override
                    public void onResult(Object result, boolean isCache) {
                        handleMyInfo((MyInfo) result, isCache);
                    }

                    @Override
                    public void onError(String message, boolean isCache) {

                    }

                    public void handleMyInfo(final MyInfo myInfo, final boolean isCache) {
                        // A null info or a null user detail ends here without opening anything.
                        if (myInfo != null) {
                            UserDetail userDetail = myInfo.getUserDetail();
                            if (userDetail != null) {
                                String vipDays = userDetail.getVipDays();
                                if (!TextUtils.isEmpty(vipDays) && vipDays.length() > 0) {
                                    // vipDays must be a decimal integer here; Integer.parseInt
                                    // throws NumberFormatException otherwise, for example on
                                    // "7.5".
                                    if (Integer.parseInt(vipDays) == 0) {
                                        DoubleBtnDialogHelper.showDoubleBtnDialog(view.getPageFragmentManager(), "", context.getString(R.string.not_vip_not_find),
                                                context.getString(R.string.to_open), context.getString(R.string.cancel), false, new DoubleBtnListener() {
                                                    @Override
                                                    public void onConfirm(View view) {
                                                        if (UserPreference.isShowNewVip()) {
                                                            LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                                                        } else {
                                                            LaunchHelper.getInstance().launch(context, VipActivity.class);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel(View view) {

                                                    }
                                                });
                                    } else {
                                        LaunchHelper.getInstance().launch(context, FindUserActivity.class);
                                    }
                                } else {
                                    LaunchHelper.getInstance().launch(context, FindUserActivity.class);
                                }
                                // The user base is saved after whichever branch ran, so it is
                                // stored even when the dialog is shown instead of the screen.
                                UserBase userBase = userDetail.getUserBase();
                                if (userBase != null) {
                                    UserPreference.saveUserInfo(userBase);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            LaunchHelper.getInstance().launch(context, FindUserActivity.class);
        }
    }
}
