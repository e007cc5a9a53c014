/*
 * Lists the users who viewed the current user's item, in a paged list built on MyLoadMoreAdapter
 * and sharing the item_see_photo row layout. setList passes the paging flags to the base class and
 * keeps the list for binding. Each row shows the price, a nickname sentence with its fixed suffix
 * in grey, and the time. The avatar is then set twice: first by the circle image loader, then by a
 * Glide bitmap request whose result is mosaicked and written into the same ImageView, replacing
 * the first image when it arrives. No click handling is attached to the rows.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.SeePhotoBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.BitmapUtil;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;

import java.util.List;

import org.devio.takephoto.GlideApp;

/**
 * 描述:看了我的火眼金睛的用户
 */

public class SeePhotoUserAdapter extends MyLoadMoreAdapter<SeePhotoBean>{

    private List<SeePhotoBean> mList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private MyOnClickListenerWithView mMyOnClickListener;

    public SeePhotoUserAdapter(Context context, MyOnClickListenerWithView onClickListener){
        super(context);
        this.mContext = context;
        this.mMyOnClickListener = onClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<SeePhotoBean> list, boolean isLoading, boolean hasMore, boolean isLastPage){
        // Paging state lives in the base class, and mList mirrors the same list for
        // provideItemCount and binding.
        super.setList(list, hasMore, isLastPage, 0);
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_see_photo,parent,false));
    }

    /**
     * Returns 0 for a null or empty list, so the base class can ask for a count before any data
     * arrives.
     */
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

        // The empty-string concatenation turns the price into text, and no sign or icon is added
        // here, unlike SeePhotoListAdapter.
        viewHodler.moneyTv.setText(""+bean.getPrice());

        // The fixed suffix is 8 characters, so for nickname "Amy" the length is 11 and characters
        // 3 to 11 turn grey, leaving the name in the default color.
        String nickName = bean.getNickname()+"看了我的火眼金睛";
        int length = nickName.length();
        Spannable textSpannable = new SpannableString(nickName);
        textSpannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_959595)), length-8, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHodler.nickNameTv.setText(textSpannable);

        viewHodler.dateTv.setText(bean.getGenerate_time());
        GlideImageLoader.getInstance().loadCircleImage(viewHodler.headimgIv,
                bean.getHead_img(), R.mipmap.headimg);

        // This request runs after loadCircleImage. Its callback fires later and overwrites
        // whatever that call placed in headimgIv.
        GlideApp.with(mContext)
                .asBitmap()
                .load("")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    // Runs once the bitmap is decoded. BitmapMosaic is given the decoded bitmap
                    // with 25, and its result replaces the avatar.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //头像打马赛克
                        Bitmap bitmap= BitmapUtil.BitmapMosaic(resource,25);
                        viewHodler.headimgIv.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * Looks up the same four item_see_photo views as SeePhotoListAdapter's holder. The callback
     * above writes to headimgIv.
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
