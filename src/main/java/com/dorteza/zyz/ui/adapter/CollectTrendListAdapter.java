/*
 * Shows collected posts in a paged list built on MyLoadMoreAdapter. setList gives the list and the
 * end and error flags to the base class and keeps its own reference, which provideItemCount and
 * onMyBindViewHolder read. Each row shows the content, title and time and the first picture from a
 * "|"-separated photo string. Tapping a row sends the post's dynamic id to the listener.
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
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 动态
 */
public class CollectTrendListAdapter extends MyLoadMoreAdapter<Trend> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;
    private List<Trend> mList;

    public CollectTrendListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.myOnClickListener = myOnClickListener;
    }

    public void setList(List<Trend> list, boolean first, boolean end, boolean error) {
        // The base class and this adapter hold the same list reference, so paging state and bound
        // rows agree.
        super.setList(list, end, error, 0);
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_collect_trend, parent, false));
    }

    @Override
    public int provideItemCount() {
        if (mList == null || mList.size() <= 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHodler mHodler = (ContentViewHodler) holder;
        final Trend bean = mList.get(position);
        mHodler.content.setText(bean.getContent());
        mHodler.name.setText(bean.getTitle());
        mHodler.time.setText(bean.getGenerate_time());

        // The photo value may hold several paths joined by "|"; only the first is shown, so
        // "a.jpg|b.jpg" displays "a.jpg".
        String path = bean.getPhoto();
        // split takes a regex, so the bar is escaped; an unescaped "|" matches the empty string
        // and would split between every character.
        String[] strList = path.split("\\|");
        // An empty photo string splits to a single empty element, which fails this check and hides
        // the image.
        if (strList.length > 0 && strList[0].length() > 0) {
            mHodler.image.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(mHodler.image, strList[0], R.mipmap.trend_error);
        } else {
            mHodler.image.setVisibility(View.GONE);
        }

        // The dynamic id, not the position, is what the listener receives.
        ViewClick.OnClick(mHodler.rl, myOnClickListener, bean.getDynamic_id());
    }

    /**
     * Holds the clickable row container, the three text fields and the picture.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView name, time, content;
        ImageView image;

        public ContentViewHodler(View view) {
            super(view);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
            image = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
