/*
 * Activity that exists only to host the gift bottom sheet for one recipient in one room. start
 * packs the nickname, avatar, user id and room id into the intent; onCreate checks the ids and
 * then shows the sheet. A chosen gift is sent through CallRepository.giftSend, with a toast on
 * success. A failure shows the error, opens the diamond screen and finishes. The sheet's other
 * callback and its dismiss listener also finish the activity. On each resume the user's info is
 * reloaded so the stored diamond count stays current.
 */
package com.hello.mj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velriren.model.BaseResult;
import com.velriren.model.Gift;
import com.velriren.model.GiveGiftRequest;
import com.velriren.net.core.ApiObserver;
import com.velriren.net.repository.CallRepository;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.common.CommonDialogs;
import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.UserBean;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;
import com.hello.mj.view.dialog.BottomSheetDialogs;
import com.hello.mj.view.dialog.GiveGiftCallback;

import unnamed.ResultCallback;
import unnamed.ServerApi;

public class GiftDialogActivity extends FragmentActivity {

    public static void start(Context context, String nickName, String avatar, long userId, long roomId) {
        Intent intent = new Intent(context, GiftDialogActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userId", userId);
        intent.putExtra("roomId", roomId);
        // NEW_TASK lets callers start this from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String nickName = intent.getStringExtra("nickName");
        String avatar = intent.getStringExtra("avatar");
        // Missing extras read as 0, which the check below treats as invalid.
        long userId = intent.getLongExtra("userId",0);
        long roomId = intent.getLongExtra("roomId",0);
        if(userId == 0 || roomId ==0){
            ToastUtils.showShort(R.string.params_error);
            // Finishing inside onCreate skips onStart and onResume, so no diamond refresh runs for
            // a rejected launch.
            finish();
            return;
        }
        BottomSheetDialogs.showGiftDialogWithDismiss(this, nickName, avatar, false, new GiveGiftCallback() {
            @Override
            public void onGiftGiven(Gift gift, int giftNum) {
                // The ids come from the launch intent; the gift id and count come from the sheet.
                GiveGiftRequest request = new GiveGiftRequest(userId,gift.getGiftId(), giftNum,roomId);
                CallRepository.getInstance()
                        .giftSend(request, new ApiObserver() {
                            @Override
                            public void onNext(Object o) {
                                // The cast assumes the repository emits a BaseResult for this
                                // call; the result's content is not read.
                                showSuccess((BaseResult) o);
                            }

                            public void showSuccess(BaseResult data) {
                                ToastUtils.showShort(GiftDialogActivity.this.getString(R.string.gift_send_success));
                            }

                            @Override
                            protected void onErrorResolved(Throwable e, String errorMsg) {
                                // String concatenation turns a null message into the text "null"
                                // rather than passing null on.
                                ToastUtils.showShort(errorMsg + "");
                                CommonDialogs.launchDiamondActivity(GiftDialogActivity.this,10);
                                GiftDialogActivity.this.finish();
                            }
                        });
            }

            @Override
            public void onDialogShown(Dialog dialog) {
                // When the sheet invokes this callback, the user goes to MyDiamondActivity with a
                // ReplyParcelable of "1", 0, 3, and this activity finishes.
                LaunchHelper.getInstance().launch(GiftDialogActivity.this, MyDiamondActivity.class, new ReplyParcelable("1", 0, 3));
                GiftDialogActivity.this.finish();
            }
        }, dialogInterface -> onDialogDismiss(dialogInterface));
    }


    /**
     * Dismiss listener for the sheet: it closes the dialog if one is given and always finishes, so
     * the host never outlives the sheet.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on a normal start, and again whenever the activity returns to the
        // front.
        refreshDiamonds();
    }

    private void refreshDiamonds() {
        ServerApi.loadMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object obj, boolean success) {
                // The success flag is passed on, but handleMyInfo does not check it; only the null
                // checks decide whether to save.
                handleMyInfo((MyInfo) obj, success);
            }

            // Errors are ignored, so the previously saved count stays.
            @Override
            public void onError(String msg, boolean isNet) {

            }

            // Walks MyInfo to UserDetail to UserBean and saves the counts only when every link is
            // non-null.
            public void handleMyInfo(MyInfo myInfo, boolean success) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {

                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            ReplyPreference.saveDionmadsNum(userBean.getCounts());//钻石
                        }
                    }
                }
            }
        });
    }
}
