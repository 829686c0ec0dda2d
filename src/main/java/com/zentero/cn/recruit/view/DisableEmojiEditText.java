/*
 * Puts an InputFilter that strips emoji after any filters the EditText already has, so typed,
 * pasted and set text all pass through it. The filter walks the inserted range one code point at a
 * time and drops those in the emoji ranges. It returns the rest only when something was removed.
 */
package com.zentero.cn.recruit.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * EditText that drops emoji from typed and pasted text. The filters set in XML (e.g. maxLength)
 * stay in force.
 */
public class DisableEmojiEditText extends EditText {

    public DisableEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] filters = getFilters();
        // Copying into a longer array keeps the existing filters and puts this one last.
        InputFilter[] withEmoji = Arrays.copyOf(filters, filters.length + 1);
        withEmoji[filters.length] = new EmojiFilter();
        setFilters(withEmoji);
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // emoticons, pictographs, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols, dingbats
                || codePoint == 0xFE0F || codePoint == 0x200D;  // emoji presentation, joiner
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            for (int i = start; i < end; ) {
                // codePointAt joins a surrogate pair into one code point, so an emoji outside the
                // BMP is tested whole, and charCount moves i on by 2 for it.
                int codePoint = Character.codePointAt(source, i);
                if (isEmoji(codePoint)) {
                    dropped = true;
                } else {
                    kept.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            // null keeps the source as it is
            return dropped ? kept.toString() : null;
        }
    }
}
