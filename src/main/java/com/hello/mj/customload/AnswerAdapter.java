package com.hello.mj.customload;

import android.content.Context;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.mj.R;
import com.hello.mj.data.model.QaAnswer;

/**
 * The answers of a question message, one row (its text) per answer; the user taps one to reply.
 */
public class AnswerAdapter extends CommonRecyclerViewAdapter<QaAnswer> {

    public AnswerAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void convert(QaAnswer item, int position, RecyclerViewHolder holder) {
        holder.setText(R.id.qa_question_item_tv_answer, item == null ? "" : item.getAnswer());
    }
}
