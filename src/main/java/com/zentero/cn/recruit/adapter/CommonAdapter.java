/*
 * Base list adapter over a caller-supplied list. Subclasses name the row layout and fill a row in
 * convert, which receives a ViewHolder wrapping the row view; getView inflates only when the list
 * offers no recycled row.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter whose rows are inflated from getLayoutId() and filled by convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Held as passed, not copied, so changes to the caller's list show once notifyDataSetChanged
     * runs.
     */
    protected List<T> mDatas;

    public CommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    protected abstract int getLayoutId();

    protected abstract void convert(ViewHolder helper, int position, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row's layout params
            // without adding the row to the list itself.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        }
        // A new holder per bind is cheap because child lookups are cached in the row's tag, not in
        // the holder.
        ViewHolder helper = new ViewHolder(convertView);
        convert(helper, position, getItem(position));
        return convertView;
    }
}
