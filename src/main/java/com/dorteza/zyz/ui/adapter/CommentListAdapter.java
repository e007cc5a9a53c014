/*
 * Shows a list of TrendComment items as item_comment rows, built on a load-more base adapter.
 * setList stores the list, forwards two of its flags to the base class and refreshes. Rows are
 * supplied through the overridden provideViewHolder, provideItemCount and onMyBindViewHolder
 * hooks. Every tap and long press goes to the one MyOnClickListenerWithView given to the
 * constructor. The content view passes the comment bean, while the like and avatar views pass the
 * row position, so the listener must use the clicked view to tell which payload it received.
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
import com.dorteza.zyz.bean.TrendComment;
import com.dorteza.zyz.emoji.MyAndroidEmoji;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public class CommentListAdapter extends MyLoadMoreAdapter<TrendComment> {
    private final Context mContext;

    private List<TrendComment> mList;
    private MyOnClickListenerWithView myOnClickListener;
    private final LayoutInflater mLayoutInflater;

    public CommentListAdapter(Context context, MyOnClickListenerWithView listener) {
        super(context);
        // Runs once per adapter, before any bind calls MyAndroidEmoji.ensure on comment text.
        MyAndroidEmoji.init(context);
        this.mContext = context;
        myOnClickListener = listener;

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Passes flash_finished and all_finished with a literal 0 to the base setList, and keeps its
     * own reference for counting and binding. The list is not copied, so later edits by the caller
     * show up on the next refresh.
     */
    public void setList(List<TrendComment> list, boolean finished, boolean flash_finished, boolean all_finished) {
        super.setList(list, flash_finished, all_finished,0);
        mList = list;

        this.notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null or empty list yields zero rows, so binding never indexes into a missing list.
        if (mList == null || mList.size() <= 0) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TrendComment listBean = mList.get(position);
        ContentViewHodler hodler = (ContentViewHodler) holder;

        // Padding is reset to zero on every bind, so a recycled avatar view always starts with
        // none.
        hodler.headimgIv.setPadding(0,0,0,0);
        // A null or empty avatar URL is replaced by an empty string. Both branches pass the same
        // headimg placeholder.
        if (listBean.getHead_img() != null && !listBean.getHead_img().isEmpty()) {
            GlideImageLoader.getInstance().loadCircleImage(hodler.headimgIv, listBean.getHead_img(), R.mipmap.headimg);
        } else {
            GlideImageLoader.getInstance().loadCircleImage(hodler.headimgIv, "", R.mipmap.headimg);
        }

        // Only sex == 1 gets the male icon. Every other value, including 0, gets the female icon.
        if(listBean.getSex() == 1){
            hodler.sexIv.setImageResource(R.mipmap.man_user_s);
        }else{
            hodler.sexIv.setImageResource(R.mipmap.woman_user_s);
        }



        // numTv holds the comment's generation time, not a count.
        hodler.numTv.setText(listBean.getGenerate_time());
        hodler.nickNameTv.setText(listBean.getNickname());

        // A like flag of 1 puts the pressed icon to the left of the count. Any other value puts
        // the plain icon there.
        if (listBean.getIs_comment_like_count() == 1) {
            hodler.praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_pressed, 0, 0, 0);

        } else {
            hodler.praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like, 0, 0, 0);
        }
        hodler.praiseTv.setText(listBean.getComment_like_count());


        // A positive parent_id marks a reply: the reply_comment string is filled with the parent's
        // nickname and the emoji-processed content, then rendered through fromHtml. A parent_id of
        // 0 or below shows only the content.
        if(listBean.getParent_id() > 0){
            hodler.contentTv.setText(HelpUtil.fromHtml(R.string.reply_comment,listBean.getParent_nickname(),MyAndroidEmoji.ensure(listBean.getContent())));
        }else{
            hodler.contentTv.setText(MyAndroidEmoji.ensure(listBean.getContent()));
        }


        // Returning false leaves the long press unconsumed, so Android may also deliver an
        // ordinary click on release.
        hodler.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                myOnClickListener.onClick(view,listBean);
                return false;
            }
        });

        // The content view sends the whole bean, but the like and avatar views send only the
        // position.
        ViewClick.OnClick(hodler.contentTv, myOnClickListener,listBean);
        ViewClick.OnClick(hodler.praiseTv, myOnClickListener,position);
        ViewClick.OnClick(hodler.headimgIv, myOnClickListener,position);
    }


    /**
     * Caches the row's child views, looked up once, so binds do not call findViewById again.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        TextView nickNameTv;
        ImageView sexIv;
        ImageView headimgIv;
        TextView contentTv;
        TextView numTv;
        TextView praiseTv;
        RelativeLayout rl;
        public ContentViewHodler(View view) {
            super(view);

            rl =  (RelativeLayout) view.findViewById(R.id.item_comment_rl);
            headimgIv = (ImageView) view.findViewById(R.id.item_comment_head);
            nickNameTv = (TextView) view.findViewById(R.id.item_comment_name);
            sexIv = (ImageView) view.findViewById(R.id.item_comment_age);
            contentTv = (TextView) view.findViewById(R.id.item_comment_content);
            numTv = (TextView) view.findViewById(R.id.item_comment_num);
            praiseTv = (TextView) view.findViewById(R.id.item_comment_praise);

        }
    }
}
