/*
 * Base list adapter that keeps its own copy of the items; subclasses write getView and read rows
 * through getItem.
 */
package com.zentero.cn.recruit.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: set replaces the items, add appends to them.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private List<T> datas = new ArrayList<T>();

    public void set(List<T> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // empties it.
        datas = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void add(List<T> list) {
        if (list != null) {
            // Appends to the current copy; a null list still triggers a redraw.
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // position must be in range, or remove throws IndexOutOfBoundsException.
        datas.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        // Returns the live list, not a copy; changes made through it show only after
        // notifyDataSetChanged.
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
