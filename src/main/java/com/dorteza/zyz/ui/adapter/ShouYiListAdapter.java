/*
 * Binds a paged list of ShouYiBean records to item_shouyi rows, in one of two modes fixed by the
 * constructor's type. setList hands the list and paging flags to MyLoadMoreAdapter and keeps its
 * own reference, which provideItemCount and onMyBindViewHolder read. In mode 0 a row shows the
 * sender's avatar, a '+' amount with a diamond icon and a message led by the sender's nickname. In
 * any other mode it shows the current user's avatar, the gift icon and a message naming the
 * recipient. Each avatar tap goes to the shared listener with the row's bean.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ShouYiBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public class ShouYiListAdapter extends MyLoadMoreAdapter<ShouYiBean> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private MyOnClickListenerWithView myOnClickListener;
    private List<ShouYiBean> mList;
    /**
     * Read on every bind; any value other than 0 takes the second branch.
     */
    private int type;//0是收益 1是打赏

    public ShouYiListAdapter(Context mContext, MyOnClickListenerWithView myOnClickListener, int type) {
        super(mContext);
        this.mContext = mContext;
        this.type = type;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole data set by reference and redraws every row.
     */
    public void setList(List<ShouYiBean> list, boolean isRefresh, boolean canLoadMore, boolean shouldLoadAll) {
        super.setList(list, canLoadMore, shouldLoadAll, 0);
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_shouyi, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null list counts as empty, so the base adapter sees zero content rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHodler hodler = (ContentViewHodler) holder;
        final ShouYiBean dataBean = mList.get(position);
        hodler.time.setText(dataBean.getGenerate_time());
        // Loads the gift image in both modes, though mode 0 hides the icon view right after.
        GlideImageLoader.getInstance().loadImage(hodler.icon, dataBean.getImg_url(), 0);
        if (type == 0) {
            GlideImageLoader.getInstance().loadCircleImage(hodler.image, dataBean.getHead_img(), R.mipmap.headimg);
            hodler.icon.setVisibility(View.GONE);
            hodler.money.setVisibility(View.VISIBLE);
            hodler.money.setTextColor(mContext.getResources().getColor(R.color.color_fe385f));
            hodler.money.setTextSize(14);
            // getPrice must hold a numeric string: Double.parseDouble throws on null or
            // non-numeric text, which aborts the bind.
            hodler.money.setText("+" + StringUtil.formatNumTwoAuto(Double.parseDouble(dataBean.getPrice())));
            hodler.money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.diamond, 0);
            String content = dataBean.getNickname() + "送了你" + dataBean.getGift_name();
            int start = content.length();
            SpannableString builder = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(HelpUtil.getColor(R.color.color_2a2a2a));
            // Colours only the nickname, which opens the message: for nickname "Ann" the span
            // covers [0, 3).
            builder.setSpan(span, 0, dataBean.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hodler.content.setText(builder);
        } else {
            // Shows the signed-in user's own avatar from the application, not a value from the
            // bean.
            GlideImageLoader.getInstance().loadCircleImage(hodler.image, AMTApplication.getUserInfo().getHeadImg(), R.mipmap.headimg);
            hodler.icon.setVisibility(View.VISIBLE);
            hodler.money.setVisibility(View.GONE);
            String content = "我送给" + dataBean.getNickname() + dataBean.getGift_name();
            int start = content.length();
            SpannableString builder = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(HelpUtil.getColor(R.color.color_2a2a2a));
            // The fixed prefix is three characters, so the nickname starts at index 3: for "Ann"
            // the span covers [3, 6).
            builder.setSpan(span, 3, 3 + dataBean.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hodler.content.setText(builder);
        }
        // Registers the avatar with the shared listener and this row's bean on every bind, so a
        // recycled view carries the current row's data.
        ViewClick.OnClick(hodler.image, myOnClickListener, dataBean);


    }


    /**
     * Holds the views of one item_shouyi row, found once when the holder is created and reused on
     * every bind.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        ImageView image;
        TextView content;
        TextView time;
        TextView money;
        RelativeLayout rl;
        ImageView icon;

        public ContentViewHodler(View view) {
            super(view);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            image = (ImageView) view.findViewById(R.id.iv);
            content = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            money = (TextView) view.findViewById(R.id.money);
            icon = (ImageView) view.findViewById(R.id.icon);
        }
    }
}
