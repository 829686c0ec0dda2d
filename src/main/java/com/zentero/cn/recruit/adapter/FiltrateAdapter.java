/*
 * Shows the choices of a filter list and marks one of them through the selected state of its text
 * view.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zentero.cn.recruit.R;

import java.util.List;

/**
 * Entries of a SpinnerView list; the entry at the selected position is shown selected.
 */
public class FiltrateAdapter extends CommonAdapter<String> {

    private int mSelectPostion;

    public FiltrateAdapter(Context context, List<String> datas, int selectPostion) {
        super(context, datas);
        mSelectPostion = selectPostion;
    }

    /**
     * Changing the selection redraws the list so the old row loses its mark and the new one gains
     * it.
     */
    public void setSelectPostion(int selectPostion) {
        mSelectPostion = selectPostion;
        notifyDataSetChanged();
    }

    protected int getLayoutId() {
        return R.layout.item_filtrate;
    }

    protected void convert(ViewHolder helper, int position, String item) {
        TextView textView = helper.getView(R.id.tv_filtrate);
        textView.setText(item);
        // A position outside the list, such as -1, leaves every row unselected.
        textView.setSelected(position == mSelectPostion);
    }
}
