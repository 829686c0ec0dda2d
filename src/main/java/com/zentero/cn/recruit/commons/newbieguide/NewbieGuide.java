/*
 * Shows one full-window guide layer over an activity and removes it on request. show builds the
 * layer, adds it to the window's decor view so it sits above the whole content, then calls
 * onShowed; remove detaches it and calls onRemoved. The everywhere flag is read at tap time, so
 * changing it while the guide is showing takes effect at once.
 */
package com.zentero.cn.recruit.commons.newbieguide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Guide overlay: a dimmed layer over the whole activity with a "知道了" button that removes it.
 * When everywhere-touchable, a tap anywhere on the layer removes it too.
 */
public class NewbieGuide {

    private Activity mActivity;
    private FrameLayout mLayer;
    private boolean mEveryWhereTouchable = true;
    private OnGuideChangedListener mListener;

    public NewbieGuide(Activity activity) {
        mActivity = activity;
    }

    public void setEveryWhereTouchable(boolean everyWhereTouchable) {
        mEveryWhereTouchable = everyWhereTouchable;
    }

    public void setOnGuideChangedListener(OnGuideChangedListener listener) {
        mListener = listener;
    }

    public void show() {
        mLayer = new FrameLayout(mActivity);
        // An ARGB colour: black with alpha 0xB3, about 70 percent opaque.
        mLayer.setBackgroundColor(0xB3000000);
        // Clickable so the screen below gets no touches while the guide shows.
        mLayer.setClickable(true);
        mLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEveryWhereTouchable) {
                    remove();
                }
            }
        });
        TextView known = new TextView(mActivity);
        known.setText("知道了");
        known.setTextColor(Color.WHITE);
        // The padding is in pixels, so the button's size changes with screen density.
        known.setPadding(40, 20, 40, 20);
        // The button handles its own click, so it removes the guide even when the layer ignores
        // taps.
        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        mLayer.addView(known, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mLayer);
        if (mListener != null) {
            mListener.onShowed();
        }
    }

    private void remove() {
        ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        // Cleared after removal, so a new show is needed before there is a layer to remove again.
        mLayer = null;
        if (mListener != null) {
            mListener.onRemoved();
        }
    }

    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();
    }
}
