/*
 * Base fragment activity that builds a custom title bar above a ViewFlipper content area in
 * onCreate. It redirects both setContentView overloads into that flipper, so a subclass's layout
 * appears under the bar. Clicks on the bar widgets are forwarded to empty hook methods that
 * subclasses override. Setters change the text, icons, visibility and colours of the bar. The
 * right text button and the second right icon share one slot, and whichever setter ran last wins.
 * On KitKat and newer the status and navigation bars are made translucent and the status bar is
 * tinted. Each instance registers a FINISH_ALL receiver in onCreate and unregisters it in
 * onDestroy, so finishAll() closes every instance still alive.
 */
package com.zentero.cn.recruit.module.rongcloud.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.view.CircleImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import roboguice.activity.RoboFragmentActivity;

public class ActionBarFragmentActivity extends RoboFragmentActivity {

    private SystemBarTintManager tintManager;
    private ImageView left_icon, rightIcon, rightIcon2;
    private TextView title, leftBtn, barRightBtn, bar_second_left_btn;
    private View headLayout;
    private Context mContext;
    private ViewFlipper mContentView;
    private CircleImageView left_img;
    private RelativeLayout relBarMask;
    /**
     * This flag is read only by initSystemBar during onCreate. It therefore picks the tint only if
     * it is set before super.onCreate runs.
     */
    private boolean userBarBackgroud = false;

    public void setUserBarBackgroud(boolean userTransBg) {
        this.userBarBackgroud = userTransBg;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies before the window and its
        // views are created.
        setTheme(R.style.Theme_Custom_NoActionBar);
        super.onCreate(savedInstanceState);
        // The superclass version is called here because this class's own setContentView adds to
        // mContentView, which is still null at this point.
        super.setContentView(R.layout.fragactivity_action_bar_layout);
        // With this setting, the hardware volume keys adjust the music stream while this screen is
        // in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;
        mContentView = (ViewFlipper) super.findViewById(R.id.layout_container);
        headLayout = super.findViewById(R.id.rl_actionbar_container);

        leftBtn = (TextView) headLayout.findViewById(R.id.bar_left_btn);

        title = (TextView) headLayout.findViewById(R.id.bar_title);

        left_icon = (ImageView) headLayout.findViewById(R.id.left_icon);

        rightIcon = (ImageView) headLayout.findViewById(R.id.right_icon);

        rightIcon2 = (ImageView) headLayout.findViewById(R.id.right_icon2);


        barRightBtn = (TextView) headLayout.findViewById(R.id.bar_right_btn);


        bar_second_left_btn = (TextView) headLayout.findViewById(R.id.bar_second_left_btn);
        left_img = (CircleImageView) headLayout.findViewById(R.id.left_img);
        relBarMask = (RelativeLayout) headLayout.findViewById(R.id.rel_mask_container);


        // The left text button and the left icon share one listener, so tapping either one runs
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
            public void onClick(View view) {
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

        View.OnClickListener secondLeftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondLeftClick();
            }
        };

        bar_second_left_btn.setOnClickListener(secondLeftListener);

