package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * One row per map search result, showing its title and snippet in a single text line.
 */
public class AppointmentAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView MyOnClickListenerWithView;
    private List<PoiItem>mList;
    public AppointmentAddressAdapter(Context context, MyOnClickListenerWithView MyOnClickListenerWithView) {
        this.mContext = context;
        this.MyOnClickListenerWithView = MyOnClickListenerWithView;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and redraws every row. A null list gives zero rows.
     */
    public void setList(List<PoiItem> list){
        this.mList =list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  PoiItem item = mList.get(position);
        ContentViewHodler hodler = (ContentViewHodler)holder;
        hodler.addressTv.setText(HelpUtil.fromHtml(R.string.item_appointment_address,item.getTitle(),item.getSnippet()));
        // The listener receives the adapter position, not the PoiItem. The caller must look it up
        // in its own list.
        ViewClick.OnClick(hodler.addressTv,MyOnClickListenerWithView,position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, so onBindViewHolder is never called without data.
        return mList != null&&mList.size()>0? mList.size() : 0;
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder{
        TextView addressTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            addressTv = (TextView) itemView.findViewById(R.id.item_appointment_address);
        }

    }

}
