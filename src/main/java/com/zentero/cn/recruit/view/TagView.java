/*
 * Builds a TextView's rounded background and text color from three stored colors and stores the
 * label text, so callers set colors and content in any order and then apply them all at once.
 * Nothing appears until updatePaint() runs, and a later setter has no visible effect until it runs
 * again.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentero.cn.recruit.R;

/**
 * Small label in a rounded box: color1 fills the box, color2 draws its border, color3 the text.
 * The setters only store; updatePaint() applies them.
 */
public class TagView extends TextView {
    private int color1;
    private int color2;
    private int color3;
    private String content;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setColor3(int color3) {
        this.color3 = color3;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void updatePaint() {
        // A new drawable is made on every call, so each update replaces the whole background; a
        // color never set stays int 0, which Android draws as fully transparent.
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(getResources().getDimension(R.dimen.tag_corner_radius));
        box.setColor(color1);
        // The stroke width is rounded to whole pixels, while the corner radius is kept as a float
        // dimension.
        box.setStroke(getResources().getDimensionPixelSize(R.dimen.tag_stroke_width), color2);
        setBackground(box);
        setTextColor(color3);
        setText(content);
    }
}
