/*
 * Shows a tappable list of Brand entries, each with a name, a price followed by the coin unit and
 * a circular image; tapping an entry hands its Brand to the listener from the constructor. It
 * extends RecyclerView.Adapter directly, so there is no load-more footer and the item count equals
 * the list size.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Brand;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.GlideImageLoader;

import java.util.List;

public class TypeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Brand> mList;
    private MyOnClickListenerWithView mMyOnClickListenerWithView;
    private final LayoutInflater mLayoutInflater;

    public TypeItemAdapter(Context context, MyOnClickListenerWithView myOnClickListenerWithView) {
        mMyOnClickListenerWithView = myOnClickListenerWithView;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference without copying it and redraws every row; null shows an empty list.
     */
    public void setList(List<Brand> list) {
       mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.type_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ContentViewHodler hodler = (ContentViewHodler) holder;
        hodler.name.setText(mList.get(position).getName()); // 名字

        // The price is joined with the coin unit, so a price of 50 shows "50图币".
        hodler.money.setText(mList.get(position).getPrice() + "图币"); //价格
        // Passes 0 as the placeholder resource for the circular image.
        GlideImageLoader.getInstance().loadCircleImage(hodler.mImageView, mList.get(position).getImg_url(), 0);//图片

        // The listener captures the bound position and reads mList again at click time, so it
        // reports whatever entry sits at that index when tapped.
        hodler.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyOnClickListenerWithView.onClick(v,mList.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Zero rows for a null list keeps onBindViewHolder from ever reading mList before setList.
        if(null != mList && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }


    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView name, money;
        ImageView mImageView;
        LinearLayout mLinearLayout;

        public ContentViewHodler(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_tab);
            money = (TextView) itemView.findViewById(R.id.tv_tab_money);
            mImageView = (ImageView) itemView.findViewById(R.id.img_tab);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_tab_custom);
        }
    }
}
