/*
 * Shows a bottom-anchored popup with two picker wheels over a dimmed activity. Each wheel's scroll
 * goes straight to a SelectedListener, and OK sends a confirm. The popup and both wheels are built
 * in the constructor through init, each wheel seeded with one blank entry, so the data setters and
 * refreshTow work before the first show. A new second-level list reaches its wheel only through
 * setLeveltwoDatas followed by refreshTow. show dims the window to half opacity, and any dismissal
 * restores it, whether by button or by outside touch.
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
import com.zentero.cn.recruit.view.SmallPickerScrollview;

import java.util.ArrayList;
import java.util.List;

public class MultilevelPickerDialog implements View.OnClickListener{

    private List<Pickers> leveloneData = new ArrayList<>();
    private List<Pickers> leveltwoDatas = new ArrayList<>();
    private View pickerView;
    private PopupWindow mPopupWindow;

    private SmallPickerScrollview levelonePicker;
    private SmallPickerScrollview leveltwoPicker;

    private View tvCancel;
    private View tvOk;

    private SelectedListener mListener;

    private Activity mContext;

    /**
     * Index the first wheel is set to when init builds it; since init runs from the constructor, a
     * later setLvloneSelected does not move the wheel.
     */
    private int lvloneSelected = 0;
    private Pickers lvloneSelectedPicker; //保留一级菜单当前选中的对象
    private Pickers lvltwoSelectedPicker;
    /**
     * Index reapplied to the second wheel each time refreshTow reloads it, so set it before
     * calling refreshTow.
     */
    private int lvltwoSelected = 0;

    /**
     * Builds the popup and both wheels right away, unlike the other pickers, which wait for show.
     */
    public MultilevelPickerDialog(Activity context){
        this.mContext = context;
        init();
    }

    private void init(){
         // Seeds each list with one blank entry, so the size checks below pass and each wheel
         // starts with a single empty row at index 0.
         leveloneData.add(new Pickers("",""));
        leveltwoDatas.add(new Pickers("",""));
        if (pickerView == null) {
            pickerView = LayoutInflater.from(mContext).inflate(R.layout.layout_twolevel_picker, null);
            // The final true makes the popup focusable, so it receives key events such as Back.
            mPopupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A non-null background, here transparent, lets the outside-touch setting dismiss the
            // popup on older platform versions.
            mPopupWindow.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(android.R.color.transparent));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            tvCancel = pickerView.findViewById(R.id.tv_cancel);
            tvOk = pickerView.findViewById(R.id.tv_ok);

            levelonePicker = (SmallPickerScrollview)pickerView.findViewById(R.id.levelone_picker_scrollview);
            leveltwoPicker = (SmallPickerScrollview)pickerView.findViewById(R.id.leveltwo_picker_scrollview);

            if (leveloneData != null && leveloneData.size() > 0){
                levelonePicker.setData(leveloneData);
                levelonePicker.setSelected(lvloneSelected);
            }

            if (leveltwoDatas != null && leveltwoDatas.size() > 0){
                leveltwoPicker.setData(leveltwoDatas);
                leveltwoPicker.setSelected(lvltwoSelected);
            }

            // Scrolls are forwarded at once rather than held until OK, so the listener sees every
            // change even if the user then cancels.
            levelonePicker.setOnSelectListener(new SmallPickerScrollview.onSelectListener(){
                @Override
                public void onSelect(Pickers pickers) {
                    if (mListener != null){
                        mListener.onLeveloneSelect(pickers);
                    }
                }
            });
            leveltwoPicker.setOnSelectListener(new SmallPickerScrollview.onSelectListener(){
                @Override
                public void onSelect(Pickers pickers) {
                    if (mListener != null){
                        mListener.onLeveltwoSelect(pickers);
                    }
                }
            });
        }

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    }

    public void setListener(SelectedListener listener){
        mListener = listener;
    }

    public void show(){
        // Skips everything while already showing, so repeated calls neither dim the window twice
        // nor re-show the popup.
        if (!mPopupWindow.isShowing()){
            final Window window = mContext.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the whole activity behind the popup; the dismiss listener below is the only
            // place that sets the alpha back to 1.
            params.alpha = 0.5f;
            window.setAttributes(params);

            // Replaced on every show, so only one restore listener is attached; it fires for both
            // buttons and for outside touches alike.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 1f;
                    window.setAttributes(params);
                }

            });

            // Offset up from the bottom edge: with a navigation bar of 126 px the popup sits 126
            // px higher so the bar does not cover it; without one it is 0.
            int dialogBottomy = 0;
            //判断是否有虚拟按键，若有则把虚拟按键的高度值加上
            if (WindowUtils.checkDeviceHasNavigationBar(mContext)) {
                dialogBottomy = WindowUtils.getBottomBarHeight(mContext);
            }
            mPopupWindow.showAtLocation(window.getDecorView(),
                    Gravity.BOTTOM, 0, dialogBottomy);
        }
    }

    /**
     * @Description: 刷新
     */
    public void refreshTow(){
        // Pushes leveltwoDatas to the second wheel and reselects lvltwoSelected; an empty list
        // leaves the wheel as it was.
        if (leveltwoDatas != null && leveltwoDatas.size() > 0){
            leveltwoPicker.setData(leveltwoDatas);
            leveltwoPicker.setSelected(lvltwoSelected);
        }
    }

    public MultilevelPickerDialog.SelectedListener getmListener() {
        return mListener;
    }

    public void setmListener(MultilevelPickerDialog.SelectedListener mListener) {
        this.mListener = mListener;
    }

    public List<Pickers> getLeveloneData() {
        return leveloneData;
    }

    /**
     * Unlike setLeveltwoDatas, this hands the new list to the first wheel immediately.
     */
    public void setLeveloneData(List<Pickers> leveloneData) {
        this.leveloneData = leveloneData;
        levelonePicker.setData(leveloneData);
    }

    public List<Pickers> getLeveltwoDatas() {
        return leveltwoDatas;
    }

    /**
     * Only stores the list; call refreshTow afterwards to make the second wheel show it.
     */
    public void setLeveltwoDatas(List<Pickers> leveltwoDatas) {
        this.leveltwoDatas = leveltwoDatas;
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

    public void setLvltwoSelectedPicker(Pickers lvltwoSelectedPicker) {
        this.lvltwoSelectedPicker = lvltwoSelectedPicker;
    }

    public Pickers getLvltwoSelectedPicker() {
        return lvltwoSelectedPicker;
    }

    public int getLvltwoSelected() {
        return lvltwoSelected;
    }

    public void setLvltwoSelected(int lvltwoSelected) {
        this.lvltwoSelected = lvltwoSelected;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the popup for both buttons and runs the restore-opacity
        // listener; only OK then notifies, while Cancel falls to default.
        mPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_ok:
                if (mListener != null){
                    mListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     *
     * @Description: 确定事件
     */
    public interface BtnListener {
        public void onOk();
    }

    public interface SelectedListener {
        public void onLeveloneSelect(Pickers picker);
        public void onLeveltwoSelect(Pickers picker);
        public void onConfirm();
    }
}
