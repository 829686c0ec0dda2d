/*
 * Shows a single-wheel picker popup anchored at the bottom of a dimmed activity, built on the
 * first show. Each scroll goes to SelectedListener immediately through onSelected, and OK adds
 * onConfirm, while Cancel and outside touches only close it. The list and starting index are read
 * when the wheel is first built, and refreshTow reapplies them to the existing wheel.
 */
package com.zentero.cn.recruit.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.PickerScrollview;

import java.util.ArrayList;
import java.util.List;

/** 选择器
 */
public class SinglePickerDialog implements View.OnClickListener {

    private List<Pickers> leveloneData = new ArrayList<>();
    private View pickerView;
    private PopupWindow mPopupWindow;

    private PickerScrollview levelonePicker;
    private View tvCancel;
    private View tvOk;

    private SelectedListener mListener;

    private Activity mContext;

    /**
     * Index applied when the wheel is built and again by each refreshTow.
     */
    private int lvloneSelected = 0;
    private Pickers lvloneSelectedPicker; //保留一级菜单当前选中的对象

    public SinglePickerDialog(Activity context){
        this.mContext = context;
    }

    public void setListener(SelectedListener listener){
        mListener = listener;
    }

    public void show(){
        // Built only on the first show; the list and index are applied only when the list is
        // non-empty, otherwise the wheel starts with no data.
        if (pickerView == null) {
            pickerView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_picker, null);
            mPopupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(android.R.color.transparent));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            tvCancel = pickerView.findViewById(R.id.tv_cancel);
            tvOk = pickerView.findViewById(R.id.tv_ok);

            levelonePicker = (PickerScrollview)pickerView.findViewById(R.id.levelone_picker_scrollview);

            if (leveloneData != null && leveloneData.size() > 0){
                levelonePicker.setData(leveloneData);
                levelonePicker.setSelected(lvloneSelected);
            }

            // Forwards every scroll straight away, so the listener also sees picks the user later
            // cancels.
            levelonePicker.setOnSelectListener(new PickerScrollview.onSelectListener(){
                @Override
                public void onSelect(Pickers pickers) {
                    if (mListener != null){
                        mListener.onSelected(pickers);
                    }
                }
            });
        }

        // These run on every show, outside the first-time block; each setOnClickListener call
        // replaces the previous one, so the listeners do not pile up.
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Guarded so a second call while open does not dim again; the dismiss listener set below
        // restores full opacity.
        if (!mPopupWindow.isShowing()){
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

            // Offset from the bottom edge equals the navigation bar height when one is present,
            // for example 126 px; otherwise 0.
            int dialogBottomy = 0;
            //判断是否有虚拟按键，若有则把虚拟按键的高度值加上
            if (WindowUtils.checkDeviceHasNavigationBar(mContext)) {
                dialogBottomy = WindowUtils.getBottomBarHeight(mContext);
            }
            mPopupWindow.showAtLocation(window.getDecorView(),
                    Gravity.BOTTOM, 0, dialogBottomy);
        }
    }

    public SinglePickerDialog.SelectedListener getmListener() {
        return mListener;
    }

    public void setmListener(SinglePickerDialog.SelectedListener mListener) {
        this.mListener = mListener;
    }

    public List<Pickers> getLeveloneData() {
        return leveloneData;
    }

    /**
     * Only stores the list: it reaches the wheel at the first show, or through refreshTow once the
     * wheel exists.
     */
    public void setLeveloneData(List<Pickers> leveloneData) {
        this.leveloneData = leveloneData;
    }

    public int getLvloneSelected() {
        return lvloneSelected;
    }

    public void setLvloneSelected(int lvloneSelected) {
        this.lvloneSelected = lvloneSelected;
    }

    public Pickers getLvloneSelectedPicker() {
        return lvloneSelectedPicker;
    }

    public void setLvloneSelectedPicker(Pickers lvloneSelectedPicker) {
        this.lvloneSelectedPicker = lvloneSelectedPicker;
    }

    /**
     * @Description: 刷新
     */
    public void refreshTow(){
        // Needs a prior show, since levelonePicker is null until then; an empty list leaves the
        // wheel unchanged.
        if (leveloneData != null && leveloneData.size() > 0){
            levelonePicker.setData(leveloneData);
            levelonePicker.setSelected(lvloneSelected);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the popup and restores opacity for both buttons; only OK then
        // notifies.
        mPopupWindow.dismiss();
        switch (v.getId()){
            case R.id.tv_ok:
                if (mListener != null){
                    mListener.onConfirm();
                }
                break;
        }
    }

    public static interface SelectedListener {
        public void onSelected(Pickers picker);
        public void onConfirm();
    }
}
