/*
 * Finds web addresses with the platform's WEB_URL pattern and wraps each match in a clickable
 * span, whose tap passes the matched text to the listener. The listener is read at tap time, so
 * setOnItemClick can be called before or after setUrlText.
 */
package com.zenverix.tgzw.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;

/**
 * A TextView whose web addresses are tappable: setUrlText marks every address in the text and a
 * tap on one reports it to the OnItemClickListener (it needs a movement method that clicks spans,
 * e.g. LinkMovementClickMethod).
 */
public class HttpTextView extends AppCompatTextView {
    private OnItemClickListener onItemClickListener;

    public HttpTextView(Context context) {
        super(context);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HttpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrlText(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Matching runs on the builder itself. Adding spans does not change its characters, so
        // match offsets stay valid while spans are added.
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            // Captured once per match. The text is passed exactly as matched, which may lack a
            // scheme.
            final String url = matcher.group();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(url);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String url);
    }
}
