/*
 * Swaps visibility between itself and a target view. Loading and empty states hide the target and
 * show this view's progress or fault display, and showTarget does the reverse. setTargetView must
 * be called before any show method.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for a target view while it loads or has nothing to show. showTarget() hides this
 * pager and shows the target again.
 */
public class LoadingPager extends ProgressAnimationView {
    private View targetView;
    private String emptyText;

    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void showLoading() {
        targetView.setVisibility(GONE);
        setVisibility(VISIBLE);
        showProgress();
    }

    public void showEmpty() {
        targetView.setVisibility(GONE);
        setVisibility(VISIBLE);
        // The empty text set earlier becomes the fault message that showFaultView displays.
        exception_cause = emptyText;
        showFaultView();
    }

    public void showTarget() {
        setVisibility(GONE);
        targetView.setVisibility(VISIBLE);
    }
}
