package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Block;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 黑名单列表
 */

public class BlockListAdapter extends MyLoadMoreAdapter<Block> {

    /**
     * Blacklist rows: avatar, nickname, block date and a selection mark, with paging handled by
     * MyLoadMoreAdapter.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;
    private List<Block> mList;

    public BlockListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Paging flags go to the base class with 0 as the last argument, and isRefresh is not passed
     * on. The list reference is kept for binding, so selection changes made on the caller's items
     * show after a redraw.
     */
    public void setList(List<Block> list, boolean isRefresh, boolean loadMore, boolean hasMore) {
        super.setList(list, loadMore, hasMore, 0);
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_block, parent, false));
    }

    @Override
    public int provideItemCount() {
        return mList != null&&mList.size()>0? mList.size() : 0;
    }


    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Block item = mList.get(position);
        ContentViewHodler hodler = (ContentViewHodler)holder;
        hodler.nickNameTv.setText(item.getNickName());
        GlideImageLoader.getInstance().loadCircleImage(hodler.headimgIv,item.getHeadimg(),R.mipmap.headimg);
        // The date is inserted into the block_date resource text.
        hodler.dateTv.setText(HelpUtil.formatString(R.string.block_date,item.getDate()));
        // Selection lives on each Block, not in the adapter. After toggling isSel the caller must
        // notify the adapter for the mark to change.
        if (item.isSel()){
            hodler.selIv.setImageResource(R.mipmap.report_sel);
        }else{
            hodler.selIv.setImageResource(R.mipmap.report_normal);
        }
        // Unlike AtMeListAdapter, this passes the position, not the Block, so the caller resolves
        // the item from its own list.
        ViewClick.OnClick(hodler.rl,myOnClickListener,position);
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder{
        RelativeLayout rl;
        ImageView headimgIv;
        TextView nickNameTv;
        TextView dateTv;
        ImageView selIv;
        public ContentViewHodler(View itemView) {
            super(itemView);
            this.rl = (RelativeLayout) itemView.findViewById(R.id.item_block_rl);
            this.headimgIv = (ImageView) itemView.findViewById(R.id.item_block_headimg);
            this.nickNameTv = (TextView) itemView.findViewById(R.id.item_block_nickname);
            this.dateTv = (TextView) itemView.findViewById(R.id.item_block_date);
            this.selIv = (ImageView) itemView.findViewById(R.id.item_block_sel);
        }
    }
}
