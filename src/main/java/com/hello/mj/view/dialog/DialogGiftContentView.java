/*
 * Bottom-sheet panel that shows a nickname and avatar, the stored diamond balance and a
 * four-column grid of gifts, and reports recharge and give taps through GiveGiftCallback. The
 * constructor inflates the layout, binds the views, builds the grid and loads the list. Selecting
 * a gift enables the give button and records the choice, which a give tap sends with a count of 1.
 * setHostView supplies the dialog that a give tap dismisses and a recharge tap passes to the
 * callback.
 */
package com.hello.mj.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriren.model.Gift;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.LogUtils;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.GiftManager;
import com.hello.mj.common.ResUtils;
import com.hello.mj.data.preference.ReplyPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DialogGiftContentView extends ConstraintLayout implements GiftAdapter.GiftSelectListener {
    private BottomSheetDialog hostDialog;
    private GiveGiftCallback callback;

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_give)
    Button btnGive;

    private GiftAdapter adapter;
    /**
     * When true, refreshGiftList also drops the gift looked up by "145".
     */
    private boolean excludeGift;

    private Gift selectedGift;

    public void setGiveGiftCallback(GiveGiftCallback callback) {
        this.callback = callback;
    }

    public DialogGiftContentView(Context context) {
        this(context, null);
    }

    public DialogGiftContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogGiftContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_give_gift_panel, this, true);
        ButterKnife.bind(this);

        setupRecycler();
        refreshGiftList();
    }

    /**
     * Works on a copy, so removals leave the list returned by GiftManager untouched; a null or
     * empty list returns early and keeps the adapter's previous gifts on screen. The gift looked
     * up by "188" is always dropped.
     */
    private void refreshGiftList() {
        List<Gift> giftList = GiftManager.getInstance().deselectAllGifts();
        if(giftList == null || giftList.isEmpty()) {
            return;
        }

        List<Gift> displayList = new ArrayList<>(giftList);
        if(excludeGift) {
            displayList.remove(GiftManager.getInstance().getGift("145"));
        }
        displayList.remove(GiftManager.getInstance().getGift("188"));

        adapter.setGifts(displayList);
    }

    private void setupRecycler() {
        updateBalance();

        // The adapter gets the same count of 4 as the grid's span.
        adapter = new GiftAdapter(4);
        adapter.setListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Re-reads the balance on every visibility change, so the label follows the stored value.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.e("DialogGiftContentView onVisibilityChanged : " + visibility);
        updateBalance();
    }

    private void updateBalance() {
        int dionmadsNum = ReplyPreference.getDionmadsNum();
        tvBalance.setText(ResUtils.getFormattedString(R.string.diamond_balance_format, dionmadsNum));
    }

    /**
     * Empty arguments leave the current nickname or avatar unchanged; the avatar load uses a
     * random circle icon as both the placeholder and the error image.
     */
    public void setUserInfo(String nickname, String iconUrl) {
        if(!TextUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }

        if(!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderUtil.getInstance().loadImage(getContext(), new ImageLoader.Builder()
                    .url(iconUrl)
                    .placeHolder(CommonUtils.getRandomCircleIcon())
                    .error(CommonUtils.getRandomCircleIcon())
                    .imageView(civAvatar)
                    .build());
        }
    }

    /**
     * Reloads the list, since the constructor already loaded it without this exclusion.
     */
    public void enableGiftExclusion() {
        excludeGift = true;
        refreshGiftList();
    }

    /**
     * A give tap dismisses the host dialog only when a callback is set, and only after the
     * callback has run.
     */
    @OnClick
    public void onClick(View view) {
        if(view.getId() == R.id.btn_recharge) { // 充值
            if(callback != null) {
                callback.onDialogShown(hostDialog);
            }
        } else if(view.getId() == R.id.btn_give) { // 赠送礼物
            if(callback != null) {
                callback.onGiftGiven(selectedGift, 1);
                if(hostDialog != null) {
                    hostDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onGiftSelected(Gift gift) {
        selectedGift = gift;
        btnGive.setEnabled(true);
    }

    public void setHostView(BottomSheetDialog dialog) {
        hostDialog = dialog;
    }

}
