/*
 * Shows a strip of picture URLs loaded with Picasso, giving the item at curPosition the selected
 * background and all others the unselected one. select moves that highlight and refreshes the
 * list.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zentero.cn.recruit.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PreviewAdapter extends CommonAdapter<String> {

    private int curPosition;

    /**
     * index is the position highlighted at start; it is not range-checked, so a value outside the
     * list simply leaves no item highlighted.
     */
    public PreviewAdapter(Context context, List<String> mDatas, int index) {
        super(context, mDatas);
        this.curPosition = index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_picture_preview;
    }

    @Override
    protected void convert(ViewHolder helper, int position, String url) {
        // The label is 1-based: position 0 shows "1".
        helper.setText(R.id.tv_preview_position, String.valueOf(position+1));
        ImageView imageView = helper.getView(R.id.iv_preview);
        // A failed load shows ic_close in the picture's place.
        Picasso.with(mContext)
                .load(url)
                .error(R.drawable.ic_close)
                .into(imageView);
        if(position == curPosition){
            imageView.setBackgroundResource(R.drawable.bg_preview_select);
        }else {
            imageView.setBackgroundResource(R.drawable.bg_preview_unselect);
        }
    }

    public void select(int position){
        // Skipping an unchanged index avoids redrawing every item for nothing.
        if(position != curPosition) {
            curPosition = position;
            notifyDataSetChanged();
        }
    }

}
