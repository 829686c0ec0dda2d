/*
 * Wraps the inherited progress and fault displays, picks one of two fixed messages for the fault
 * state, and lets a listener receive taps on it.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Loading spinner that turns into an empty or error message. A tap on the message goes to the
 * listener, which callers use to reload.
 */
public class LoadingView extends ProgressAnimationView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnClickListener listener) {
        // Only the fault view gets the listener; the progress display does not.
        faultView.setOnClickListener(listener);
    }

    public void showLoading() {
        showProgress();
    }

    /**
     * true: the load worked but returned nothing; false: the load failed.
     */
    public void showFaultView(boolean isEmpty) {
        exception_cause = isEmpty ? "暂无数据，点击刷新" : "加载失败，点击重试";
        showFaultView();
    }
}
