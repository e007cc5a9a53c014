/*
 * Shows a RecyclerView list of MarkerItem entries, one item_fragment_friends row each, with
 * avatar, nickname, sex icon, an age · city · distance line and a status button. The owner passes
 * a MyOnClickListenerWithView at construction and later supplies data through setList, which swaps
 * the list reference and rebinds every row. onCreateViewHolder inflates a ContentViewHodler that
 * caches the row's child views. onBindViewHolder fills that holder from the item at its position
 * and registers both the row and the status button with the shared listener.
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
import com.dorteza.zyz.bean.MarkerItem;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class NearUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Held by reference as passed to setList; null until then, which getItemCount reports as zero
     * rows.
     */
    private List<MarkerItem> mList;

    private MyOnClickListenerWithView myOnClickListener;


    public NearUserListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * notifyDataSetChanged rebinds every visible row instead of animating individual inserts or
     * removals.
     */
    public void setList(List<MarkerItem> data) {
        this.mList = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_fragment_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positon) {
        // Only called for positions below getItemCount, so mList is non-null and the index is in
        // range here.
        MarkerItem item = mList.get(positon);
        ContentViewHodler hodler = (ContentViewHodler) holder;
        hodler.nickNameTv.setText(item.getNickName());
        // Any sex value other than 1, including 0 or an unknown code, gets the woman icon.
        if (item.getSex() == 1) {
            hodler.sexIv.setImageResource(R.mipmap.man_user_s);
        } else {
            hodler.sexIv.setImageResource(R.mipmap.woman_user_s);
        }
        // For age 25, city "X" and distance 1.2 this reads "25岁 · X · 1.2km"; a null city shows as
        // the text "null" through string concatenation.
        hodler.contentTv.setText(item.getAge() + "岁 · " + item.getCity_name() + " · " + item.getDistance() + "km");
        GlideImageLoader.getInstance().loadCircleImage(hodler.headimgIv, item.getHeadImg(), R.mipmap.headimg);

        // The row click carries only the user id while the status button carries the whole
        // MarkerItem, so the listener receives two different payload types from one row.
        ViewClick.OnClick(hodler.rl, myOnClickListener, item.getUserId());
        ViewClick.OnClick(hodler.statusTv, myOnClickListener, item);

        // Only is_friend 0 gets the add-friend (加好友) label with white text; any other value gets
        // send-message (发消息) with grey text. Both branches set text, color and background, so a
        // recycled row never keeps the previous item's look.
        if (item.getIs_friend() == 0) {
            hodler.statusTv.setText("加好友");
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv,
                    0.0F, 0,
                    4,
                    R.color.color_008aff);
        } else {
            hodler.statusTv.setText("发消息");
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_959595));
            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv,
                    1.0F,
                    R.color.color_dcdcdc,
                    4,
                    0);
        }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }


    /**
     * Caches the child views once per inflated row so binding does not repeat findViewById; an id
     * missing from item_fragment_friends leaves its field null.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        ImageView headimgIv;
        ImageView sexIv;
        TextView nickNameTv;
        TextView contentTv;
        TextView statusTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            headimgIv = itemView.findViewById(R.id.head_iv);
            nickNameTv = itemView.findViewById(R.id.name_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            sexIv = itemView.findViewById(R.id.sex_iv);
            statusTv = itemView.findViewById(R.id.status_tv);
        }
    }
}
