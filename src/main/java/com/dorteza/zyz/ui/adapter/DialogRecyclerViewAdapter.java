/*
 * Shows a fixed String array as rows of one TextView in a dialog. The type value given to the
 * constructor chooses each row's text colour and size. For type 0 the choice also depends on the
 * row position. A tap on any row reports its position to the supplied listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

public class DialogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private MyOnClickListenerWithView MyOnClickListenerWithView;
    private String[] mList;
    private final LayoutInflater mLayoutInflater;
    private int type=0;//type=0底部菜单，type=2删除Dialog,type=3注销用户Dialog

    /**
     * The array is kept by reference. type is fixed for the adapter's lifetime and read on every
     * bind.
     */
    public DialogRecyclerViewAdapter(Context context,String[] list ,int mtype,MyOnClickListenerWithView onClickListener) {
        mContext = context;
        MyOnClickListenerWithView = onClickListener;
        mList=list;
        type=mtype;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_dialog_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHodler hodler = (ContentViewHodler) holder;
        String title = mList[position];
        hodler.reportTv.setText(title);
        // In type 0, row 0 is grey at size 12 and row 1 is red at size 15. Rows at position 2 or
        // later get no colour or size from this method.
        if(type == 0) {
            if (position == 0) {
                hodler.reportTv.setTextColor(HelpUtil.getColor(R.color.color_999999));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from
                // being scaled a second time.
                hodler.reportTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_12));
            } else  if (position == 1) {
                hodler.reportTv.setTextColor(HelpUtil.getColor(R.color.color_e31414));
                hodler.reportTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_15));
            }
        }else if(2 == type){
            hodler.reportTv.setTextColor(HelpUtil.getColor(R.color.color_1d3155));
            hodler.reportTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_18));
        }else if(3 == type){
            hodler.reportTv.setTextColor(HelpUtil.getColor(R.color.color_1d3155));
            hodler.reportTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_15));
        }
        // The listener gets the row index, which maps back to the same index in the string array.
        ViewClick.OnClick(hodler.reportTv, MyOnClickListenerWithView, position);
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives zero rows.
        if (mList == null || mList.length == 0) {
            return 0;
        }
        return mList.length;
    }


    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        TextView reportTv;

        public ContentViewHodler(View view) {
            super(view);
            reportTv = (TextView) view.findViewById(R.id.item_dialog_recyclerview);
        }
    }
}
