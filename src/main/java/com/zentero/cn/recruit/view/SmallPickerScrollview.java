/*
 * Picker scroll view that differs from PickerScrollview only in the text size it hands to the
 * superclass constructor, the small_picker_text_size dimension.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zentero.cn.recruit.R;

/**
 * PickerScrollview with smaller text, for two columns side by side.
 */
public class SmallPickerScrollview extends PickerScrollview {

    public SmallPickerScrollview(Context context, AttributeSet attrs) {
        super(context, attrs, R.dimen.small_picker_text_size);
    }
}
