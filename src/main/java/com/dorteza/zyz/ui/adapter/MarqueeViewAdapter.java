/*
 * Supplies the rows of an XMarqueeView from a list of headlines held by the base class, inflating
 * a marquee item and filling it on each bind. Rows alternate between two solid background colours
 * by position, the same pattern as MarqueeAdapter but with different colour resources.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.TopLine;
import com.dorteza.zyz.ui.widget.xmarqueeview.XMarqueeView;
import com.dorteza.zyz.ui.widget.xmarqueeview.XMarqueeViewAdapter;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<TopLine> {

    private Context mContext;

    public MarqueeViewAdapter(List<TopLine> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marquee, null);
        return view;
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        // The child views are looked up on every bind, since no holder is kept.
        TextView title = (TextView) view.findViewById(R.id.activity_main_topline_content);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.activity_main_topline);
        TopLine marqueeInfo = mDatas.get(position);
        // Empty content leaves the text as it was in the reused view.
        if (!TextUtils.isEmpty(marqueeInfo.getContent())) {
            title.setText(marqueeInfo.getContent());
        }
        // Even positions take one colour and odd positions the other.
        if(position % 2 == 0){
            ViewGradientDrawable.setViewGradientDrawable(linearLayout,0.0F,0,23,R.color.color_f19ec2);
        }else {
            ViewGradientDrawable.setViewGradientDrawable(linearLayout,0.0F,0,23,R.color.color_add9ff);
        }
    }
}
