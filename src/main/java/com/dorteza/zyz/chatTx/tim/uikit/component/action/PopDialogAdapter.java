package com.dorteza.zyz.chatTx.tim.uikit.component.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorteza.zyz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单的列表适配器，每行显示一个 {@link PopMenuAction} 的名字
 */
public class PopDialogAdapter extends BaseAdapter {
    private List<PopMenuAction> mDataSource = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> dataSource) {
        mDataSource = dataSource == null ? new ArrayList<PopMenuAction>() : dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public PopMenuAction getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_pop_menu_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tuikit_pop_menu_label)).setText(getItem(position).getActionName());
        return convertView;
    }
}
