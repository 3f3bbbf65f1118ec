/*
 * Static helpers that build bottom-styled Android dialogs for reporting or blocking a user and for
 * greeting a batch of users, plus a launcher for the diamond page. Each dialog inflates its layout
 * and wires click listeners that start ServerApi requests. It then sizes its content to the screen
 * width less 16dp with an 8dp bottom margin and shows itself. Success toasts appear as soon as a
 * button is tapped, before the request is sent. dipToPx converts the dp margins to pixels for both
 * layouts.
 */
package com.hello.mj.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.BlockBean;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.model.UserPhoto;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.parcelable.ReportParcelable;
import com.hello.mj.ui.detail.ReportActivity;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoGridAdapter;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class CommonDialogs {

    private static final String tag = "f";
    private static int columnCount = 2;
    private static int spanCount;
    private static int pageIndex;
    private static int pageTotal;
    private static int pageSize;

    /**
     * 举报和拉黑接口
     */
    public static void showReportDialog(final Context context, final String targetId) {
        final Dialog reportDialog = new Dialog(context, R.style.BottomDialog);
        final View reportView = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        reportDialog.setContentView(reportView);
        RelativeLayout rlReport = reportView.findViewById(R.id.dialog_rl_report);
        RelativeLayout rlLahei = reportView.findViewById(R.id.dialog_rl_lahei);
        // tv_block's text is the only record of the current block state: the status request writes
        // it, and the block row's click handler reads it back to choose between blocking and
        // unblocking.
        final TextView tv_block = reportView.findViewById(R.id.tv_block);
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                LaunchHelper.getInstance().launch(context, ReportActivity.class, new ReportParcelable(targetId));
            }
        });
        // Runs while the dialog is being built. A null result leaves the label as the layout set
        // it, while an error sets it to the block text, so after a failed lookup the next tap
        // blocks.
        ServerApi.loadBlockStatus(targetId, new ResultCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean baseModel, boolean isCache) {
                handleBlockStatus(baseModel, isCache);
            }

            public void handleBlockStatus(BlockBean baseModel, boolean isCache) {
                if (baseModel != null) {
                    // An isBlock of 0 shows the block action; any other value shows the
                    // cancel-block action.
                    if (baseModel.getIsBlock() == 0) {
                        tv_block.setText(context.getString(R.string.block));
                    } else {
                        tv_block.setText(context.getString(R.string.block_cancel));
                    }
                }
            }

            @Override
            public void onError(String error, boolean isConnected) {
                tv_block.setText(context.getString(R.string.block));
            }
        });
        rlLahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is against the localized block string itself, so the trimmed
                // label must match R.string.block exactly; any other text, including the
                // cancel-block text, takes the unblock branch.
                if (tv_block.getText().toString().trim().equals(context.getString(R.string.block))) {
                    Toast.makeText(context, context.getString(R.string.block_success), Toast.LENGTH_SHORT).show();
                    reportDialog.dismiss();
                    ServerApi.blockUser(targetId, new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel baseModel, boolean isCache) {
                            handleResult(baseModel, isCache);
                        }

                        public void handleResult(BaseModel baseModel, boolean isCache) {

                        }

                        @Override
                        public void onError(String error, boolean isConnected) {

                        }
                    });
                } else {
                    Toast.makeText(context, context.getString(R.string.block_cancel_success), Toast.LENGTH_SHORT).show();
                    reportDialog.dismiss();
                    ServerApi.unblockUser(targetId, new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel baseModel, boolean isCache) {
                            handleResult(baseModel, isCache);
                        }

                        public void handleResult(BaseModel baseModel, boolean isCache) {

                        }

                        @Override
                        public void onError(String error, boolean isConnected) {

                        }
                    });
                }
            }
        });
        // The cast relies on setContentView having given the content view margin layout params; a
        // null or non-margin value would fail here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) reportView.getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int margins = 16;
        int marginsBottom = 8;
        // Example: a 1080px-wide screen at density 3 gives a width of 1080 - 48 = 1032px and a
        // bottom margin of 24px.
        layoutParams.width = screenWidth - dipToPx(context, margins);
        layoutParams.bottomMargin = dipToPx(context, marginsBottom);
        reportView.setLayoutParams(layoutParams);
        reportDialog.setCanceledOnTouchOutside(true);
        // Unlike setupDialogLayout, this dialog is pinned to the top of the window and gets no
        // window animation.
        reportDialog.getWindow().setGravity(Gravity.TOP);
        reportDialog.show();

    }

    /**
     * 进入我的钻石页面
     */
    public static void launchDiamondActivity(Context context, int position) {
        // position is not used; every call opens MyDiamondActivity with the same fixed parcelable
        // arguments.
        LaunchHelper.getInstance().launch(context, MyDiamondActivity.class, new ReplyParcelable("3", 0, 6));
    }

    /**
     * 打开打招呼界面
     */
    public static void showSayHelloDialog(final Context context, List<SearchUser> searchUser) {
        final Dialog romDialog = new Dialog(context, R.style.BottomDialog);
        final View romView = LayoutInflater.from(context).inflate(R.layout.dialog_say_hello, null);
        romDialog.setContentView(romView);
        romDialog.setCanceledOnTouchOutside(true);
        romDialog.setCancelable(true);
        RecyclerView recyclerView = romView.findViewById(R.id.say_hello_recyclerview);
        TextView sure = romView.findViewById(R.id.say_hello_btn_sure);
        // Five columns of photo thumbnails, one per greeted user.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        PhotoGridAdapter adapter = new PhotoGridAdapter(context, R.layout.album_recyclerview_item, 0);
        recyclerView.setAdapter(adapter);
        List<UserPhoto> data_photo = new ArrayList();
        final List<String> users = new ArrayList<>();
        UserPhoto photo;
        // Null entries are skipped in both lists, so the id list and the adapter's photos stay
        // aligned. bind is called after each addition with the whole growing list, so the adapter
        // ends up bound to every photo.
        if (searchUser != null && searchUser.size() > 0) {
            for (int i = 0; i < searchUser.size(); i++) {
                photo = new UserPhoto();
                SearchUser user = searchUser.get(i);
                if (user != null) {
                    users.add(String.valueOf(user.getUesrId()));
                    photo.setFileUrlMinimum(user.getIconUrlMininum());
                    data_photo.add(photo);
                    adapter.bind(data_photo);
                }

            }
        }

        // This call shows the dialog at the bottom with its animation; the confirm listener is
        // attached right after, before any tap can reach it.
        setupDialogLayout(context, romDialog, romView);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, context.getString(R.string.hello_success), Toast.LENGTH_SHORT).show();
                StringBuffer sb = new StringBuffer();
                // Builds a comma-separated id list. For example, ids 12 and 34 give "12,34,", and
                // the substring below drops the trailing comma to send "12,34".
                for (int j = 0; j < users.size(); j++) {
                    sb.append(users.get(j));
                    sb.append(",");
                }
                String searchIds = sb.toString();
                // With no users the string is empty and no request is sent, but the toast has
                // already shown and the dialog still closes.
                if (!TextUtils.isEmpty(searchIds)) {
                    ServerApi.batchSayHello(searchIds.substring(0, searchIds.length() - 1), new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel baseModel, boolean isCache) {
                            handleResult(baseModel, isCache);
                        }

                        public void handleResult(BaseModel baseModel, boolean isCache) {

                        }

                        @Override
                        public void onError(String error, boolean isConnected) {

                        }
                    });
                }

                romDialog.dismiss();
            }
        });

    }


    /**
     * from bottom to up
     */
    private static void setupDialogLayout(Context context, Dialog dialog, View view) {
        // Width is the screen width less 16dp and the bottom margin is 8dp, both converted with
        // dipToPx. This method is also the step that shows the dialog.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int margins = 16;
        int marginsBottom = 8;
        layoutParams.width = screenWidth - dipToPx(context, margins);
        layoutParams.bottomMargin = dipToPx(context, marginsBottom);
        view.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public static int dipToPx(Context context, float dip) {
        // Scales dp by the display density and truncates toward zero; for example, 1dp at density
        // 2.625 yields 2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
