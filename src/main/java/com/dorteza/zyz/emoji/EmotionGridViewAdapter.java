package com.dorteza.zyz.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the emoji keyboard: the page's emoji followed by the delete key in the last cell.
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private static final String DELETE_KEY = "\u232B";

    private final Context context;
    private final List<MyAndroidEmoji.EmojiInfo> emotionNames;
    private final int itemWidth;

    public EmotionGridViewAdapter(Context context, List<MyAndroidEmoji.EmojiInfo> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    /**
     * The emoji plus the delete key.
     */
    @Override
    public int getCount() {
        return emotionNames.size() + 1;
    }

    /**
     * The emoji at the position, or null for the delete key.
     */
    @Override
    public MyAndroidEmoji.EmojiInfo getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isDeleteKey(int position) {
        return position == getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : null;
        if (cell == null) {
            cell = new TextView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            cell.setGravity(Gravity.CENTER);
            cell.setIncludeFontPadding(false);
            // The emoji fills most of its cell.
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemWidth * 0.7f);
        }
        if (isDeleteKey(position)) {
            cell.setText(DELETE_KEY);
            cell.setTextColor(0xff888888);
        } else {
            cell.setText(getItem(position).getText());
            cell.setTextColor(0xff000000);
        }
        return cell;
    }
}
