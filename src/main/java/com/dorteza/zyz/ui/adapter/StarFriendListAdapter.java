/*
 * Binds a paged list of StarUserBean.DataBean entries to item_star rows, each showing a user's
 * nickname, sex icon, round avatar and a follow-status icon. setList passes the list and paging
 * flags to MyLoadMoreAdapter and keeps the reference read by provideItemCount and
 * onMyBindViewHolder. Taps go to one shared listener: the row itself sends its bean, and the
 * status icon sends its adapter position.
 */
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
import com.dorteza.zyz.bean.StarUserBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public class StarFriendListAdapter extends MyLoadMoreAdapter<StarUserBean.DataBean> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private MyOnClickListenerWithView myOnClickListener;
    private List<StarUserBean.DataBean> mList;
    private int mLastPosition = 0;
    private int curSize = 0;

    public StarFriendListAdapter(Context mContext, MyOnClickListenerWithView myOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setList(List<StarUserBean.DataBean> list, boolean isRefresh, boolean canLoadMore, boolean shouldLoadAll) {
        super.setList(list, canLoadMore, shouldLoadAll, 0);

        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_star, parent, false));
    }

    @Override
    public int provideItemCount() {
        // Null and empty lists both give zero content rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHodler hodler = (ContentViewHodler) holder;
        StarUserBean.DataBean bean = mList.get(position);
        // An entry with no user info keeps its position but its row is hidden, so the count still
        // matches the list.
        if (bean == null || bean.getUserInfo() == null) {
            hodler.mRelativeLayout.setVisibility(View.GONE);
        } else {
            // Set back to visible because the holder may have been hidden while bound to an empty
            // entry.
            hodler.mRelativeLayout.setVisibility(View.VISIBLE);
            hodler.nameTv.setText(bean.getUserInfo().getNickname());

            // Only sex 1 gets the male icon; 0, 2 or any other value shows the female one.
            if (bean.getUserInfo().getSex() == 1) {
                hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0, 0);
            } else {
                hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0, 0);
            }
            // Cleared on each bind so a recycled row never keeps a previous user's text.
            hodler.signTv.setText("");
            GlideImageLoader.getInstance().loadCircleImage(hodler.headIv, bean.getUserInfo().getHead_img(), R.mipmap.headimg);
            //0 为未关注 1为已关注
            if (bean.getIs_star_friend() == 0) {
                hodler.statusIv.setImageResource(R.mipmap.collect_press);
            } else {
                hodler.statusIv.setImageResource(R.mipmap.collect);
            }

            // Listeners are registered only for filled rows; a hidden row keeps whatever was
            // registered on its last filled bind.
            ViewClick.OnClick(hodler.mRelativeLayout, myOnClickListener, bean);
            // Sends the int position, not the bean, so the listener must look the entry up itself,
            // and the value is the one at bind time.
            ViewClick.OnClick(hodler.statusIv, myOnClickListener, position);
        }


    }


    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView ageTv;
        TextView signTv;
        ImageView headIv;
        ImageView statusIv;
        RelativeLayout mRelativeLayout;

        public ContentViewHodler(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            ageTv = (TextView) view.findViewById(R.id.age_tv);
            signTv = (TextView) view.findViewById(R.id.sign_tv);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            statusIv = (ImageView) view.findViewById(R.id.status_iv);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
