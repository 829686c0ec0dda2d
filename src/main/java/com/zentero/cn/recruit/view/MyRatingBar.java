/*
 * Builds its star row from styled attributes when it is built. Each star is an ImageView with one
 * star drawable, whose look follows the selected state. setCountSelected stores the count and
 * marks the first stars as selected; when taps are enabled, each star calls it with its 1-based
 * position.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentero.cn.recruit.R;

/**
 * Row of starCount stars (default 5), the first countSelected of them lit. When starClickable
 * (default true), tapping star n lights stars 1..n.
 */
public class MyRatingBar extends LinearLayout {
    private int countSelected;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRatingBar);
        int starCount = a.getInt(R.styleable.MyRatingBar_starCount, 5);
        boolean starClickable = a.getBoolean(R.styleable.MyRatingBar_starClickable, true);
        // recycle returns the TypedArray to the framework's pool, so no attribute may be read
        // after this line.
        a.recycle();

        int size = getResources().getDimensionPixelSize(R.dimen.rating_star_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.rating_star_margin);
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.rating_star);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            if (starClickable) {
                // The final local holds i + 1, so a tap on the third star sets 3.
                final int count = i + 1;
                star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCountSelected(count);
                    }
                });
            }
            addView(star, params);
        }
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = countSelected;
        for (int i = 0; i < getChildCount(); i++) {
            // A count above the number of stars lights them all and a count of 0 or less lights
            // none, while the stored count stays as given.
            getChildAt(i).setSelected(i < countSelected);
        }
    }

    public int getCountSelected() {
        return countSelected;
    }
}
