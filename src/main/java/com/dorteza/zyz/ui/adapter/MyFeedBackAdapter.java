/*
 * Shows feedback entries, each with the current user's avatar and nickname, its date and text, an
 * optional reply, and a grid of attached photos. The user details come from AMTApplication on
 * every bind, not from the FeedBack item. The photo grid is a nested RecyclerView that gets a new
 * grid layout manager and a new InvitationAdapter on each bind. Taps in the grid are passed to the
 * listener from the constructor, tagged with the feedback row position. setList passes the rows to
 * the base MyLoadMoreAdapter and refreshes only when the list is replaced.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.FeedBack;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.ui.widget.NoScrollGridLayoutManager;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

public class MyFeedBackAdapter extends MyLoadMoreAdapter<FeedBack> {

    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView mMyOnClickListener;
    private List<FeedBack> mList;
    private final Context mContext;

    public MyFeedBackAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        mContext = context;
        mMyOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * With append false the whole list is redrawn. With append true this method stores the new
     * list but makes no notify call itself.
     */
    public void setList(List<FeedBack> list, boolean append, boolean pullToRefreshEnabled, boolean scrollDownToLoadEnabled) {
        super.setList(list, pullToRefreshEnabled, scrollDownToLoadEnabled, 0);
        mList = list;
        if (!append) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_myfeedback, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null list and an empty list both give zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FeedBack feedBack = mList.get(position);
        ContentViewHodler viewHodler = (ContentViewHodler) holder;
        ViewGradientDrawable.setViewGradientDrawable(viewHodler.replyContentTv, 0f, 0, 3, R.color.color_f4f5f6);
        // Read on every bind, so each row shows whatever user AMTApplication returns at that
        // moment.
        UserInfo userInfo = AMTApplication.getUserInfo();
        GlideImageLoader.getInstance().loadCircleImage(viewHodler.headimgIv, userInfo.getHeadImg(), R.mipmap.headimg);
        viewHodler.nickNameTv.setText(userInfo.getNickName());
        viewHodler.dateTv.setText(feedBack.getDate());
        viewHodler.contentTv.setText(feedBack.getContent());
        String reply = feedBack.getReplyContent();
        // An empty or null reply hides both reply views. The else branch has to make them visible
        // again, because the holder may come from a row where they were hidden.
        if (TextUtils.isEmpty(reply)) {
            viewHodler.replyTv.setVisibility(View.GONE);
            viewHodler.replyContentTv.setVisibility(View.GONE);
        } else {
            viewHodler.replyTv.setVisibility(View.VISIBLE);
            viewHodler.replyContentTv.setVisibility(View.VISIBLE);
            String replyDate = feedBack.getReplyDate();
            // The reply date and text are formatted into a string resource. The styled result goes
            // into the hint of replyContentTv, not its text.
            String content = HelpUtil.formatString(R.string.myfeedback_reply_content, replyDate, reply);
            SpannableString spannableString = new SpannableString(content);
            // Both spans cover offset 6 up to, but not including, 7 + replyDate.length(). For a
            // 10-character date that is offsets 6 to 17, so 11 characters get the 10dp size and
            // the color. The formatted text must be at least that long or setSpan throws, and a
            // null date fails at length().
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 6, 7 + replyDate.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff)), 6, 7 + replyDate.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            viewHodler.replyContentTv.setHint(new SpannedString(spannableString));
        }
        viewHodler.recyclerView.setTag(position);
        if (!TextUtils.isEmpty(feedBack.getPhoto())) {
            ArrayList<String> imgList = new ArrayList<>();
            // The photo value is split on "|". A value made only of separators, such as "|", gives
            // zero parts, so the size check below skips the grid setup.
            String[] photo = feedBack.getPhoto().split("\\|");
            for (int i = 0; i < photo.length; i++) {
                imgList.add(photo[i]);
            }
            if (imgList.size() > 0) {
                viewHodler.recyclerView.setVisibility(View.VISIBLE);
                // The grid has four columns. It is built again, together with its adapter, on
                // every bind of this row.
                NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(mContext, 4);
                viewHodler.recyclerView.setHasFixedSize(true);
                viewHodler.recyclerView.setLayoutManager(gridLayoutManager);

                final InvitationAdapter adapter = new InvitationAdapter(mContext, 5, 4, 60, false);
                // The listener captures this bind's feedBack and position. A tap sends the grid's
                // data, a "|" and the row position, so data "2" in row 5 becomes "2|5".
                adapter.setMyOnClickListener(new MyOnClickListenerWithView() {
                    @Override
                    public void onClick(View v, Object data) {
                        if (feedBack != null && !TextUtils.isEmpty(feedBack.getPhoto())) {
                            mMyOnClickListener.onClick(v, data + "|" + position);
                        }
                    }
                });
                viewHodler.recyclerView.setAdapter(adapter);
                if (position == (Integer) viewHodler.recyclerView.getTag()) {
                    adapter.setList(imgList, photo.length);
                } else {
                    viewHodler.recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            // Without photos the grid is hidden, so a recycled holder does not show the previous
            // row's images.
            viewHodler.recyclerView.setVisibility(View.GONE);
        }
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        ImageView headimgIv;
        TextView nickNameTv;
        TextView dateTv;
        TextView contentTv;
        TextView replyTv;
        TextView replyContentTv;
        RecyclerView recyclerView;

        public ContentViewHodler(View itemView) {
            super(itemView);
            headimgIv = (ImageView) itemView.findViewById(R.id.item_myfeedback_headimg);
            nickNameTv = (TextView) itemView.findViewById(R.id.item_myfeedback_nickname);
            dateTv = (TextView) itemView.findViewById(R.id.item_myfeedback_date);
            contentTv = (TextView) itemView.findViewById(R.id.item_myfeedback_content);
            replyTv = (TextView) itemView.findViewById(R.id.item_myfeedback_reply);
            replyContentTv = (TextView) itemView.findViewById(R.id.item_myfeedback_reply_content);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.public_recyclerview_rv);
        }
    }
}
