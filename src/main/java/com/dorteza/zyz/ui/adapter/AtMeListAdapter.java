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
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 提到我的列表
 */

public class AtMeListAdapter  extends MyLoadMoreAdapter<Trend> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;
    private List<Trend> mList;
    private int mLastPosition = 0;
    private int curSize = 0;

    public AtMeListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Paging state goes to MyLoadMoreAdapter with 0 as the last argument. The same list reference
     * is kept here for binding, and isLoading is not passed on.
     */
    public void setList(List<Trend> list,boolean isLoading,boolean loadMore, boolean hasMore) {
        super.setList(list, loadMore, hasMore, 0);
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_at_me, parent, false));
    }

    @Override
    public int provideItemCount() {
        // Counts only the data rows. Any load-more footer comes from MyLoadMoreAdapter.
        return mList != null&&mList.size()>0 ? mList.size() : 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHodler hodler = (ContentViewHodler)holder;
        // position indexes mList directly, so mList must be the same list handed to the base class
        // in setList.
        final  Trend item = mList.get(position);
        // Fixed text, then two spaces, then the server-formatted time.
        hodler.time.setText("在动态中提到了你  " + item.getTime_tran());
        hodler.name.setText(item.getNickname());
        GlideImageLoader.getInstance().loadCircleImage(hodler.headIv, item.getHead_img(), R.mipmap.headimg);
        GlideImageLoader.getInstance().loadRoundImage(hodler.trendIv, item.getPhoto(), R.mipmap.trend_error,2);
        // The row and the avatar both pass the Trend itself as obj. The listener tells them apart
        // only by the view's id.
        ViewClick.OnClick(hodler.rl,myOnClickListener,item);
        ViewClick.OnClick(hodler.headIv,myOnClickListener,item);
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder{
        RelativeLayout rl;
        ImageView headIv;
        TextView name;
        TextView time;
        TextView contentTv;
        ImageView trendIv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            headIv = (ImageView) itemView.findViewById(R.id.head_iv);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            time = (TextView) itemView.findViewById(R.id.time_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            trendIv = (ImageView) itemView.findViewById(R.id.trend_iv);
        }
    }
}
