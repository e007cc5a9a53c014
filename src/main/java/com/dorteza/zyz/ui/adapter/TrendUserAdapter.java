/*
 * Binds a user's list of posts (Trend items) into a load-more RecyclerView, with one card per post
 * showing the avatar, author details, coloured title text, counters and a nested photo grid.
 * setList stores the list and a head flag and passes them to MyLoadMoreAdapter, which calls
 * provideItemCount, provideViewHolder and onMyBindViewHolder. When isShowHead is true, adapter
 * position 0 is reserved for a header, so each content position is shifted down by one before
 * mList is indexed. This adapter handles no clicks itself; every clickable view is wired to the
 * single MyOnClickListenerWithView from the constructor, with either the row's list index or its
 * Trend as payload.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.emoji.MyAndroidEmoji;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.ui.widget.NoScrollGridLayoutManager;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.Arrays;
import java.util.List;

/**
 * 个人中心/动态
 */
public class TrendUserAdapter extends MyLoadMoreAdapter<Trend> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Same list reference that setList hands to the base class; it stays null until then, and
     * provideItemCount reports that as zero rows.
     */
    private List<Trend> mList;
    /**
     * Receives every click from a card, including photo clicks that the nested photo adapter
     * relays.
     */
    private MyOnClickListenerWithView myOnClickListener;
    /**
     * Header view, set once by addHeaderView; a non-null value means a header exists, and a second
     * add then throws.
     */
    private View VIEW_HEADER;
    /**
     * Passed to each nested TrendPhotoAdapter built during binding.
     */
    private boolean isOpen;

    public TrendUserAdapter(Context context, MyOnClickListenerWithView onClickListener) {
        super(context);
        MyAndroidEmoji.init(context); //表情解析
        mContext = context;
        myOnClickListener = onClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }



    /**
     * Replaces the whole data set. The base class receives isHead, goneLayout and a fixed 10, and
     * isShowHead follows isHead so the bind offset matches the new list. A full
     * notifyDataSetChanged follows because old and new lists are not diffed.
     */
    public void setList(List<Trend> list, boolean loadError, boolean isHead, boolean goneLayout, boolean isOpen) {
        super.setList(list, isHead,  goneLayout,10);
        mList = list;
        this.isOpen=isOpen;
        this.isOpen=false;
        this.isShowHead=isHead;
        notifyDataSetChanged();
    }

    /**
     * True only for adapter position 0, and only once a header view exists.
     */
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == TYPE_TITLE;
    }

    /**
     * Position value that isHeaderView treats as the header slot.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * When true, onMyBindViewHolder subtracts one from each position. It is set by setList or
     * setIsShowHead, not by whether addHeaderView was called.
     */
    boolean isShowHead;

    public void setIsShowHead(boolean isShowHead) {
        this.isShowHead = isShowHead;
    }
    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }
    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_my_trend_new, parent, false));
    }

    @Override
    public int provideItemCount() {
        if(null != mList && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }
    /**
     * Adds the header at most once; a second call throws IllegalStateException. The view gets full
     * width and wrap-content height before it is announced as inserted at position 0.
     */
    public void addHeaderView(View headerView, UserInfo userInfo) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //自己手动填充头布局
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            notifyItemInserted(0);
        }
    }
    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only content-card holders are bound; any other holder passes through unchanged.
        if (holder instanceof ContentViewHodler) {
            int  realPosition= position;

            // Example: with the head flag on, adapter position 3 maps to mList index 2, while
            // position 0 maps to -1 and returns below.
            if(isShowHead){
                realPosition--;
            }
            if(realPosition<0){
                return;
            }
            // Skips binding when the list was never set or when the index is past its end.
            if(null == mList || realPosition>=mList.size()) return;

            final Trend bean = mList.get(realPosition);


            final ContentViewHodler hodler = (ContentViewHodler) holder;
            // Visibility is set in both branches because holders are recycled and may still carry
            // the previous post's state.
            if (TextUtils.isEmpty(bean.getCity_name())) {
                hodler.addressTv.setVisibility(View.GONE);
            } else {
                hodler.addressTv.setVisibility(View.VISIBLE);
                hodler.addressTv.setText(bean.getCity_name());
            }


            // Padding is cleared before the circular avatar loads, with the default headimg mipmap
            // as placeholder.
            hodler.headimgIv.setPadding(0,0,0,0);
            GlideImageLoader.getInstance().loadCircleImage(hodler.headimgIv, bean.getHead_img(), R.mipmap.headimg);

            hodler.praiseTv.setText(Integer.toString(bean.getLike_count()));
            // The pressed praise icon shows only when my_like_count is exactly 1; any other value
            // shows the normal icon. The collect icon below follows the same rule with
            // my_collection_count.
            if (bean.getMy_like_count()==1){
                hodler.praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_praise_pressed, 0, 0,0);
            }else { hodler.praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_praise, 0, 0,0);}

            hodler.collectTv.setText(Integer.toString(bean.getCollection_count()));
            if (bean.getMy_collection_count()==1){
                hodler.collectTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_collect_pressed, 0, 0,0);
            }else {             hodler.collectTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_collect, 0, 0,0);}

            hodler.commentTv.setText(Integer.toString(bean.getComment_count()));
            hodler.moneyTv.setText(Integer.toString(bean.getGift_count()));
            hodler.shareTv.setText(Integer.toString(bean.getShare_count()));
            // Sex 1 picks the man_user_s badge; any other value, including 0, picks woman_user_s.
            if (bean.getSex()==1){
                hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0,0);
            }else {             hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0,0);}
            hodler.ageTv.setText(HelpUtil.formatString(R.string.age2,bean.getAge()));
            hodler.nickNameTv.setText(bean.getNickname());


            //设置内容中的字体颜色
            if (TextUtils.isEmpty(bean.getTitle())) {
                hodler.contentTv.setVisibility(View.GONE);
            } else {


                // indexOf finds the first match, so only the first occurrence of "@" plus the
                // friend nickname, and of "#" plus the topic title, is coloured. Example: for the
                // title "hi @Tom #fun", friend Tom gives a span from 3 to 7 and topic fun gives a
                // span from 8 to 12.
                Spannable span = new SpannableString(bean.getTitle());
                if (bean.getTitle().contains("@" + bean.getFriend_nickname())) {
                    int indexStart = bean.getTitle().indexOf("@" + bean.getFriend_nickname());
                    int indexEnd = indexStart + ("@" + bean.getFriend_nickname()).length();
                    // INCLUSIVE_EXCLUSIVE means the span covers text inserted at its start but not
                    // text inserted at its end.
                    span.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_0086ff)), indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (bean.getTitle().contains("#" + bean.getTopic_title())) {
                    int indexStart = bean.getTitle().indexOf("#" + bean.getTopic_title());
                    int indexEnd = indexStart + ("#" + bean.getTopic_title()).length();
                    span.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_fe2c55)), indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                hodler.contentTv.setVisibility(View.VISIBLE);
                hodler.contentTv.setText(span);
            }
            // One string resource, trend_detail_num, combines the getTime_tran, getJuli and
            // getBrowse_count values into a single stats line.
            hodler.numTv.setText(HelpUtil.formatString(R.string.trend_detail_num, bean.getTime_tran(),bean.getJuli(), bean.getBrowse_count()));

            hodler.mRecyclerView.setTag(bean.getPhoto());
            hodler.mRecyclerView.setFocusableInTouchMode(false);
            hodler.mRecyclerView.requestFocus();


            // Photo URLs arrive as one string separated by '|', so "a|b|c" splits into three
            // parts. An empty string splits into one empty element, so the isEmpty test, not the
            // length, is what hides the grid.
            String []splitStr=bean.getPhoto().split("\\|");
            if (splitStr.length>0&&!TextUtils.isEmpty(bean.getPhoto())){
                hodler.mRecyclerView.setVisibility(View.VISIBLE);

                if (hodler.mRecyclerView.getTag() == bean.getPhoto()) {

                    // Column count follows photo count: 1 photo gives 1 column, 2 give 2, and 3 or
                    // more give 3.
                    if (splitStr.length==1){
                        NoScrollGridLayoutManager mgr = new NoScrollGridLayoutManager(mContext, 1);
                        hodler.mRecyclerView.setHasFixedSize(true);
                        hodler.mRecyclerView.setLayoutManager(mgr);
                    }else if(splitStr.length==2){
                        NoScrollGridLayoutManager mgr = new NoScrollGridLayoutManager(mContext, 2);
                        hodler.mRecyclerView.setHasFixedSize(true);
                        hodler.mRecyclerView.setLayoutManager(mgr);
                    } else{
                        NoScrollGridLayoutManager mgr = new NoScrollGridLayoutManager(mContext, 3);
                        hodler.mRecyclerView.setHasFixedSize(true);
                        hodler.mRecyclerView.setLayoutManager(mgr);
                    }

                    // Copied to a final local so the anonymous listener can capture it.
                    final int finalPosition = realPosition;
                    // Photo clicks reach the row listener as the reported object and the trend
                    // index joined by '|'; for example, an object printing as 2 at index 4 gives
                    // "2|4". The last argument is the photo count minus three, so 5 photos give 2
                    // and fewer than 3 give a negative number.
                    TrendPhotoAdapter TrendAdapter = new TrendPhotoAdapter(mContext, new MyOnClickListenerWithView() {
                        @Override
                        public void onClick(View v,  Object o) {
                            myOnClickListener.onClick(v, o+"|"+ finalPosition);
                        }
                    }, 3,3, 0,isOpen ,true,Arrays.asList(splitStr).size()-3);
                    // Only trend type 1 sets pause off on the photo adapter; every other type sets
                    // it on.
                    if (bean.getType() == 1) {
                        TrendAdapter.setPause(false);
                    } else {
                        TrendAdapter.setPause(true);
                    }
                    // A new photo adapter is built, attached and filled with the split photo list
                    // on every bind of this row.
                    hodler.mRecyclerView.setAdapter(TrendAdapter);
                    TrendAdapter.setList(Arrays.asList(splitStr),true);


                }
            }else{//没有图片
                hodler.mRecyclerView.setVisibility(View.GONE);
            }

            //点赞
            ViewClick.OnClick(hodler.praiseTv, myOnClickListener, realPosition);
            // Praise, collect, money and the trend_more icon send the list index, while comment,
            // share, more, the row layout and the avatar send the Trend itself, so the listener
            // gets two kinds of payload.
            ViewClick.OnClick(hodler.collectTv, myOnClickListener, realPosition);
            ViewClick.OnClick(hodler.commentTv, myOnClickListener, bean);
            ViewClick.OnClick(hodler.shareTv, myOnClickListener, bean);
            ViewClick.OnClick(hodler.moneyTv, myOnClickListener, realPosition);
            ViewClick.OnClick(hodler.moreIv, myOnClickListener, bean);
            ViewClick.OnClick(hodler.rl, myOnClickListener, bean);
            ViewClick.OnClick(hodler.headimgIv, myOnClickListener, bean);
            ViewClick.OnClick(hodler.trendMoreIv, myOnClickListener, realPosition);

        }



    }
    /**
     * Looks up every card view once when the holder is created, so binding only sets values.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        ImageView headimgIv,moreIv,trendMoreIv;
        TextView nickNameTv,ageTv,addressTv,contentTv,numTv,praiseTv,shareTv,collectTv,commentTv,moneyTv;
        RecyclerView mRecyclerView;


        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.item_my_trend_rl);
            headimgIv = (ImageView) itemView.findViewById(R.id.item_my_trend_headimg);
            nickNameTv = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_nickname);
            ageTv = (TextView) itemView.findViewById(R.id.age_tv);
            moreIv = (ImageView) itemView.findViewById(R.id.item_my_trend_more);
            contentTv = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_content);
            numTv = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_num);
            mRecyclerView= (RecyclerView) itemView.findViewById(R.id.item_fragment_my_trend_rv);
            praiseTv = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_praise);
            shareTv = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_share);
            collectTv= (TextView) itemView.findViewById(R.id.item_fragment_my_trend_collect);
            commentTv = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_comment);
            moneyTv = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_money);
            addressTv = (TextView) itemView.findViewById(R.id.activity_release_trend_address);
            trendMoreIv = (ImageView) itemView.findViewById(R.id.trend_more);
        }
    }
}
