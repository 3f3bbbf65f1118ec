/*
 * RecyclerView adapter that shows one avatar image per UserBase in the given list. createHolder
 * inflates each item and records the parent's context. bindHolder later uses that context to load
 * the user's smallest icon URL into the holder's image view through ImageLoaderUtil.
 */
package com.hello.mj.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.R;
import com.hello.mj.data.model.UserBase;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserBase> items;
    /**
     * Set in createHolder, so it is null until the first holder is created; RecyclerView always
     * creates a holder before binding it.
     */
    private Context context;

    public AvatarAdapter(List<UserBase> items) {
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders and ignores viewType.
        bindHolder((AvatarViewHolder) holder, position);
    }

    public AvatarViewHolder createHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        // 初始化布局
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_recommend, parent, false);
        AvatarViewHolder holder = new AvatarViewHolder(itemView);
        return holder;
    }

    public void bindHolder(AvatarViewHolder holder, int position) {
        // Guards against a null list or a position past its end; in that case the holder's image
        // is left as it was.
        if (items != null && items.size() > position) {
            UserBase info = items.get(position);
            ImageLoaderUtil.getInstance().load(context, info.getIconUrlMininum(), holder.avatar, 8);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return items != null ? items.size() : 0;
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);

        }
    }
}
