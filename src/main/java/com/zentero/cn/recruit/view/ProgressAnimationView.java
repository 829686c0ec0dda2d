/*
 * Adds a loading overlay with a frame animation on top of the LoadDataFaultView parent; the
 * animation starts when the view is constructed. Callers switch between the overlay and the
 * parent's fault display. setFaultView only hides the overlay and stores AlertManager's error text
 * in the inherited exception_cause field.
 */
package com.zentero.cn.recruit.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.util.AlertManager;

public class ProgressAnimationView extends LoadDataFaultView {
    private View loadingView;
    
    private ImageView gifview;
    private AnimationDrawable animationDrawable;
    public ProgressAnimationView(Context context) {
        super(context);
        initialize();
    }

    public ProgressAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProgressAnimationView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // The layout is inflated without attaching, then added at the last index. That puts it
        // after any children the parent has already added, so it draws on top of them.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this, false);
        gifview = (ImageView) loadingView.findViewById(R.id.giv_loading);
        addView(loadingView, getChildCount());
        // The cast requires the layout's ImageView to hold an AnimationDrawable.
        animationDrawable = (AnimationDrawable) gifview.getDrawable();
        startAnim();
    }

    public  void setFaultView(Exception ex) {
        loadingView.setVisibility(GONE);
        exception_cause = AlertManager.getErrorInfo(ex);
    }

    @Override
    public  void show() {
        loadingView.setVisibility(VISIBLE);
        // The white background hides the parent's content while loading.
        loadingView.setBackgroundColor(Color.WHITE);
        super.show();
    }
    
    public void showProgress(){
        loadingView.setVisibility(VISIBLE);
    }
    
    public void hideProgress(){
        loadingView.setVisibility(View.GONE);
    }
    
    /**
     * Hides the overlay first so only the parent's fault display stays visible.
     */
    public void showFaultView(){
        hideProgress();
        loadingView.setVisibility(View.GONE);
        super.show();
    }
    
    private void startAnim(){
        animationDrawable.start();
    }
}
