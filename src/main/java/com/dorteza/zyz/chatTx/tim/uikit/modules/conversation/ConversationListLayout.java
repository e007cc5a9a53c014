package com.dorteza.zyz.chatTx.tim.uikit.modules.conversation;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 会话列表
 */
public class ConversationListLayout extends RecyclerView {
    private final ConversationListAdapter mAdapter = new ConversationListAdapter();

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        setAdapter(mAdapter);
    }

    @Override
    public ConversationListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void setOnItemDeleteClickListener(ConversationListAdapter.OnItemDeleteClickListener listener) {
        mAdapter.setOnItemDeleteClickListener(listener);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }
}
