/*
 * Plays a video page in a WebView whose address and title arrive as Intent extras, and handles the
 * page's own full-screen video requests. onCreate sets up the WebView and then loads the address,
 * and links tapped in the page are handed to other apps instead of loading here. When the page
 * asks for full screen, the video view is wrapped in a black touch-absorbing frame laid over the
 * whole window in landscape. The back key or the page's exit request removes that frame and
 * returns to portrait. The field customView is shared by these paths: it is non-null only while
 * such a full-screen view is shown.
 */
package com.zentero.cn.recruit.module.company;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;

import roboguice.inject.InjectView;

public class VideoViewActivity extends RoboForActionBarActivity implements View.OnClickListener {
    private static final String TAG = "MessageDetailActivity";
    public static final String VIDEO_CONTENT = "msgcontent";
    public static final String VIDEO_TITLE = "videotitle";
    private Context context;
    private String content;

    @InjectView(R.id.wb_msg_detail)
    private WebView mWbMsgDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complex_message_detail);
        context = this;
        setLeftTitle("返回");
        // The WebView is configured before refreshMsg loads the address, so settings and clients
        // apply to the first page.
        initWebView();
        Intent intent = getIntent();
        content = intent.getStringExtra(VIDEO_CONTENT);
        String title = intent.getStringExtra(VIDEO_TITLE);

        setTitle(title);

        refreshMsg();

    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown to release its resources with
        // the activity.
        mWbMsgDetail.destroy();
        super.onDestroy();
    }

    private void refreshMsg() {
        // A missing or empty extra loads nothing and leaves the view blank.
        if (!TextUtils.isEmpty(content)) {
            mWbMsgDetail.loadUrl(content);
            Log.d(TAG, "refreshMsg: " + content);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void initWebView() {
        mWbMsgDetail.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWbMsgDetail.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        WebChromeClient client = new WebChromeClient();
        WebSettings webSettings = mWbMsgDetail.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setSupportZoom(true); // 设置可以缩放网页
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置加载模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小

        mWbMsgDetail.setWebChromeClient(client);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // A link that no installed app can open is left alone.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

                return true;
            }
        };
        mWbMsgDetail.setWebViewClient(webViewClient);
        // This client replaces the plain one set above and routes the page's full-screen enter and
        // exit requests into showCustomView and hideCustomView.
        mWbMsgDetail.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // The loading view is an empty full-size frame.
                FrameLayout frameLayout = new FrameLayout(VideoViewActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view,
                                         CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

    }

    //****************视频播放全屏处理******************

    /**
     * 视频播放全屏
     **/
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // 如果已有全屏视图，立即通知隐藏新视图
        if (customView != null) {
            // Only one full-screen view is kept, so a second request is refused at once through
            // its own callback.
            callback.onCustomViewHidden();
            return;
        }
        VideoViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        VideoViewActivity.this.getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) VideoViewActivity.this.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(VideoViewActivity.this);
        // The same shared MATCH_PARENT params are used for both the video inside the holder and
        // the holder inside the decor view.
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        customView = view;
        setStatusBarVisibility(false);
        // The callback is kept so hideCustomView can tell the WebView when the full-screen view is
        // gone.
        customViewCallback = callback;
    }

    // 视频全屏参数
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Set together with fullscreenContainer and customViewCallback in showCustomView and cleared
     * in hideCustomView; onKeyUp checks it to choose between leaving full screen and page
     * navigation.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {
        if (customView != null) {
            setStatusBarVisibility(true);
            // Orientation is set to portrait on exit whatever it was before entering full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            // This runs after the container is removed so the WebView can put the video back
            // inline.
            customViewCallback.onCustomViewHidden();
            mWbMsgDetail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 全屏容器界面
     */

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Every touch is consumed so none reaches the WebView lying under the full-screen
            // frame.
            return true;
        }

    }

    /**
     * 设置状态栏显示或隐藏
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // FLAG_FULLSCREEN is the mask, so visible passes 0 to clear it and hides nothing, while
        // false sets it and hides the status bar.
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first leaves full screen, then steps back in the WebView history, and only
            // finishes the activity when there is no history; in all three cases the key is
            // consumed.
            case KeyEvent.KEYCODE_BACK: {
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (mWbMsgDetail.canGoBack()) {
                        mWbMsgDetail.goBack();
                    } else {
                        finish();
                    }

                }
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
