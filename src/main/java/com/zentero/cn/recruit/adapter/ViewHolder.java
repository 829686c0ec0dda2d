/*
 * Finds a row's child views once and keeps them in a SparseArray stored as a keyed tag on the row,
 * so later binds of a recycled row answer from the cache instead of searching the view tree.
 */
package com.zentero.cn.recruit.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.zentero.cn.recruit.R;

/**
 * Caches a row's child views by id in the row's tag.
 */
public class ViewHolder {
    private static final int R_TAG = R.id.view_holder_tag;
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View convertView, int id) {
        // The tag key is a resource id, as keyed setTag requires.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag(R_TAG);
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(R_TAG, views);
        }
        View child = views.get(id);
        if (child == null) {
            // A missing id caches null, so the search runs again on the next call.
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        return (T) child;
    }

    public <T extends View> T getView(int id) {
        return getView(convertView, id);
    }

    /**
     * Returns this so several setText calls can be chained.
     */
    public ViewHolder setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

}
