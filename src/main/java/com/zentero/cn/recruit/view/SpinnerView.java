/*
 * A filter button that opens a list of strings in a 130dp-wide PopupWindow just below itself.
 * setData, setOnItemClickListener and setHanddleSpinnerView should be called before the first tap.
 * The checked flag stops the popup from being reopened while it is open, and the popup's dismiss
 * listener clears it. The selected position is stored here and passed to each adapter that setData
 * creates.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.adapter.FiltrateAdapter;
import com.zentero.cn.recruit.util.DensityUtils;

import java.util.List;

public class SpinnerView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout mLlFiltrate;
    private CheckBox mCbFiltrate;
    private boolean checked;

    private PopupWindow mWindow;
    private Context mContext;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private String Tag = "view";
    private FiltrateAdapter mAdapter;

    /**
     * This is called on every open. It must be set before the first tap, because onClick calls it
     * directly.
     */
    HanddleSpinnerView mHanddleSpinnerView;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView, or its findViewById calls return null.
        View.inflate(context, R.layout.v_spinner, this);
        mContext = context;
        initView();
        initEvent();
    }

    public void setHanddleSpinnerView(HanddleSpinnerView handdleSpinnerView) {
        this.mHanddleSpinnerView = handdleSpinnerView;
    }

    private void initEvent() {
        mLlFiltrate.setOnClickListener(this);
    }

    private void initView() {
        mLlFiltrate = (LinearLayout) findViewById(R.id.ll_filtrate);
        mCbFiltrate = (CheckBox) findViewById(R.id.cb_filtrate);
    }

    @Override
    public void onClick(View v) {
        if (v == mLlFiltrate) {
            Log.i(Tag, "mLlFiltrate   onClick()");
            // While checked is true, taps are ignored. It goes back to false only through
            // setChecked(false) in the popup's dismiss listener.
            if (!checked) {
                mHanddleSpinnerView.select();
                checked = true;
                showPopupWindow();
            }
        }
    }

    /***
     * popwindow显示数据
     */

    private void showPopupWindow() {

        Log.i(Tag, "showPopupWindow()");
        setChecked(true);

        // The popup is built once and reused. Later opens only refresh the adapter; the list keeps
        // the item listener it received on first open, and setData hands it each new adapter.
        if (null != mWindow) {
            mWindow.showAsDropDown(this);
            mAdapter.notifyDataSetChanged();
        } else {
            // 初始化弹出的对象和ListView对象
            View popView = View.inflate(mContext, R.layout.view_spinner_popwindow, null);
            mWindow = new PopupWindow(popView);
            mWindow.setContentView(popView);
            mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 130dp is converted to pixels; at density 2 this gives 260px.
            int w = DensityUtils.dp2px(mContext, 130f);
            mWindow.setWidth(w);
            // Focusable plus outside-touchable lets a touch outside the popup dismiss it, which
            // fires onDismiss and unchecks the button.
            mWindow.setFocusable(true);
            mWindow.setOutsideTouchable(true);

            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    Log.i(Tag, "onDismiss()");
                    setChecked(false);
                }
            });
            
            ListView listView = (ListView) popView.findViewById(R.id.lv_spinner);
            // This uses whatever adapter setData has created by the first open. If setData has not
            // run yet, the list gets no adapter.
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(mOnItemClickListener);

            mWindow.showAsDropDown(this);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Keeps the flag, the row's selected state and the checkbox in step.
     */
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        mLlFiltrate.setSelected(isChecked);
        mCbFiltrate.setChecked(isChecked);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface HanddleSpinnerView {
        void select();
    }

    public void setText(CharSequence text) {
        mCbFiltrate.setText(text);
    }

    public String getText() {
        return mCbFiltrate.getText().toString();
    }

    /**
     * Dismissing fires the listener registered at creation, which resets the checked state.
     */
    public void dismiss() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }

    public void setData(List<String> listPeriod) {
        // Each call builds a new adapter that starts with the current selectedPosition. If the
        // popup already exists, the new adapter replaces the old one in its list.
        mAdapter = new FiltrateAdapter(mContext, listPeriod, selectedPosition);
        if (mWindow != null) {
            ((ListView) mWindow.getContentView().findViewById(R.id.lv_spinner)).setAdapter(mAdapter);
        }
    }
    
    private int selectedPosition;
    
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * An existing adapter is updated right away. If there is none yet, setData passes this value
     * to the adapter it builds.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition=selectedPosition;
        if(mAdapter!= null){
            mAdapter.setSelectPostion(selectedPosition);
        }
    }

}
