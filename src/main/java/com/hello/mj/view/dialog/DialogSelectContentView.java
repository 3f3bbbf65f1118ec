/*
 * Bottom-sheet body with an optional title, a list of colored text items and a cancel row.
 * setItems supplies the items, the dialog and a DialogInterface.OnClickListener. A tapped row is
 * reported with its position, then the dialog is dismissed unless the row's text equals the
 * edit_info_upload_img string. The cancel row only dismisses.
 */
package com.hello.mj.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hello.library.adapter.base.BaseQuickAdapter;
import com.hello.library.adapter.base.BaseViewHolder;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.ResUtils;

import java.util.List;

import unnamed.DialogSelectContentBinding;

public class DialogSelectContentView extends LinearLayout {
    DialogSelectContentBinding binding;
    private BottomSheetDialog dialog;
    private DialogItemAdapter adapter;
    private DialogInterface.OnClickListener itemClickListener;

    public DialogSelectContentView(Context context) {
        this(context, null);
    }

    public DialogSelectContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogSelectContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_content, this, true);

        setupList();
    }

    private void setupList() {
        adapter = new DialogItemAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        binding.recyclerView.setAdapter(adapter);

        // 点击监听
        adapter.setOnItemClickListener((ba, v, pos) -> onItemClick(ba, v, pos));
        binding.cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * With no listener a tap does nothing, not even dismissing; the text match keeps the dialog
     * open for that one row.
     */
    private void onItemClick(BaseQuickAdapter ba, View v, int pos) {
        if (itemClickListener != null) {
            itemClickListener.onClick(dialog, pos);
            if (!BaseApplication.getAppContext().getString(R.string.edit_info_upload_img)
                    .equals(adapter.getItem(pos).text)) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Requires setItems to have run, since dialog is only assigned there.
     */
    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    /**
     * An empty or null title hides the title view rather than showing a blank line.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.titleView.setText(title);
            binding.titleView.setVisibility(VISIBLE);
        } else {
            binding.titleView.setVisibility(GONE);
        }
    }

    /**
     * Each call replaces the dialog and the listener, and setNewData swaps in the whole list.
     */
    public void setItems(List<DialogItem> items, BottomSheetDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;

        itemClickListener = listener;

        adapter.setNewData(items);
    }

    public static class DialogItem {
        public int textColor;
        public String text;

        {
            // The initializer runs before either constructor body, so the primary color is the
            // default that the two-argument constructor overwrites.
            textColor = ResUtils.getColor(R.color.colorPrimary);
        }

        public DialogItem(String text) {
            this.text = text;
        }

        public DialogItem(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }
    }

    public static class DialogItemAdapter extends BaseQuickAdapter<DialogItem, BaseViewHolder> {
        DialogItemAdapter() {
            super(R.layout.item_dialog);
        }

        @Override
        protected void convert(BaseViewHolder helper, DialogItem item) {
            bindItem(helper, item);
        }

        /**
         * convert delegates here; as a protected method it can be overridden to change how a row
         * is filled.
         */
        protected void bindItem(BaseViewHolder helper, DialogItem item) {
            helper.setText(R.id.tv_item_value, item.text);
            helper.setTextColor(R.id.tv_item_value, item.textColor);
        }
    }
}
