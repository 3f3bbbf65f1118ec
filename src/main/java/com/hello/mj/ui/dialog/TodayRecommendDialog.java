/*
 * Full-screen, non-cancelable dialog that shows the given users' avatars in a four-column grid,
 * with a countdown that closes it. onCreateView sets the count to 8 and queues the first tick
 * after three seconds. Each tick lowers the count, shows it and queues the next tick a second
 * later. When the count drops below zero, or when "chat now" is tapped, the ticks stop, a greeting
 * toast appears and the dialog dismisses. onDestroyView cancels any pending tick.
 */
package com.hello.mj.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.R;
import com.hello.mj.data.model.UserBase;

import java.util.List;

@SuppressLint("ValidFragment")
public class TodayRecommendDialog extends DialogFragment {

    RecyclerView recyclerView;
    List<UserBase> users;
    TextView countText;
    private int countdown;
    /**
     * Bound to the looper of the thread that creates the fragment; message 1 is the countdown
     * tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                // Trace: 8 shows first, the ticks at 3 s through 10 s show 7 down to 0, and the
                // tick at 11 s takes the count to -1 and closes the dialog.
                if (countdown < 0) {
                    handler.removeMessages(1);
                    Toast.makeText(TodayRecommendDialog.this.getActivity(), TodayRecommendDialog.this.getActivity().getString(R.string.greet_success), Toast.LENGTH_SHORT).show();
                    TodayRecommendDialog.this.dismiss();
                } else {
                    countText.setText(countdown + "");
                    // Each tick queues the next one instead of using a repeating timer, so a
                    // single removeMessages(1) stops the whole chain.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @SuppressLint("ValidFragment")
    public TodayRecommendDialog(List<UserBase> users) {
        this.users = users;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater factory = getActivity().getLayoutInflater();
        View view = factory.inflate(R.layout.dialog_today_recommend, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_avatar_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Reset here so a recreated view starts again from 8.
        countdown = 8;
        AvatarAdapter adapter = new AvatarAdapter(users);
        recyclerView.setAdapter(adapter);

        countText = (TextView) view.findViewById(R.id.tv_count_down);
        countText.setText(countdown + "");

        TextView btn = view.findViewById(R.id.tv_chat_now);

        btn.setOnClickListener(view1 -> TodayRecommendDialog.this.onChatNowClick(view1));

        // The first tick waits three seconds, so the initial 8 stays on screen longer than the
        // later numbers.
        handler.sendEmptyMessageDelayed(1, 3 * 1000);

        return view;
    }


    private void onChatNowClick(View view) {

        // Cancels the countdown first so a pending tick cannot show the toast and dismiss a second
        // time.
        handler.removeMessages(1);
        Toast.makeText(TodayRecommendDialog.this.getActivity(), TodayRecommendDialog.this.getActivity().getString(R.string.greet_success), Toast.LENGTH_SHORT).show();
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes away so no tick writes to countText or dismisses a
        // torn-down dialog.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        // A transparent window background plus full width and height lets the layout cover the
        // whole screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // 这里设置居中
        params.gravity = Gravity.CENTER;
        // 宽度持平
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
