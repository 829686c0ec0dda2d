/*
 * A loading dialog that starts its frame animation each time it is shown, and can launch an
 * AppAsyncTask right after showing. The animation drawable is taken once from the layout's image
 * in the constructor, so show only has to start it.
 */
package com.zentero.cn.recruit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;

/**
 * Modal loading dialog with the animated image of layout_loading. The caller dismisses it when its
 * work ends.
 */
public class AnimationProgressBar extends Dialog {
    private AnimationDrawable animationDrawable;

    public AnimationProgressBar(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the dialog throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading);
        setCanceledOnTouchOutside(false);
        animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.giv_loading)).getDrawable();
    }

    @Override
    public void show() {
        super.show();
        animationDrawable.start();
    }

    /**
     * Shows the dialog and starts the task; the task's onResult/onFailure must dismiss it.
     */
    public <P> void show(AppAsyncTask<P, ?, ?> task, P... params) {
        show();
        task.execute(params);
    }
}
