/*
 * Shows image paths as square rounded thumbnails. Each path is either a remote URL loaded by URL
 * or a local file loaded from disk. The cell width is computed once in the constructor from the
 * screen width, spacing, column count and side padding, and every bind reuses it. The cancel and
 * add overlays are styled on each bind but always hidden. Taps on the image or the cancel view
 * report the row position to the listener.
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
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    private List<String> mList;
    private MyOnClickListenerWithView myOnClickListener;
    private final LayoutInflater mLayoutInflater;

    private int width;
    private String path;
    private boolean isCrop;
    private boolean isTrend;//true 发布动态使用

    public FaceAdapter(Context context, MyOnClickListenerWithView listener,int spaceing,int column,int dp, boolean trend) {
        this.mContext = context;
        this.isTrend=trend;

        myOnClickListener = listener;

        mLayoutInflater = LayoutInflater.from(context);


        // Integer pixel width per column. For example, on a 1080 px screen at density 3, with
        // spaceing 2, dp 15 and column 3: (1080 − 21·2 − 45·2) / 3 = 948 / 3 = 316 px. Any
        // remainder is dropped.
        width = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7)*spaceing-DeviceUtils.dip2px(dp)*2)/column;
    }

    /**
     * Keeps the list by reference, stores the crop flag and redraws every row.
     */
    public void setList(List<String> list,boolean iscrop) {
        mList = list;
        this.isCrop = iscrop;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_perfect_userinfo2, parent, false));
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() <= 0) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHodler hodler = (ContentViewHodler) holder;

        // Both overlays get their backgrounds reapplied on every bind, before they are set to GONE
        // below.
        ViewGradientDrawable.setViewGradientDrawable(hodler.cancelIv, 0, 0, 0, 7, 0, 0, R.color.color_4d000000);
        ViewGradientDrawable.setViewGradientDrawable(hodler.addTv, 0, 0, 0, 0, 7, 7, R.color.color_b5b5b5);

        if (isCrop) {
            // path is a field overwritten on each bind, so it only holds the current row's value
            // during this call.
            path = mList.get(position);
        } else {
            path = mList.get(position);
        }

        // A new square LayoutParams is made per bind, so no earlier margin carries over between
        // rows.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, width);


        // Trend mode adds a 7 dp right margin as the gap between cells. Otherwise the image is set
        // to CENTER scaling.
        if(isTrend){
            para.setMargins(0,0,DeviceUtils.dip2px(7),0);
        }else{
            //动态大图加载,不设置缩放
            hodler.imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        hodler.imageView.setLayoutParams(para);

        hodler.cancelIv.setVisibility(View.GONE);
        hodler.addTv.setVisibility(View.GONE);

        // Clears the recycled image first, so the previous row's picture is not shown while the
        // new one loads.
        hodler.imageView.setImageResource(0);
        // The "http" prefix also matches "https". Anything else, such as "/sdcard/a.jpg", is
        // opened as a File.
        if (path.startsWith("http")) {
            GlideImageLoader.getInstance().loadRoundImageBackGround(hodler.imageView, path,7);
        } else {
            GlideImageLoader.getInstance().loadRoundImageBackGround(hodler.imageView, new File(path),7);
        }

        // Both taps carry the same position, so the listener tells open from remove by the view.
        ViewClick.OnClick(hodler.imageView, myOnClickListener, position);
        ViewClick.OnClick(hodler.cancelIv, myOnClickListener, position);
    }


    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView cancelIv;
        TextView addTv;

        public ContentViewHodler(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.public_image_view2);
            cancelIv = (ImageView) view.findViewById(R.id.public_image_view_cancel);
            addTv = (TextView) view.findViewById(R.id.public_image_view_add);
        }
    }
}
