/*
 * A wrapping list of selectable labels, laid out by a flexbox layout manager and filled by a
 * LabelAdapter. setLabelType has to be called first because it creates the adapter: setLabelList
 * before that does nothing, and getSelectedLabelIds returns an empty string. Tapping a label
 * toggles its selected flag in place, with at most three labels selected at once. The selection is
 * read back as a comma-joined id string.
 */
package com.hello.mj.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.hello.library.adapter.MultiTypeRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.util.KeyboardUtils;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.data.model.Label;

import java.util.List;

import unnamed.LabelAdapter;

public class LabelViewLayout extends LinearLayout {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private LabelAdapter adapter;

    public LabelViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_label_layout, this, true);
        ButterKnife.bind(this);

        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        recyclerView.setLayoutManager(manager);
    }

    public void setLabelType(int type) {
        // Each call replaces the adapter and its click listener, which drops any list bound
        // before, so setLabelList has to be called again afterwards.
        adapter = new LabelAdapter(getContext(), type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                Label data = (Label) adapter.getAdapterDataList().get(position);
                if (data != null) {
                    String selectedIds = getSelectedLabelIds();
                    // Blocks selecting a new label once three are selected. With ids "4,7,9" the
                    // split gives 3 and a toast shows. Deselecting always goes through because of
                    // the !isSelected() check. With zero or one label selected there is no comma,
                    // so the limit check is skipped.
                    if (!TextUtils.isEmpty(selectedIds) && selectedIds.contains(",") && !data.isSelected() && selectedIds.split(",").length >= 3) {
                        ToastUtils.showShort(R.string.dating_select_label_max_3);
                        return;
                    }
                    data.setSelected(!data.isSelected());
                    // Only the tapped row is rebound. The Label object itself holds the selection
                    // state that getSelectedLabelIds reads.
                    adapter.notifyItemChanged(position);

                    //收起输入法
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    KeyboardUtils.hideSoftInput(view);
                }
            }
        });
    }

    public void setLabelList(List<Label> list) {
        if (adapter != null) {
            adapter.bind(list);
        }
    }

    /**
     * 获取当前选中的label ids
     *
     * @return id1,id2,id3
     */
    public String getSelectedLabelIds() {
        StringBuilder idsBuilder = new StringBuilder();
        // Returns "" when there is no adapter or the adapter has no data.
        if (adapter == null || adapter.getAdapterDataList() == null || adapter.getAdapterDataList().isEmpty()) {
            return idsBuilder.toString();
        }
        List<Label> list = adapter.getAdapterDataList();
        for (int i = 0; i < list.size(); i++) {
            Label data = list.get(i);
            if (data.isSelected()) {
                // The empty-builder check decides whether a separator is needed, so selected ids 4
                // and 9 give "4,9" with no leading comma.
                if (TextUtils.isEmpty(idsBuilder.toString())) {
                    idsBuilder.append(data.getId());
                } else {
                    idsBuilder.append(",").append(data.getId());
                }
            }
        }
        return idsBuilder.toString();
    }
}
