/*
 * A custom view that draws a list of Pickers as a five-row wheel and turns vertical drags into
 * selection changes. onTouchEvent adds the drag to mMoveLen and moves mCurrentSelected each time
 * the drag passes half a row. onDraw places the rows around the centre, offset by mMoveLen.
 * Release snaps the offset back to 0 before it tells the listener.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The selected entry sits in the middle, its neighbours above and below.
 * Dragging moves the selection one entry per item height; on release the entry in the middle is
 * reported to the onSelectListener. setData and setSelected do not report.
 */
public class PickerScrollview extends View {
    /** Entries drawn above and below the selected one. */
    private static final int SIDE_COUNT = 2;

    private List<Pickers> mDataList = new ArrayList<>();
    /**
     * Index in mDataList of the middle entry. The touch loops and setSelected keep it inside the
     * list, and setData resets it to 0.
     */
    private int mCurrentSelected;
    private Paint mPaint;
    private float mTextSize;
    private float mItemHeight;
    private int mSelectedColor;
    private int mNormalColor;

    private float mLastDownY;
    /** Drag offset of the entries from their resting place; 0 when not dragging. */
    private float mMoveLen;
    private onSelectListener mSelectListener;

    public PickerScrollview(Context context, AttributeSet attrs) {
        this(context, attrs, R.dimen.picker_text_size);
    }

    /**
     * For the smaller pickers, which differ only in text size.
     */
    protected PickerScrollview(Context context, AttributeSet attrs, int textSizeRes) {
        super(context, attrs);
        mTextSize = getResources().getDimension(textSizeRes);
        // Each row is twice the text size: a 16px text gives 32px rows, so 160px for the five rows
        // that onMeasure asks for.
        mItemHeight = mTextSize * 2;
        mSelectedColor = getResources().getColor(R.color.picker_text_selected);
        mNormalColor = getResources().getColor(R.color.picker_text_normal);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas;
        // Resetting the selection and any drag stops an old index from pointing past a shorter new
        // list.
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * An index outside the data is ignored.
     */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    /**
     * Selects the first entry whose shown text equals the given text; no match changes nothing.
     */
    public void setSelected(String showContent) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getShowConetnt().equals(showContent)) {
                setSelected(i);
                return;
            }
        }
    }

    /**
     * null when there is no data.
     */
    public Pickers getSelected() {
        if (mDataList.isEmpty()) {
            return null;
        }
        return mDataList.get(mCurrentSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows' height (SIDE_COUNT above, the selected row, SIDE_COUNT below);
        // resolveSize lets an exact or smaller parent size win.
        int height = resolveSize((int) (mItemHeight * (SIDE_COUNT * 2 + 1)), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Draws only the selected entry and SIDE_COUNT entries on each side. Rows past either end
        // of the list are skipped, so the first entry has empty space above it.
        for (int i = -SIDE_COUNT; i <= SIDE_COUNT; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mMoveLen;
            // Entries shrink with their distance from the middle.
            float scale = 1 - Math.min(Math.abs(y - centerY) / mItemHeight, SIDE_COUNT) * 0.15f;
            // With rows 32px apart, a row at rest one row from the centre gets scale 0.85 and one
            // two rows away gets 0.7; farther rows also get 0.7.
            mPaint.setTextSize(mTextSize * scale);
            mPaint.setColor(i == 0 ? mSelectedColor : mNormalColor);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent centres the glyphs on y instead of
            // resting them on it.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(index).getShowConetnt(), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the change since the last event, so mMoveLen holds the total drag not
                // yet turned into selection steps.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down brings the previous entry to the middle, dragging up the next.
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    // Each step takes one row off the offset: a 40px drag down with 32px rows
                    // selects the previous entry and leaves mMoveLen at 8.
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                // At the last entry, as at the first one in the loop above, no step happens and
                // the offset keeps growing, so the rows follow the finger until release snaps them
                // back.
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // The listener hears every release, even when the selection did not change.
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the MOVE and
        // UP events that follow.
        return true;
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
