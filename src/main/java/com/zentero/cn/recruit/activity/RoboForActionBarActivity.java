/*
 * Base activity that replaces the support action bar with a custom layout and exposes it through
 * setters for titles, icons, text colours, backgrounds and an overlay mask. onCreate inflates the
 * bar, stores its child views in fields, and routes their clicks to empty on...Click hooks that
 * subclasses override. It also tints the status bar on KitKat and later and registers a receiver
 * for the shared finish action. Every setter dereferences those fields, so it may be called only
 * after onCreate has run. finishAll and FinishReceiver tie the live instances together: one
 * broadcast finishes each instance that is still registered, the sender included.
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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.view.CircleImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import roboguice.activity.RoboActionBarActivity;

public class RoboForActionBarActivity extends RoboActionBarActivity {

    /**
     * Used both to send the broadcast in finishAll and to filter it in startMonitoring. The mask
     * activity uses the same string, so one broadcast closes activities of both kinds.
     */
    public static final String ACTION = "FINISH_ALL";
    private TextView leftBtn;
    private TextView barRightBtn;
    private TextView title;
    private ImageView left_icon, rightIcon, rightIcon2;
    private CircleImageView left_img;
    /**
     * Read twice in onCreate, for the custom bar background and for the status bar tint. A
     * subclass must call setUserBarBackgroud before super.onCreate; setting it later changes
     * neither.
     */
    private boolean userBarBackgroud = false;
    private TextView bar_second_left_btn;
    private FinishReceiver mFinishReceiver;
    /**
     * Kept in a field so setStatusbarBg can recolour the status bar after creation.
     */
    private SystemBarTintManager tintManager;
    private RelativeLayout relBarMask;

    public void setUserBarBackgroud(boolean userBarBackgroud) {
        this.userBarBackgroud = userBarBackgroud;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window and action bar are built with
        // it; getSupportActionBar is then expected to be non-null.
        setTheme(R.style.Theme_Custom_AppCompat);
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        // Passing only DISPLAY_SHOW_CUSTOM to setDisplayOptions clears the other display flags, so
        // the default title and home views are hidden and only the custom layout shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.action_bar_layout);
        if (userBarBackgroud) {
            getSupportActionBar().getCustomView().setBackgroundResource(R.color.bar_trans);
        }
        // All lookups below run against the custom view inflated above; every later setter depends
        // on these fields being non-null.
        leftBtn = (TextView) actionBar.getCustomView().findViewById(R.id.bar_left_btn);
        title = (TextView) actionBar.getCustomView().findViewById(R.id.bar_title);
        left_icon = (ImageView) actionBar.getCustomView().findViewById(R.id.left_icon);
        rightIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.right_icon);
        rightIcon2 = (ImageView) actionBar.getCustomView().findViewById(R.id.right_icon2);
        barRightBtn = (TextView) actionBar.getCustomView().findViewById(R.id.bar_right_btn);
        bar_second_left_btn = (TextView) actionBar.getCustomView().findViewById(
                R.id.bar_second_left_btn);
        left_img = (CircleImageView) actionBar.getCustomView().findViewById(R.id.left_img);
        relBarMask = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.rel_mask_container);
        // The text button and the left arrow icon share this listener, so both trigger
        // onLeftClick.
        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        };
        leftBtn.setOnClickListener(leftListener);
        left_icon.setOnClickListener(leftListener);

        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        };
        rightIcon.setOnClickListener(rightListener);

        rightIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick2();
            }
        });

        View.OnClickListener rightTitleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTitleClick();

            }
        };
        barRightBtn.setOnClickListener(rightTitleListener);
        View.OnClickListener secondLeft = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSecondLeftClick();

            }
        };
        bar_second_left_btn.setOnClickListener(secondLeft);

        View.OnClickListener leftImageListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLeftIconClick();
            }
        };
        left_img.setOnClickListener(leftImageListener);
        // Runs after the bar is set up and reads userBarBackgroud again to pick the status bar
        // tint.
        initSystemBar(this);

        // Registered here and unregistered in onDestroy. The two must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        mFinishReceiver = new FinishReceiver();
        startMonitoring();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Android4.4之后StatusBar透明化，导致页面会衬于StatusBar下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // initSystemBar already sets these flags during onCreate; addFlags only ORs bits in,
            // so a flag that is already set stays set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Protected so subclasses can change how monitoring starts, but any override must register
     * mFinishReceiver in a way that stopMonitoring can undo.
     */
    protected void startMonitoring() {
        IntentFilter intentFilter = new IntentFilter(ACTION);
        registerReceiver(mFinishReceiver, intentFilter);
    }

    protected void stopMonitoring() {
        unregisterReceiver(mFinishReceiver);
    }

    /**
     * 发送一个广播关闭所有关联activity
     */
    public void finishAll() {
        // Sent as an implicit broadcast. Every registered FinishReceiver gets it, including this
        // activity's own, so the caller finishes too.
        sendBroadcast(new Intent(ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver was registered in onCreate, so each created instance unregisters it exactly
        // once here.
        stopMonitoring();
    }

    /**
     * Empty hooks: a subclass overrides the one that matches the bar view it uses; by default a
     * click does nothing.
     */
    public void onLeftClick() {
    }

    public void onRightClick() {
    }

    public void onRightClick2() {
    }

    public void onRightTitleClick() {
    }

    public void onSecondLeftClick() {

    }

    public void onLeftIconClick() {
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    /**
     * rightIcon2 and barRightBtn share the right slot. Showing the icon hides the text button and
     * setRightTitle does the reverse, so the last call wins.
     */
    public void setRightIcon2(Drawable drawable) {
        rightIcon2.setImageDrawable(drawable);
        barRightBtn.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.VISIBLE);
    }

    public void setRightIcon2(int resId) {
        rightIcon2.setImageResource(resId);
        barRightBtn.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.VISIBLE);
    }

    /**
     * Only null hides the button. An empty string leaves it visible, so setRightTitle("") shows a
     * blank but clickable button.
     */
    public void setRightTitle(CharSequence title) {
        rightIcon2.setVisibility(View.GONE);
        barRightBtn.setText(title);
        if (title != null) {
            barRightBtn.setVisibility(View.VISIBLE);
        } else {
            barRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * color is a colour value passed straight to setTextColor, not a resource id, unlike rId in
     * setLeftTitle(title, rId).
     */
    public void setRightTitle(CharSequence title, int color) {
        setRightTitle(title);
        barRightBtn.setTextColor(color);
    }

    /**
     * Returns the button's current text even when the button is hidden.
     */
    public String gettRightTitle() {
        return barRightBtn.getText().toString();
    }

    public TextView getRightBtn() {
        return barRightBtn;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. setLeftTitle("") makes the left icon
     * INVISIBLE, keeping its space, while setLeftTitle("Back") makes it visible.
     */
    public void setLeftTitle(CharSequence title) {
        leftBtn.setText(title);
        if (TextUtils.isEmpty(title)) {
            left_icon.setVisibility(View.INVISIBLE);
        } else {
            left_icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * rId is a colour resource resolved through getResources().getColor; the colour is applied
     * before the text and icon visibility are updated.
     */
    public void setLeftTitle(CharSequence title, int rId) {
        leftBtn.setTextColor(getResources().getColor(rId));
        setLeftTitle(title);
    }

    /**
     * Hides with INVISIBLE, as setLeftTitle does, so the rest of the bar does not shift.
     */
    public void setLeftIconShow(boolean b) {
        if (b) {
            left_icon.setVisibility(View.VISIBLE);
        } else {
            left_icon.setVisibility(View.INVISIBLE);
        }
    }

    public CharSequence getLeftTitle() {
        return leftBtn.getText();
    }

    /**
     * Follows the same null-only rule as setRightTitle: null hides the button with GONE, and any
     * other text, even empty, shows it.
     */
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
     * that style back, so a later call with true leaves it in place.
     */
    public void setLeftCircleImg(int resId, boolean isCircleView) {
        left_img.setImageResource(resId);
        left_img.setVisibility(View.VISIBLE);
        if (!isCircleView) {
            left_img.setUseDefaultStyle(true);
            left_img.invalidate();
        }
    }

    /**
     * Replaces the arrow image and forces it visible, whatever the left title is.
     */
    public void setLeftIcn(int id) {
        left_icon.setImageResource(id);
        left_icon.setVisibility(View.VISIBLE);
    }

    public CircleImageView getLeftIcon() {
        return left_img;
    }

    /**
     * Overrides Activity.setTitle so text goes into the custom bar's title view instead of the
     * hidden default title. setTitle(int) resolves the resource with getText and delegates here.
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
     * Below KITKAT tintManager stays null, and setStatusbarBg does nothing.
     */
    private void initSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
            tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            // Uses the same flag as the custom bar background, so the bar and the status bar both
            // switch to bar_trans together; otherwise the status bar gets bar_tint.
            if (userBarBackgroud) {
                tintManager.setStatusBarTintResource(R.color.bar_trans);
            } else {
                tintManager.setStatusBarTintResource(R.color.bar_tint);
            }
        }
    }

    /**
     * The bundle's entries are put into the intent's extras before the target activity is started.
     */
    public void goActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void goActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Status and navigation translucency are toggled together. on=true ORs both bits in; false
        // clears only those bits and leaves the other window flags intact.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the LayoutParams take effect only once they are written back with
        // setAttributes.
        win.setAttributes(winParams);
    }

    /**
     * textcolorid is a colour resource, resolved separately for each of the four text views; the
     * icons are not recoloured.
     */
    public void setBarTextcolor(int textcolorid) {
        title.setTextColor(getResources().getColor(textcolorid));

        leftBtn.setTextColor(getResources().getColor(textcolorid));
        bar_second_left_btn.setTextColor(getResources().getColor(textcolorid));
        barRightBtn.setTextColor(getResources().getColor(textcolorid));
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

    /**
     * Shows the mask container inside the custom bar. hideBarMask uses GONE, so the hidden mask
     * takes no space.
     */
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
    
    /**
     * Accepts any colour or drawable resource through setBackgroundResource. It replaces the
     * background chosen in onCreate from userBarBackgroud.
     */
    public void setActionbarBg(int colorid) {
    	getSupportActionBar().getCustomView().setBackgroundResource(colorid);
    }

    public void setActionbarBg(Drawable d) {
    	getSupportActionBar().getCustomView().setBackground(d);
    }
    
    /**
     * redId is a colour or drawable resource passed to setStatusBarTintResource, overriding the
     * tint chosen in initSystemBar.
     */
    public void setStatusbarBg(int redId) {
    	if (tintManager != null) {
    		tintManager.setStatusBarTintResource(redId);
    	}
    }
    
    
}
