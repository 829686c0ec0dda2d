/*
 * Inflates the shared bar layout into itself and keeps its left text, left arrow and title views
 * for the setters. setLeftTitle links the arrow's visibility to the left text, and setListener
 * sends taps on both left views to one listener.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.cn.recruit.R;

/**
 * Header for fragments that have no action bar of their own. It shows the activities' bar layout
 * (action_bar_layout), so the same ids (bar_left_btn, left_icon, bar_title) reach the listener.
 */
public class FragmentActionbarView extends FrameLayout {
    private TextView leftBtn;
    private TextView title;
    private ImageView leftIcon;

    public FragmentActionbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as root, the layout's views are attached directly, so the findViewById
        // calls below find them.
        View.inflate(context, R.layout.action_bar_layout, this);
        leftBtn = (TextView) findViewById(R.id.bar_left_btn);
        title = (TextView) findViewById(R.id.bar_title);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
    }

    /**
     * Like the activities' setLeftTitle: the back arrow shows only with a left title.
     */
    public void setLeftTitle(CharSequence text) {
        leftBtn.setText(text);
        // INVISIBLE, unlike GONE, keeps the arrow's space, so the bar does not shift when the left
        // title comes and goes; a null or empty text hides the arrow.
        leftIcon.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /**
     * The left title and the left arrow both go to the listener; it tells them apart by id.
     */
    public void setListener(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
        leftIcon.setOnClickListener(listener);
    }
}
