/*
 * Base for views that lay an error message over their content. Every constructor inflates the
 * fault layout, hides it and adds it as a child. Subclasses set exception_cause and then call
 * show, which puts that text in the fault text view and makes it visible.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentero.cn.recruit.R;

/**
 * Holds the error view (layout_load_fault). It stays hidden until show(), which displays
 * exception_cause.
 */
public class LoadDataFaultView extends FrameLayout {
    protected String exception_cause;
    protected View faultView;
    private TextView tvFault;

    public LoadDataFaultView(Context context) {
        super(context);
        initFaultView();
    }

    public LoadDataFaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFaultView();
    }

    public LoadDataFaultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFaultView();
    }

    private void initFaultView() {
        // With attachToRoot false, inflate returns the layout's own root view with layout params
        // made for this parent, so it can be hidden before addView.
        faultView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_fault, this, false);
        tvFault = (TextView) faultView.findViewById(R.id.tv_fault);
        faultView.setVisibility(GONE);
        addView(faultView);
    }

    public void show() {
        tvFault.setText(exception_cause);
        faultView.setVisibility(VISIBLE);
    }
}
