/*
 * Chat list adapter built on MultiTypeRecyclerViewAdapter, with one item provider for each message
 * kind and side.
 */
package com.hello.mj.ui.chat;

import android.content.Context;

import com.hello.library.adapter.MultiTypeRecyclerViewAdapter;

/**
 * 聊天消息适配器
 */

public class ChatMessageAdapter extends MultiTypeRecyclerViewAdapter {


    /**
     * Registers six providers: text, voice and image, each in a left and a right form. Only the
     * left ones get the avatar URL, and LeftChatItemProvider also gets the fragment manager; every
     * provider receives the adapter's own data list.
     */
    public ChatMessageAdapter(Context context, String avatarUrl, androidx.fragment.app.FragmentManager fragmentManager) {
        super(context);
        addItemViewProvider(new LeftChatItemProvider(context, avatarUrl, fragmentManager,getAdapterDataList()));
        addItemViewProvider(new TextRightProvider(context,getAdapterDataList()));
        addItemViewProvider(new VoiceLeftProvider(context, avatarUrl,getAdapterDataList()));
        addItemViewProvider(new VoiceRightProvider(context ,getAdapterDataList()));
        addItemViewProvider(new ImageLeftProvider(context, avatarUrl,getAdapterDataList()));
        addItemViewProvider(new ImageRightProvider(context,getAdapterDataList()));
    }
}
