/*
 * Picker scroll view that differs from PickerScrollview only in the text size it hands to the
 * superclass constructor, the smaller_picker_text_size dimension.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zentero.cn.recruit.R;

/**
 * PickerScrollview with still smaller text, for three columns side by side.
 */
public class SmallerPickerScrollview extends PickerScrollview {

    public SmallerPickerScrollview(Context context, AttributeSet attrs) {
        super(context, attrs, R.dimen.smaller_picker_text_size);
    }
}
