/*
 * Builds two equal-width text choices in code and tracks the selected one, which it marks by text
 * colour. The constructor selects the first choice, so getGender always has a selection. Taps and
 * setGender both go through select, which sets the colour of both choices.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentero.cn.recruit.R;

/**
 * Two-choice gender selector ("男" / "女"); a tap selects one and clears the other.
 */
public class GenderSelectorView extends LinearLayout implements View.OnClickListener {
    private TextView tvMale;
    private TextView tvFemale;
    private TextView selected;

    public GenderSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        tvMale = addChoice("男");
        tvFemale = addChoice("女");
        select(tvMale);
    }

    private TextView addChoice(String text) {
        TextView choice = new TextView(getContext());
        choice.setText(text);
        choice.setGravity(Gravity.CENTER);
        choice.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly between the two choices.
        addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return choice;
    }

    private void select(TextView choice) {
        selected = choice;
        int selectedColor = getResources().getColor(R.color.gender_selected);
        int normalColor = getResources().getColor(R.color.gender_normal);
        tvMale.setTextColor(choice == tvMale ? selectedColor : normalColor);
        tvFemale.setTextColor(choice == tvFemale ? selectedColor : normalColor);
    }

    /** The selected choice's text, "男" or "女". */
    public String getGender() {
        return selected.getText().toString();
    }

    /** Selects "女" for that text, else "男". */
    public void setGender(String gender) {
        // Any other text, null included, selects the first choice: setGender("x") leaves "男"
        // selected.
        select(tvFemale.getText().toString().equals(gender) ? tvFemale : tvMale);
    }

    @Override
    public void onClick(View v) {
        // Only the two choices carry this listener, so the cast always succeeds.
        select((TextView) v);
    }
}
