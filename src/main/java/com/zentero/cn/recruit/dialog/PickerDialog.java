/*
 * Shows a bottom-anchored picker popup over a dimmed activity, either as one wheel in COMMON mode
 * or as year and month wheels otherwise. Nothing is built until the first show, which reads mode,
 * the stored lists and the defaults once to lay out the wheels; later changes to them do not
 * rebuild the view. Scrolls are only recorded, then handed to SelectedListener or
 * DateSelectedListener with a confirm when OK is pressed. Call setMode before setDatas, and both
 * before the first show, because setDatas routes the list by the mode current at the call.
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
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.PickerScrollview;

import java.util.ArrayList;
import java.util.List;

/** 选择器
 */
public class PickerDialog implements View.OnClickListener {
    /**
     * Values for mode: COMMON shows the single wheel, and any other value takes the year/month
     * branch in show.
     */
    public final static int COMMON = 1;
    public final static int DATE_YM = 2;

    private List<Pickers> datas = new ArrayList<>();
    private List<Pickers> months = new ArrayList<>();
    private List<Pickers> years = new ArrayList<>();
    private View pickerView;
    private PopupWindow mPopupWindow;

    private PickerScrollview pickerScrollview;
    private PickerScrollview yearPicker;
    private PickerScrollview monthPicker;
    private View layoutYearmonth;

    private View tvCancel;
    private View tvOk;

    private SelectedListener mListener;
    private DateSelectedListener mDateListener;

    /**
     * Indexes applied to the year and month wheels at first show; the year index is used only when
     * it falls within the years list.
     */
    private int defaultSelectedYear = 0;
    private int defaultSelectedMonth = 0;

    private Activity mContext;

    private int mode = COMMON;  //1.常用模式，2.日期年月模式

    /**
     * Index for the single wheel, applied at first show only when within datas; a pending
     * selectedOneLvlDefPicker then overrides it.
     */
    private int defaultSelected = 0;

    /**
     * Held when setOneLvlDefaultSelected runs before the wheel exists, then applied by its shown
     * text at first show.
     */
    private Pickers selectedOneLvlDefPicker;

    /**
     * What the wheels were last scrolled to, handed to the listeners only on OK, so a cancelled
     * scroll changes nothing; null once handed on.
     */
    private Pickers scrolled, scrolledYear, scrolledMonth;

    public PickerDialog(Activity context){
        this.mContext = context;
    }

    public void setListener(SelectedListener listener){
        mListener = listener;
    }

    public void show(){
        // First call only: inflates and configures everything; later calls just reopen the same
        // popup with whatever the wheels already hold.
        if (pickerView == null) {
            pickerView = LayoutInflater.from(mContext).inflate(R.layout.layout_picker, null);
            mPopupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(android.R.color.transparent));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            tvCancel = pickerView.findViewById(R.id.tv_cancel);
            tvOk = pickerView.findViewById(R.id.tv_ok);

            pickerScrollview = (PickerScrollview)pickerView.findViewById(R.id.picker_scrollview);
            layoutYearmonth = pickerView.findViewById(R.id.ll_datepicker);

            if (mode == COMMON){
                pickerScrollview.setOnSelectListener(new PickerScrollview.onSelectListener(){
                    @Override
                    public void onSelect(Pickers pickers) {
                        scrolled = pickers;
                    }
                });

                pickerScrollview.setData(datas);
                // Bounds check: with 5 items, a defaultSelected of 5 or more is ignored and the
                // wheel keeps its own starting row.
                if (datas.size() > 0 && defaultSelected < datas.size()) {
                    pickerScrollview.setSelected(defaultSelected);
                }

                // Applied after the index, so a default given by content wins over
                // defaultSelected.
                if (selectedOneLvlDefPicker != null){
                    pickerScrollview.setSelected(selectedOneLvlDefPicker.getShowConetnt());
                }
            } else {
                yearPicker = (PickerScrollview)pickerView.findViewById(R.id.year_picker_scrollview);
                monthPicker= (PickerScrollview)pickerView.findViewById(R.id.month_picker_scrollview);
                // Date mode swaps the visible container: the year/month layout appears and the
                // single wheel is removed from the layout.
                layoutYearmonth.setVisibility(View.VISIBLE);
                pickerScrollview.setVisibility(View.GONE);

                // Fills months with twelve entries built from the numbers 1 to 12, each passed
                // through DateUtils.frontCompWithZore with width 2.
                getMonthData();
                monthPicker.setData(months);
                monthPicker.setSelected(defaultSelectedMonth);
                yearPicker.setData(years);
                if (years.size() > 0 && defaultSelectedYear < years.size()){
                    yearPicker.setSelected(defaultSelectedYear);
                }
                yearPicker.setOnSelectListener(new PickerScrollview.onSelectListener(){
                    @Override
                    public void onSelect(Pickers pickers) {
                        scrolledYear = pickers;
                    }
                });
                monthPicker.setOnSelectListener(new PickerScrollview.onSelectListener(){
                    @Override
                    public void onSelect(Pickers pickers) {
                        scrolledMonth = pickers;
                    }
                });
            }

            tvCancel.setOnClickListener(this);
            tvOk.setOnClickListener(this);

            mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        }

