/*
 * Lays out square image tiles from TImage entries, each either a picture loaded from a URL or
 * file, or an add placeholder when its path is empty. The constructor fixes the tile edge from the
 * screen width, column count, gaps and padding. setList supplies the images and chooses compressed
 * or original paths. setIsEmpty and setDel switch whether empty tiles draw the placeholder and
 * whether filled tiles show the cancel icon; they do not refresh the view, so they only take
 * effect on the next bind, for example after setList. Each tile's image and cancel icon report the
 * tile position to the shared listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import org.devio.takephoto.model.TImage;

public class PerfectUserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private List<TImage> mList;
    /**
     * Square edge in pixels for every tile, computed once in the constructor.
     */
    private int width;
    private boolean isCrop;
    /**
     * Holds the path of the row being bound; each bind overwrites it, so it has no meaning between
     * binds.
     */
    private String path;
    private boolean isDel;
    /**
     * Defaults to true, so empty paths draw the add placeholder unless this is switched off.
     */
    private boolean isEmpty = true;
    private boolean isTrend;

    private MyOnClickListenerWithView myOnClickListener;


    public PerfectUserInfoAdapter(Context context, MyOnClickListenerWithView myOnClickListener, int lineCount, int itemCount, int paddingCount, boolean isTrend) {
        this.mContext = context;
        this.isTrend = isTrend;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
        // Screen width minus one 7dp gap per lineCount and paddingCount dp on each side, split
        // over itemCount columns with integer division. If the screen is 1080px, dip2px(7) is 21
        // and dip2px(15) is 45, then lineCount 3, paddingCount 15 and itemCount 4 give (1080 - 63
        // - 90) / 4 = 231. An itemCount of 0 throws ArithmeticException.
        width = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * lineCount - DeviceUtils.dip2px(paddingCount) * 2) / itemCount;
    }

    /**
     * isCrop picks getCompressPath over getOriginalPath for every tile in onBindViewHolder.
     */
    public void setList(List<TImage> data, boolean isCrop) {
        this.mList = data;
        this.isCrop = isCrop;
        notifyDataSetChanged();
    }


    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_perfect_userinfo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHodler hodler = (ContentViewHodler) holder;
        // These backgrounds are reapplied on every bind; the cancel icon and the add label get
        // different per-corner arguments.
        ViewGradientDrawable.setViewGradientDrawable(hodler.cancelIv,
                0,
                0,
                0.0F, 7.0F,
                0.0F, 0.0F,
                R.color.color_4d000000);
        ViewGradientDrawable.setViewGradientDrawable(hodler.addTv,
                0,
                0,
                0.0F, 0.0F,
                7.0F, 7.0F,
                R.color.color_b5b5b5);


        if (isCrop) {
            path = mList.get(position).getCompressPath();
        } else {
            path = mList.get(position).getOriginalPath();
        }

        // A new params object on each bind gives the tile the width by width square computed in
        // the constructor.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);

        // With isTrend, the 7dp right margin matches the gap subtracted in the width formula;
        // otherwise the image gets the CENTER scale type and no margin.
        if (isTrend) {
            layoutParams.setMargins(0, 0, DeviceUtils.dip2px(7), 0);
        } else {
            hodler.imageView.setScaleType(ImageView.ScaleType.CENTER);
        }

        hodler.imageView.setLayoutParams(layoutParams);


        // TextUtils.isEmpty treats both null and "" as empty, so a TImage without a path of the
        // chosen kind becomes the add tile when isEmpty is true; with isEmpty false this branch
        // sets nothing.
        if (TextUtils.isEmpty(path)) {
            if (isEmpty) {
                ViewGradientDrawable.setViewGradientDrawable(hodler.imageView,
                        0.0F,
                        0,
                        7,
                        R.color.color_e6e6e6);
                hodler.imageView.setImageResource(R.mipmap.add_img);
                hodler.cancelIv.setVisibility(View.GONE);
                hodler.addTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (isDel) {
                hodler.cancelIv.setVisibility(View.VISIBLE);
            } else {
                hodler.cancelIv.setVisibility(View.GONE);
            }
            hodler.addTv.setVisibility(View.GONE);
            // Clears any placeholder resource left by an earlier bind, so only the loaded
            // background shows.
            hodler.imageView.setImageResource(0);
            // Paths starting with http, which includes https, load as URLs; anything else is
            // opened as a local File.
            if (path.startsWith("http")) {
                GlideImageLoader.getInstance().loadRoundImageBackGround(hodler.imageView, path, 7);
            } else {
                GlideImageLoader.getInstance().loadRoundImageBackGround(hodler.imageView, new File(path), 7);
            }
        }

        // Both views report the adapter position boxed as Integer, so the payload does not say
        // whether the image or the cancel icon was tapped.
        ViewClick.OnClick(hodler.imageView, myOnClickListener, Integer.valueOf(position));
        ViewClick.OnClick(hodler.cancelIv, myOnClickListener, Integer.valueOf(position));

    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }


    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView cancelIv;
        TextView addTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.public_image_view);
            cancelIv = itemView.findViewById(R.id.public_image_view_cancel);
            addTv = itemView.findViewById(R.id.public_image_view_add);
        }

    }
}
