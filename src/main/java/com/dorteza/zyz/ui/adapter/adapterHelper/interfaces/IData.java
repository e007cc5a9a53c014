package com.dorteza.zyz.ui.adapter.adapterHelper.interfaces;

import java.util.List;

/**
 * Data operations shared by the helper adapters. Every mutating call refreshes the adapter.
 */
public interface IData<T> {

    void add(T elem);

    void addAll(List<T> elements);

    void set(T oldElem, T newElem);

    void set(int index, T elem);

    void remove(T elem);

    void remove(int index);

    void replaceAll(List<T> elements);

    boolean contains(T elem);

    void clear();
}