        View.OnClickListener leftImageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftIconClick();
            }
        };
        left_img.setOnClickListener(leftImageListener);

        initSystemBar(this);
        // The receiver must exist before startMonitoring registers it.
        mFinishReceiver = new FinishReceiver();
        this.startMonitoring();

    }

    @Override
    public void setContentView( View view) {
        // Each call adds one more child to the flipper instead of replacing the existing content.
        // The flipper displays a single child at a time.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        mContentView.addView(view, lp);
    }

    @Override
    public void setContentView( int layoutResID) {
        // Inflating with a null parent drops the root layout params from the XML. The match-parent
        // params applied in setContentView(View) are used instead.
        final View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
    }

    public void setHeadVisibility( int visibility) {
        headLayout.setVisibility(visibility);
    }


    protected void startMonitoring() {
        // Only broadcasts whose action is FINISH_ALL reach this receiver.
        IntentFilter intentFilter = new IntentFilter(ACTION);
        registerReceiver(mFinishReceiver, intentFilter);
    }

    protected void stopMonitoring() {
        unregisterReceiver(mFinishReceiver);
    }

    public void finishAll() {
        // Every instance registered at that moment receives this broadcast and finishes, including
        // the sender.
        this.sendBroadcast(new Intent(ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration made in onCreate. A second unregister of the
        // same receiver throws IllegalArgumentException, so stopMonitoring must not also be called
        // earlier.
        stopMonitoring();
    }


    /**
     * 左面按钮点击
     */
    public void onLeftClick() {
    }

    /**
     * 右面按钮点击
     */
    public void onRightClick() {
    }

    /**
     * Called when the second right icon is tapped. It does nothing unless a subclass overrides it.
     */
    public void onRightClick2() {
    }

    /**
     * TextButton点击
     */
    public void onRightTitleClick() {
    }

    /**
     * Called when the second left text button is tapped.
     */
    public void onSecondLeftClick() {

    }

    /**
     * Called when the circular left image is tapped, which is separate from onLeftClick.
     */
    public void onLeftIconClick() {

    }


    /**
     * 布置右侧图标
     *
     * @param drawable
     */
    public void setRightIcon( Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    /**
     * 布置右侧图标
     *
     * @param resId
     */
    public void setRightIcon(final int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightIcon2( Drawable drawable) {
        rightIcon2.setImageDrawable(drawable);
        // The right text button is hidden because this icon takes its place.
        barRightBtn.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.VISIBLE);
    }

    public void setRightIcon2(final int resId) {
        rightIcon2.setImageResource(resId);
        barRightBtn.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.VISIBLE);
    }

    public void setRightTitle( CharSequence title) {
        // The text button takes the slot of the second right icon.
        rightIcon2.setVisibility(View.GONE);
        barRightBtn.setText(title);
        // Only null hides the button. An empty string still leaves it visible, showing no text.
        if (title != null) {
            barRightBtn.setVisibility(View.VISIBLE);
        } else {
            barRightBtn.setVisibility(View.GONE);
        }
    }

    public void setRightTitle( CharSequence title, int color) {
        setRightTitle(title);
        barRightBtn.setTextColor(color);
    }

    public String gettRightTitle() {
        return barRightBtn.getText().toString();
    }

    public TextView getRightBtn() {
        return barRightBtn;
    }

    /**
     * 设置左侧Title文字
     *
     * @param title CharSequence
     */
    public void setLeftTitle( CharSequence title) {
        leftBtn.setText(title);
        // A null or empty title hides the left icon. INVISIBLE keeps the icon's space in the bar,
        // unlike GONE.
        if (TextUtils.isEmpty(title)) {
            left_icon.setVisibility(View.INVISIBLE);
        } else {
            left_icon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置左侧Title文字
     * 颜色
     *
     * @param title CharSequence
     */
    public void setLeftTitle( CharSequence title, int rId) {
        // rId is a colour resource id, not a colour value. It is resolved here before the text is
        // set.
        leftBtn.setTextColor(getResources().getColor(rId));
        setLeftTitle(title);
    }


    /**
     * false uses INVISIBLE, so the bar layout does not shift.
     */
    public void setLeftIconShow(boolean visibilty) {
        if (visibilty) {
            left_icon.setVisibility(View.VISIBLE);
        } else {
            left_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取左侧Title文字
     *
     * @return CharSequence
     */
    public CharSequence getLeftTitle() {
        return this.leftBtn.getText();
    }

    public void setSecondLeftTile( CharSequence title) {
        bar_second_left_btn.setText(title);
        // The visibility rule matches setRightTitle: only null hides the button.
        if (title != null) {
            bar_second_left_btn.setVisibility(View.VISIBLE);
        } else {
            bar_second_left_btn.setVisibility(View.GONE);
        }
    }

    public void setLeftCircleImg(int resid, boolean isCircle) {
        left_img.setImageResource(resid);
        left_img.setVisibility(View.VISIBLE);
        // Only false switches on the default style. Passing true does not undo a default style set
        // by an earlier call.
        if (!isCircle) {
            left_img.setUseDefaultStyle(true);
            left_img.invalidate();
        }

    }

    public void setLeftIcn(int resid) {
        left_icon.setImageResource(resid);
        left_icon.setVisibility(View.VISIBLE);
    }

    public CircleImageView getLeftIcon() {
        return left_img;
    }

    @Override
    public void setTitle( CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setTitle(final int titleId) {
        // The string resource is resolved and passed on, so both overloads write to the custom bar
        // title rather than the window title.
        setTitle(getText(titleId));
    }

    /**
     * 初始化系统栏-目前只支持androidKiKat
     */
    private void initSystemBar(Activity activity) {
        // Below KitKat nothing happens and tintManager stays null, which setStatusbarBg checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
            tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            // The transparent tint is used only when setUserBarBackgroud(true) ran before
            // onCreate.
            if (userBarBackgroud) {
                tintManager.setStatusBarTintResource(R.color.bar_trans);
            } else {
                tintManager.setStatusBarTintResource(R.color.bar_tint);
            }

        }
    }

    public void goActivity(Class clazz, Bundle bundle) {
        Intent i = new Intent(this, clazz);
        i.putExtras(bundle);
        startActivity(i);
    }

    public void goActivity(Class clazz) {
        Intent i = new Intent(this, clazz);
        startActivity(i);
    }

    /**
     * 针对KitKat进行的处理
     *
     * @param activity
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR-ing sets both translucency flags, and AND-ing with the complement clears both. This
        // class only calls it with on set to true.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * textcolorid is a colour resource id. It is applied to the title and to the three text
     * buttons.
     */
    public void setBarTextcolor( int textcolorid) {
        title.setTextColor(getResources().getColor(textcolorid));
        leftBtn.setTextColor(getResources().getColor(textcolorid));
        bar_second_left_btn.setTextColor(getResources().getColor(textcolorid));
        barRightBtn.setTextColor(getResources().getColor(textcolorid));
    }


    /**
     * 展示actionBar上的遮罩层
     */
    public void showBarMask() {
        relBarMask.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏actionBar上的遮罩层
     */
    public void hideBarMask() {
        relBarMask.setVisibility(View.GONE);
    }

    /**
     * 设置actionBar上的遮罩层的颜色
     *
     * @param color
     */
    public void setBarMaskBg(int color) {
        relBarMask.setBackgroundColor(color);
    }

    /**
     * 设置ActionBar颜色
     *
     * @param colorid
     */
    public void setActionbarBg(int colorid) {
        // colorid is a resource id, either a colour or a drawable. The overload below takes a
        // Drawable object instead.
        headLayout.setBackgroundResource(colorid);
    }

    public void setActionbarBg(Drawable drawable) {
        headLayout.setBackground(drawable);
    }

    public void setStatusbarBg(int colorResId) {
        // colorResId is a color resource id; the null check covers devices below KitKat.
        if (tintManager != null)
            tintManager.setStatusBarTintResource(colorResId);
    }

    private FinishReceiver mFinishReceiver;
    public static final String ACTION = "FINISH_ALL";

    /**
     * Finishes its enclosing activity when it receives the FINISH_ALL action.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context,  Intent intent) {
            if (ACTION.equals(intent.getAction())) {
                finish();
            }
        }
    }
}