        // Guarded so a second call while open does not dim again; full opacity returns only
        // through the dismiss listener set here.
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

            // Offset from the bottom edge equals the navigation bar height when one is present, so
            // a 126 px bar lifts the popup 126 px; otherwise it sits on the edge.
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
     * Appends to months rather than replacing it, so it relies on running once, inside the
     * first-show block.
     */
    private void getMonthData(){
        for (int i = 0; i < 12; i++) {
            months.add(new Pickers(DateUtils.frontCompWithZore(i + 1, 2)));
        }
    }

    /**
     * Routes by the current mode: in COMMON the list feeds the single wheel, otherwise it becomes
     * the year list, the same as setYears.
     */
    public void setDatas(List<Pickers> datas) {
        if (mode == COMMON){
            this.datas = datas;
        } else {
            this.years = datas;
        }
    }


    public void setYears(List<Pickers> years) {
        this.years = years;
    }

    /**
     * Reads the single wheel directly rather than the scrolled value, and returns a blank Pickers
     * instead of null before the first show or when the wheel has no selection.
     */
    public Pickers getSelected(){
        Pickers selectp = null;
        if (pickerScrollview != null){
            selectp = pickerScrollview.getSelected();
        }
        if (selectp == null){
            selectp = new Pickers("","");
        }
        return selectp;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Takes effect only before the first show, since show lays out the wheels for the mode just
     * once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDefaultSelectedYear(int defaultSelectedYear) {
        this.defaultSelectedYear = defaultSelectedYear;
    }

    public void setDefaultSelectedMonth(int defaultSelectedMonth) {
        this.defaultSelectedMonth = defaultSelectedMonth;
    }

    public void setDefaultSelected(int defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    /**
     * Selects by shown text at once when the wheel exists; otherwise it stores the pick for the
     * first show to apply.
     */
    public void setOneLvlDefaultSelected(Pickers pickers){
        if (pickerScrollview != null){
            pickerScrollview.setSelected(pickers.getShowConetnt());
        } else {
            selectedOneLvlDefPicker = pickers;
        }
    }

    @Override
    public void onClick(View v) {
        // OK hands the scrolled values, then the confirm, to both listeners that are set; Cancel
        // only dismisses.
        mPopupWindow.dismiss();
        switch (v.getId()){
            case R.id.tv_ok:
                if (mListener != null){
                    if (scrolled != null){
                        mListener.onSelect(scrolled);
                    }
                    mListener.onConfirm();
                }
                if (mDateListener != null){
                    if (scrolledYear != null){
                        mDateListener.onSelectYear(scrolledYear);
                    }
                    if (scrolledMonth != null){
                        mDateListener.onSelectMonth(scrolledMonth);
                    }
                    mDateListener.onConfirm();
                }
                scrolled = scrolledYear = scrolledMonth = null;
                break;
        }
    }

    /**
     *@Description: 确定事件
     */
    public static interface BtnListener {
        public void onOk();
    }

    /**
     * onSelect arrives only if the wheel was scrolled since the last OK; onConfirm follows on
     * every OK.
     */
    public static interface SelectedListener {
        public void onSelect(Pickers picker);
        public void onConfirm();
    }

    /**
     * Used by the year/month mode: onSelectYear and onSelectMonth arrive only for wheels actually
     * scrolled, and onConfirm follows on every OK.
     */
    public static interface DateSelectedListener {
        public void onSelectYear(Pickers picker);
        public void onSelectMonth(Pickers picker);
        public void onConfirm();
    }

    public void setmDateListener(DateSelectedListener mDateListener) {
        this.mDateListener = mDateListener;
    }
}
