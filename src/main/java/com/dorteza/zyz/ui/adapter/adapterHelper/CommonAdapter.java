/*
 * Base for ListView-style adapters that keep their own list of items and leave filling each row to
 * subclasses through onUpdate. getView passes convertView, and the layout that getLayoutResId
 * picks for the item, to BaseAdapterHelper.get. It then lets the subclass fill the helper,
 * attaches the item to it and returns the helper's view. Every method that changes the list calls
 * notifyDataSetChanged itself, so callers do not need to.
 */
package com.dorteza.zyz.ui.adapter.adapterHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorteza.zyz.ui.adapter.adapterHelper.interfaces.IAdapter;
import com.dorteza.zyz.ui.adapter.adapterHelper.interfaces.IData;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter implements IData<T>, IAdapter<T> {
    protected final List<T> data;
    protected final Context context;
    protected final int layoutResId;

    public CommonAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        // The given list is copied, so later changes to the caller's list do not reach the
        // adapter; a null list starts the adapter empty.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end yields null instead of throwing; a negative position still
        // throws.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are the positions, so they shift whenever items are inserted or removed.
        return position;
    }

    /**
     * Every item uses the same layout unless a subclass overrides this method per item.
     */
    @Override
    public int getLayoutResId(T item) {
        return layoutResId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, getLayoutResId(item), position);
        onUpdate(helper, item, position);
        helper.setAssociatedObject(item);
        return helper.getView();
    }


    /**
     * Positions beyond the data list are disabled.
     *
     * @param position adapter position
     * @return if position enable
     */
    @Override
    public boolean isEnabled(int position) {
        return position < data.size();
    }


    // region Data helpers

    @Override
    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    /**
     * Adds a list of elements into the adapter
     *
     * @param elements The elements to be appended to the adapter
     */
    @Override
    public void addAll(List<T> elements) {
        data.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * indexOf returns -1 when oldElem is absent, and set(-1, ...) then throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void set(T oldElem, T newElem) {
        set(data.indexOf(oldElem), newElem);
    }

    @Override
    public void set(int index, T elem) {
        data.set(index, elem);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T elem) {
        // Removes only the first equal element; if there is none, the list is unchanged but the
        // adapter still notifies.
        data.remove(elem);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(List<T> elements) {
        // Clearing first leaves the list holding exactly the given elements. A null list throws
        // after the clear, leaving the adapter empty and not notified.
        data.clear();
        data.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T elem) {
        return data.contains(elem);
    }

    @Override
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
    // endregion
}
