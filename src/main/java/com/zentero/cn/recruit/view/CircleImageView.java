/*
 * Clips drawing to a circle before ImageView draws, and rebuilds the path from the current size on
 * every frame.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is clipped to the largest circle centred in the view.
 * setUseDefaultStyle(true) draws it as a plain ImageView.
 */
public class CircleImageView extends ImageView {
    private boolean useDefaultStyle = false;
    private Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseDefaultStyle(boolean useDefaultStyle) {
        this.useDefaultStyle = useDefaultStyle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!useDefaultStyle) {
            clipPath.reset();
            // The radius is half the shorter side. A 100×60 view gets a circle of radius 30
            // centred at (50, 30), so a view that is not square crops the sides of its image.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
                    Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
