/*
 * Shows a list of cities and records, for each initial, the first position where it appears, so a
 * letter index can jump into the list. setList replaces the data and rebuilds that map, and
 * getLetterPosition reads it. Rows with cityId 0 get a grey background while the others stay
 * white, and a tap sends the row position to the listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.City;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 城市列表
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Maps an initial to the index of the first city carrying it; rebuilt on every setList.
     */
    private ArrayMap<String, Integer> alphaIndexer;
    private MyOnClickListenerWithView myOnClickListener;
    private List<City> mList;

    public CityListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<City> list) {
        this.mList = list;
        // The map is replaced before the empty check, so a null or empty list leaves it empty and
        // every lookup returns -1.
        alphaIndexer = new ArrayMap<String, Integer>();
        notifyDataSetChanged();
        //计算字母排序位置
        if (mList == null || mList.isEmpty()) {
            return;
        }
        int size = mList.size();
        // Records only the points where the initial changes, so cities must arrive grouped by
        // initial: initials A,A,B,B,C give A→0, B→2 and C→4, while A,B,A would overwrite A with 2.
        for (int i = 0; i < size; i++) {
            String currentLetter = mList.get(i).getInitials();
            String previousLetter;
            if (i - 1 >= 0) {
                previousLetter = mList.get(i - 1).getInitials();
            } else {
                // A single space stands for "no previous entry", so the first city's initial is
                // recorded.
                previousLetter = " ";
            }
            if (!TextUtils.equals(previousLetter, currentLetter)) {
                String word = mList.get(i).getInitials();
                alphaIndexer.put(word, i);
            }
        }
    }

    //首字母获取对应下标
    public int getLetterPosition(String letter) {
        Integer letterPosition = alphaIndexer.get(letter);
        if (letterPosition == null) {
            return -1;
        } else {
            // Returns the stored index plus one, so B stored at 2 yields 3; an unknown letter
            // yields -1.
            return letterPosition + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_industry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        City bean = mList.get(position);
        ContentViewHodler mHodler = (ContentViewHodler) holder;
        //cityId 为 0 的条目使用不同背景色
        if (bean.getCityId() == 0) {
            // Both branches set the colour, so a recycled row never keeps another city's
            // background.
            mHodler.dateTv.setBackgroundColor(HelpUtil.getColor(R.color.color_f3f4f5));
        } else {
            mHodler.dateTv.setBackgroundColor(HelpUtil.getColor(R.color.color_ffffff));
        }
        mHodler.dateTv.setText(bean.getCityName());
        ViewClick.OnClick(mHodler.dateTv, myOnClickListener, position);
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() <= 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView dateTv;

        public ContentViewHodler(View view) {
            super(view);
            dateTv = (TextView) view.findViewById(R.id.item_industry);
            // Padding is set in code to 17dp on the left, top and bottom and 0 on the right.
            dateTv.setPadding(DeviceUtils.dip2px(17), DeviceUtils.dip2px(17), 0, DeviceUtils.dip2px(17));
        }
    }
}
