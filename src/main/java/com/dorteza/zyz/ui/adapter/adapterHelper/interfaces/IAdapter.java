package com.dorteza.zyz.ui.adapter.adapterHelper.interfaces;

import com.dorteza.zyz.ui.adapter.adapterHelper.BaseAdapterHelper;

/**
 * What a helper adapter asks of its subclass: the row layout for an item and how to fill a row.
 */
public interface IAdapter<T> {

    int getLayoutResId(T item);

    void onUpdate(BaseAdapterHelper helper, T item, int position);
}
