/*
 * Displays friend requests as item_new_friend rows: avatar, nickname, an age label carrying a sex
 * icon, the check message, and a status label whose text and colors follow the request's status
 * code. setList swaps the list reference and rebinds all rows. onCreateViewHolder builds a
 * ContentViewHodler of cached child views, and onBindViewHolder fills it from the Friend at that
 * position. Both the whole row and the status label hand the same Friend object to the shared
 * listener.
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
import com.dorteza.zyz.bean.Friend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class NewFriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Null before the first setList; getItemCount reports zero rows then.
     */
    private List<Friend> mList;
    private MyOnClickListenerWithView myOnClickListener;

    public NewFriendListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {

        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the caller's list by reference and rebinds every row through notifyDataSetChanged.
     */
    public void setList(List<Friend> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_new_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positon) {
        // getItemCount bounds the position, so the list is non-null and the index is in range.
        Friend friend = mList.get(positon);
        ContentViewHodler hodler = (ContentViewHodler) holder;
        hodler.nameTv.setText(friend.getNickname());
        // An age of 30 becomes "30岁".
        hodler.ageTv.setText(friend.getAge() + "岁");
        // The sex icon is drawn to the left of the age text rather than in its own view; values
        // other than 1 get the woman icon.
        if (friend.getSex() == 1) {
            hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0, 0);
        } else {
            hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0, 0);
        }
        hodler.signTv.setText(friend.getCheck_message());

        GlideImageLoader.getInstance().loadCircleImage(hodler.headIv, friend.getHead_img(), R.mipmap.headimg);
        // Status codes map as 3 passed verification, 4 waiting, 2 expired and 1 added. Only 3 gets
        // the highlighted background with white text; the other three share one muted style and
        // differ only in wording. A code outside 1 to 4 matches no branch and sets nothing on the
        // label.
        if (friend.getStatus_str() == 3) {//通过验证

            hodler.statusTv.setText("通过验证");
            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv,
                    0.0F,
                    0,
                    4,
                    R.color.color_008aff);
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (friend.getStatus_str() == 4) {//等待验证

            hodler.statusTv.setText("等待验证");
            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv,
                    0.0F,
                    0,
                    4,
                    R.color.color_00000000);
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        } else if (friend.getStatus_str() == 2) {//已过期

            hodler.statusTv.setText("已过期");
            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv,
                    0.0F,
                    0,
                    4,
                    R.color.color_00000000);
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        } else if (friend.getStatus_str() == 1) {//已添加

            hodler.statusTv.setText("已添加");
            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv,
                    0.0F,
                    0,
                    4,
                    R.color.color_00000000);
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        }

        // Both views pass the same Friend, so the payload alone cannot tell a row click from a
        // status click.
        ViewClick.OnClick(hodler.mRelativeLayout, myOnClickListener, friend);
        ViewClick.OnClick(hodler.statusTv, myOnClickListener, friend);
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
     * Caches the item_new_friend child views; a missing id leaves its field null, and the first
     * bind would then fail on it.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout mRelativeLayout;
        TextView nameTv;
        TextView ageTv;
        TextView signTv;
        ImageView headIv;
        TextView statusTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            ageTv = itemView.findViewById(R.id.age_tv);
            signTv = itemView.findViewById(R.id.sign_tv);
            headIv = itemView.findViewById(R.id.head_iv);
            statusTv = itemView.findViewById(R.id.status_tv);
            mRelativeLayout = itemView.findViewById(R.id.rl);
        }
    }
}
