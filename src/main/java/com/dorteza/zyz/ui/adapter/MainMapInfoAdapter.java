/*
 * Builds the pop-up window for AMap markers. Both callbacks first copy the marker's attached
 * object into a field and then inflate a fresh window view from it, so initData must run before
 * initView. If the object is a MapBean, its title scrolls in a marquee, its content fills the
 * second text, and its status decides whether a loading indicator is shown. Taps on the marquee or
 * the surrounding layout go to the listener with a null payload.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.MapBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.loadingindicator.AVLoadingIndicatorView;
import com.dorteza.zyz.ui.widget.marqueeview.MarqueeView;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.Arrays;

public class MainMapInfoAdapter implements AMap.InfoWindowAdapter {

    private LayoutInflater layoutInflater;
    private MyOnClickListenerWithView mMyOnClickListener;
    /**
     * Holds the object of the marker being drawn; initData writes it and initView reads it.
     */
    private Object object;

    public MainMapInfoAdapter(Context context, MyOnClickListenerWithView listener) {
        this.mMyOnClickListener =listener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        initData(marker);
        return initView();
    }

    private void initData(Marker marker) {
        object = marker.getObject();
    }

    private View initView() {
        // A new view is inflated on every call, with no parent, so no view state carries over from
        // one marker to the next.
        View view = layoutInflater.inflate(R.layout.main_amap_window_info, null);
        MarqueeView marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        TextView tv2 = (TextView) view.findViewById(R.id.amap_window_tv2);
        // Paints the marquee with a left-to-right gradient over three colours.
        ViewGradientDrawable.setViewGradientDrawable(marqueeView, 0, 0, 5.0F, 5.0F, 0.0F, 0.0F, R.color.color_de2fe9, R.color.color_eb3ed1, R.color.color_ff56ac, GradientDrawable.Orientation.LEFT_RIGHT);
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.main_amap_window_av);
        // The indicator is started before the bean is read; for a marker without a MapBean it
        // keeps the visibility set in the layout.
        avLoadingIndicatorView.show();
        View views = view.findViewById(R.id.view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        marqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyOnClickListener.onClick(view, null);
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyOnClickListener.onClick(view, null);
            }
        });
        if (object != null && object instanceof MapBean) {
            MapBean mapBean = (MapBean) object;
            String title = mapBean.getTitle();
            String content = mapBean.getContent();
            // The title is split on the full-width comma "，" and each piece becomes one marquee
            // entry, so "A，B" scrolls "A" then "B"; an empty title leaves the marquee unstarted.
            if (!TextUtils.isEmpty(title)) {
                marqueeView.startWithList(Arrays.asList(title.split("，")));
            }
            if (!TextUtils.isEmpty(content)) {
                tv2.setText(content);
            }
            // Statuses 2, 4 and 5 hide the indicator and the view beside it; any other status
            // shows both.
            if (mapBean.getStatus() != 2 && mapBean.getStatus() != 4 && mapBean.getStatus() != 5) {
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                views.setVisibility(View.VISIBLE);
            } else {
                avLoadingIndicatorView.setVisibility(View.GONE);
                views.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
