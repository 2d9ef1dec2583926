/*
 * Highlights keyword matches by searching lower-cased copies of both strings and putting a colour
 * span over each hit in the original text.
 */
package com.zenverix.tgzw.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A TextView that shows a text with every occurrence of a keyword (any case) highlighted.
 */
public class KeywordTextView extends AppCompatTextView {
    private static final int KEYWORD_COLOR = Color.parseColor("#277EF0");

    public KeywordTextView(Context context) {
        super(context);
    }

    public KeywordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeywordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeywordText(String keyword, String text) {
        // A null text or an empty keyword shows the text unchanged. An empty keyword would
        // otherwise match at every index and never advance.
        if (text == null || TextUtils.isEmpty(keyword)) {
            setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int index = lowerText.indexOf(lowerKeyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each hit, so matches never overlap: "aaa" with
            // keyword "aa" highlights only the first two letters.
            index = lowerText.indexOf(lowerKeyword, index + keyword.length());
        }
        setText(spannable);
    }
}
