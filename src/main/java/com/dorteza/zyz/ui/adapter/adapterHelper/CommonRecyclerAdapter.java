package com.dorteza.zyz.ui.adapter.adapterHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorteza.zyz.ui.adapter.adapterHelper.interfaces.IAdapter;
import com.dorteza.zyz.ui.adapter.adapterHelper.interfaces.IData;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over its own copy of the items: each row is inflated from layoutResId and
 * filled by onUpdate. Every mutating helper calls notifyDataSetChanged.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper>
        implements IData<T>, IAdapter<T> {

    protected final List<T> data;
    protected final Context context;
    protected final int layoutResId;

    public CommonRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        // The caller's list is copied, so later changes to it reach the adapter only through
        // replaceAll and the other helpers.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return position >= data.size() ? null : data.get(position);
    }

    /**
     * The view type is the row layout, so items with different layouts never share a holder.
     */
    @Override
    public int getItemViewType(int position) {
        return getLayoutResId(getItem(position));
    }

    @Override
    public int getLayoutResId(T item) {
        return layoutResId;
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseAdapterHelper.create(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        T item = getItem(position);
        helper.setAssociatedObject(item);
        onUpdate(helper, item, position);
    }

    // region Data helpers

    @Override
    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> elements) {
        data.addAll(elements);
        notifyDataSetChanged();
    }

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
        data.clear();
        if (elements != null) {
            data.addAll(elements);
        }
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
