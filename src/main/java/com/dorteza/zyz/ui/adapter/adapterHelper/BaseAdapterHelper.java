package com.dorteza.zyz.ui.adapter.adapterHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one inflated row and caches the child views looked up by id. It serves both the
 * RecyclerView adapter (as its ViewHolder) and the ListView adapter (kept in the row's tag).
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final int layoutId;
    private Object associatedObject;

    private BaseAdapterHelper(View convertView, int layoutId) {
        super(convertView);
        this.layoutId = layoutId;
        convertView.setTag(this);
    }

    /**
     * Inflates a new row for a RecyclerView.
     */
    static BaseAdapterHelper create(Context context, ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseAdapterHelper(view, layoutId);
    }

    /**
     * For ListView adapters: reuses convertView when it was made for the same layout, otherwise
     * inflates a new row.
     */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            BaseAdapterHelper existing = (BaseAdapterHelper) convertView.getTag();
            if (existing.layoutId == layoutId) {
                return existing;
            }
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseAdapterHelper(view, layoutId);
    }

    /**
     * The whole row.
     */
    public View getView() {
        return itemView;
    }

    /**
     * A child of the row, looked up once and then cached.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }
}
