/*
 * Base activity that installs the custom action bar layout and gives both its container and the
 * status bar the fixed bar_tint_mask colour. When hideTitle is set, it instead creates the window
 * without a title and looks up none of the bar fields. onCreate registers a receiver for the
 * shared finish action and onDestroy unregisters it, so finishAll closes every registered
 * instance. setContentView adds a top-margin adjustment for the first content child when
 * OSUtils.isMeiZuBrand() is true. The bar setters use fields that are filled only on the title
 * branch, so they need onCreate to have run with the title shown.
 */
package com.zentero.cn.recruit.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.util.OSUtils;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.CircleImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import roboguice.activity.RoboActionBarActivity;

public class RoboForActionBarMaskActivity extends RoboActionBarActivity {

    public static final String ACTION = "FINISH_ALL";
    private TextView leftBtn;
    private TextView barRightBtn;
    private TextView title;
    private ImageView left_icon, rightIcon;
    private CircleImageView left_img;
    private TextView bar_second_left_btn;
    private FinishReceiver mFinishReceiver;
    private RelativeLayout relBarMask;
    /** 是否隐藏Title */
    private boolean hideTitle;
    private RelativeLayout relActionbarContainer;

    @SuppressLint("MissingSuperCall")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Custom_AppCompat);
        // requestWindowFeature must run before super.onCreate, because window features cannot be
        // requested once content has been added.
        if (hideTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);

        // getSupportActionBar is used only on this branch, where a title bar has not been turned
        // off.
        if (!hideTitle) {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.action_bar_layout);

            leftBtn = (TextView) actionBar.getCustomView().findViewById(R.id.bar_left_btn);
            title = (TextView) actionBar.getCustomView().findViewById(R.id.bar_title);
            left_icon = (ImageView) actionBar.getCustomView().findViewById(R.id.left_icon);
            rightIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.right_icon);
            barRightBtn = (TextView) actionBar.getCustomView().findViewById(R.id.bar_right_btn);
            bar_second_left_btn = (TextView) actionBar.getCustomView().findViewById(
                    R.id.bar_second_left_btn);
            left_img = (CircleImageView) actionBar.getCustomView().findViewById(R.id.left_img);
            relBarMask = (RelativeLayout) actionBar.getCustomView().findViewById(
                    R.id.rel_mask_container);
            relActionbarContainer = (RelativeLayout) actionBar.getCustomView().findViewById(
                    R.id.rl_actionbar_container);
            // The bar container and the status bar tint get the same bar_tint_mask colour so the
            // two match.
            relActionbarContainer.setBackgroundColor(getResources().getColor(
                    R.color.bar_tint_mask));
            initSystemBar(this, R.color.bar_tint_mask);
        }
        // Registered on both branches of hideTitle, so onDestroy can always unregister it.
        mFinishReceiver = new FinishReceiver();
        startMonitoring();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Android4.4之后StatusBar透明化，导致页面会衬于StatusBar下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getSupportActionBar() != null) {
            // only applied on Meizu devices
            if (OSUtils.isMeiZuBrand()) {
                // The content frame's first child is the layout set above. If it fits system
                // windows while the bar is showing, that fitting is replaced by an explicit top
                // margin of bar height plus status bar height; for example, helper values of 168
                // and 72 give a margin of 240. The cast requires the child's params to be
                // FrameLayout.LayoutParams.
                ViewGroup contentLayout = (ViewGroup) getWindow().getDecorView()
                        .findViewById(android.R.id.content);
                View child = contentLayout.getChildAt(0);
                if (child.getFitsSystemWindows() && getSupportActionBar().isShowing()) {
                    int topMargin = WindowUtils.getActionBarHeight(this)
                            + WindowUtils.getStatusHeight(this);
                    // Fitting is turned off first so the system does not add its own inset on top
                    // of the margin.
                    child.setFitsSystemWindows(false);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child
                            .getLayoutParams();
                    params.setMargins(0, topMargin, 0, 0);
                    // requestLayout makes the new margin take effect on the next layout pass.
                    child.requestLayout();
                }
            }
        }
    }

    protected void startMonitoring() {
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Must stay paired with stopMonitoring; unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        registerReceiver(mFinishReceiver, intentFilter);
    }

    protected void stopMonitoring() {
        unregisterReceiver(mFinishReceiver);
    }

    /**
     * 发送一个广播关闭所有关联activity
     */
    public void finishAll() {
        // Uses the same action string as the non-mask bar activity, so this broadcast also
        // finishes instances of that class, and the sender itself.
        sendBroadcast(new Intent(ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopMonitoring();
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    /**
     * Only null hides the button with GONE; an empty string leaves it visible.
     */
    public void setRightTitle(CharSequence title) {
        barRightBtn.setText(title);
        if (title != null) {
            barRightBtn.setVisibility(View.VISIBLE);
        } else {
            barRightBtn.setVisibility(View.GONE);
        }
    }

    public String gettRightTitle() {
        return barRightBtn.getText().toString();
    }

    /**
     * Only null hides the left icon, and it uses GONE, so the bar layout can shift. An empty
     * string keeps the icon visible.
     */
    public void setLeftTile(CharSequence title) {
        leftBtn.setText(title);
        if (title != null) {
            left_icon.setVisibility(View.VISIBLE);
        } else {
            left_icon.setVisibility(View.GONE);
        }
    }

    public CharSequence getLeftTitle() {
        return leftBtn.getText();
    }

    public void setSecondLeftTile(CharSequence title) {
        bar_second_left_btn.setText(title);
        if (title != null) {
            bar_second_left_btn.setVisibility(View.VISIBLE);
        } else {
            bar_second_left_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false switches the view to its default style and redraws it. Nothing here switches
     * it back, so a later call with true leaves it in place.
     */
    public void setLeftIcon(int resId, boolean isCircleView) {
        left_img.setImageResource(resId);
        left_img.setVisibility(View.VISIBLE);
        if (!isCircleView) {
            left_img.setUseDefaultStyle(true);
            left_img.invalidate();
        }
    }

    public CircleImageView getLeftIcon() {
        return left_img;
    }

    /**
     * Overrides Activity.setTitle so text goes into the custom bar's title view; setTitle(int)
     * resolves the resource with getText and delegates here.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    /**
     * The tint manager is a local variable and is not kept, so the status bar colour cannot be
     * changed after creation. colorId is a colour resource.
     */
    private void initSystemBar(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorId);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        android.view.WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the status bar flag is toggled; navigation bar translucency keeps whatever value it
        // had.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to ACTION; this check keeps other actions from
            // finishing the activity if the filter is widened.
            if (ACTION.equals(intent.getAction())) {
                finish();
            }
        }
    }

    public void showBarMask() {
        relBarMask.setVisibility(View.VISIBLE);
    }

    public void hideBarMask() {
        relBarMask.setVisibility(View.GONE);
    }

    /**
     * resid is a colour resource id, resolved before it is applied.
     */
    public void setBarMaskBg(int resid) {
        relBarMask.setBackgroundColor(getResources().getColor(resid));
    }
}
