/*
 * Shows a list of Report entries in a RecyclerView, one TextView per row holding the title with a
 * trailing icon that reflects each report's selected flag. The caller passes the list through
 * setList, which redraws every row. Taps on a row's text go through ViewClick to the shared
 * listener together with the row position, so the caller finds the tapped report by index in the
 * same list.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Report;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 描述:举报列表
 */

public class ReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Report> mList;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;

    public ReportListAdapter(Context context, MyOnClickListenerWithView onClickListener){
        this.myOnClickListener = onClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored as given rather than copied, so edits the caller makes later only appear
     * after another setList or notify call.
     */
    public void setList(List<Report> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_report,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHodler viewHodler = (ContentViewHodler) holder;
        Report report = mList.get(position);

        viewHodler.reportTv.setText(report.getTitle());
        // Both branches set the icon because holders are recycled: a row that was selected keeps
        // its icon unless this bind overwrites it.
        if (report.isSel()){
            viewHodler.reportTv.setCompoundDrawablesWithIntrinsicBounds(0,0
                    ,R.mipmap.report_sel,0);
        }else {
            viewHodler.reportTv.setCompoundDrawablesWithIntrinsicBounds(0,0
                    ,R.mipmap.report_normal,0);
        }
        ViewClick.OnClick(viewHodler.reportTv,myOnClickListener,position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before setList is first
        // called.
        if (mList != null && mList.size() > 0){
            return mList.size();
        }else {
            return 0;
        }
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        TextView reportTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            reportTv =itemView.findViewById(R.id.item_report);
        }

    }


}
