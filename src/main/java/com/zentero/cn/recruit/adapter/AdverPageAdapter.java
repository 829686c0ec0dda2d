/*
 * Pager of ad images built on demand: each page is a fresh ImageView, scaled to fill and crop,
 * added to the container and removed again when the pager drops it.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Ad pager that repeats its images endlessly: page n shows image n % length.
 */
public class AdverPageAdapter extends PagerAdapter {

    private Context mContext;
    private int[] mImageRes;

    public AdverPageAdapter(Context context, int[] imageRes) {
        mContext = context;
        mImageRes = imageRes;
    }

    @Override
    public int getCount() {
        // The huge count lets the pager keep scrolling; with 3 images, page 7 shows image 7 % 3 =
        // 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image array must not be empty: with length 0 the modulo throws ArithmeticException.
        imageView.setImageResource(mImageRes[position % mImageRes.length]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
