/*
 * Shows usage records in a paged, load-more list built on MyLoadMoreAdapter. The type passed to
 * the constructor fixes the direction for every row. Type "1" shows records where the user spent:
 * a minus price, a currency icon and a sentence naming the other user as the target. Any other
 * type shows records where another user acted on this one: a plus price with a diamond icon.
 * setList hands the paging flags to the base class and keeps its own reference for binding. Avatar
 * taps send the record to the shared listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.SeePhotoBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 描述:火眼金睛使用记录
 */

public class SeePhotoListAdapter extends MyLoadMoreAdapter<SeePhotoBean>{

    private List<SeePhotoBean> mList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private MyOnClickListenerWithView mMyOnClickListener;
    /**
     * Compared against "1" on every bind, so one adapter instance shows one direction only.
     */
    private String type;

    public SeePhotoListAdapter(Context context, MyOnClickListenerWithView onClickListener,String Type){
        super(context);
        this.mContext = context;
        this.mMyOnClickListener = onClickListener;
        this.type = Type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The base class receives the list, hasMore, isLastPage and a fixed 0. This class also keeps
     * the list for provideItemCount and binding.
     */
    public void setList(List<SeePhotoBean> list, boolean isLoading, boolean hasMore, boolean isLastPage){
        super.setList(list, hasMore, isLastPage, 0);
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_see_photo,parent,false));
    }

    @Override
    public int provideItemCount() {
        if (mList != null && mList.size() > 0){
            return mList.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeePhotoBean bean = mList.get(position);
        ContentViewHodler viewHodler = (ContentViewHodler)holder;

        // Greys the fixed wording around the nickname. The suffix after the name is 7 characters,
        // so for nickname "Amy" the text is 12 characters long and the second span covers 5 to 12.
        // The first span covers only index 0.
        if (TextUtils.equals(type,"1")) {
            viewHodler.moneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0
                    , R.mipmap.see_photo_zhenbi, 0);
            viewHodler.moneyTv.setText("-" + bean.getPrice());
            viewHodler.moneyTv.setTextSize(14);
            viewHodler.moneyTv.setTextColor(mContext.getResources().getColor(R.color.color_0f4ad1));

            String nickName = "我对" + bean.getNickname() + "使用了火眼金睛";
            int length = nickName.length();
            Spannable textSpannable = new SpannableString(nickName);
            // HelpUtil.getColor is used for the span colors, while the money text color goes
            // through mContext resources.
            textSpannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_959595)), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textSpannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_959595)), length - 7, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            viewHodler.nickNameTv.setText(textSpannable);
        }else {
            viewHodler.moneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0
                    , R.mipmap.diamond, 0);
            viewHodler.moneyTv.setText("+"+bean.getPrice());
            viewHodler.moneyTv.setTextSize(14);
            viewHodler.moneyTv.setTextColor(mContext.getResources().getColor(R.color.color_fe385f));

            // Here the fixed suffix is 9 characters and the name comes first. For "Amy" the length
            // is 12, so characters 3 to 12 turn grey and the name keeps the default color.
            String nickName = bean.getNickname()+"对我使用了火眼金睛";
            int length = nickName.length();
            Spannable textSpannable = new SpannableString(nickName);
            textSpannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_959595)), length-9, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHodler.nickNameTv.setText(textSpannable);
        }

        viewHodler.dateTv.setText(bean.getGenerate_time());
        GlideImageLoader.getInstance().loadCircleImage(viewHodler.headimgIv,
               bean.getHead_img(), R.mipmap.headimg);
        // Only the avatar is clickable, and the listener receives the whole record rather than its
        // position.
        ViewClick.OnClick(viewHodler.headimgIv,mMyOnClickListener,bean);


    }

    /**
     * Holds the four views of item_see_photo, which SeePhotoUserAdapter also inflates.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        ImageView headimgIv;
        TextView nickNameTv;
        TextView dateTv;
        TextView moneyTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            headimgIv =itemView.findViewById(R.id.head_iv);
            nickNameTv =itemView.findViewById(R.id.name_tv);
            dateTv =itemView.findViewById(R.id.time_tv);
            moneyTv =itemView.findViewById(R.id.money_tv);
        }


    }



}
