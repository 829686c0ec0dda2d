/*
 * Bottom popup menu for changing the head image. It is built once on the first show and reused
 * after that. While it shows, the host window is dimmed to half alpha, and the alpha goes back to
 * full when the popup closes. The camera and album buttons close the popup and then call the
 * MenuListener, so setListener must be called before the user can tap them.
 */
package com.zentero.cn.recruit.module.mycenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.util.WindowUtils;

public class ModifyHeadMenu implements View.OnClickListener {

    private Activity mContext;

    public ModifyHeadMenu(Activity context) {
        mContext = context;
    }

    private PopupWindow mPopupWindow;
    private View mHeadMenu;
    private MenuListener mListener;
    private View camera_btn;
    private View album_btn;
    private View system_image_btn;

    public void setListener(MenuListener listener) {
        mListener = listener;
    }


    public void show() {
        // Only the first call inflates the layout and wires the buttons. Later calls reuse the
        // same views and popup.
        if (mHeadMenu == null) {
            mHeadMenu = LayoutInflater.from(mContext).inflate(R.layout.layout_modify_head_menu, null);
            // The popup is full width and as tall as its content. The final true makes it
            // focusable. Together with the transparent background and outside touch, a tap outside
            // the popup closes it.
            mPopupWindow = new PopupWindow(mHeadMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mHeadMenu.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            camera_btn = mHeadMenu.findViewById(R.id.camera_btn);
            album_btn = mHeadMenu.findViewById(R.id.album_btn);
            system_image_btn = mHeadMenu.findViewById(R.id.system_image_btn);
            camera_btn.setOnClickListener(this);
            album_btn.setOnClickListener(this);
            system_image_btn.setOnClickListener(this);

            mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        }
        // A second show while the popup is visible does nothing, so the window is not dimmed
        // twice.
        if (!mPopupWindow.isShowing()) {
            // Dim the window behind the popup and restore it on dismiss
            final Window window = mContext.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.5f;
            window.setAttributes(params);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 1f;
                    window.setAttributes(params);
                }
            });
            // The y offset is measured up from the bottom edge. It is 0 without a navigation bar,
            // and with one it is the bar's height, which lifts the popup above the bar.
            int dialogBottomy = 0;
            if (WindowUtils.checkDeviceHasNavigationBar(mContext)) {
                dialogBottomy = WindowUtils.getBottomBarHeight(mContext);
            }
            mPopupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, dialogBottomy);
        }
    }


    @Override
    public void onClick(View v) {
        // Dismissing first runs the dismiss listener, which restores the window alpha before the
        // MenuListener callback runs.
        mPopupWindow.dismiss();
        if (v == camera_btn) {
            mListener.onCamera(mPopupWindow, v);
        } else if (v == album_btn) {
            mListener.onSelectAlbum(mPopupWindow, v);
        }
    }

    /**
     * Both callbacks receive the popup and the view that was tapped.
     */
    public interface MenuListener {
        public void onCamera(PopupWindow popupWindow, View v);

        public void onSelectAlbum(PopupWindow popupWindow, View v);
    }
}
