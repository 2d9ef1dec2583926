/*
 * A movement method for TextViews with clickable spans that turns only short taps into clicks. On
 * a down event over a link it stores the event time. On the matching up event it clicks the first
 * span under the finger only if less than the long-press timeout has passed. All other touches go
 * to LinkMovementMethod.
 */
package com.zenverix.tgzw.ui.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Clicks a link on a short tap only: a press that lasts long enough to be a long press leaves the
 * link alone, so the view's long-click listener can act on it instead.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    /**
     * One instance is shared by every TextView that uses getInstance, so downTime holds only the
     * latest press on a link.
     */
    private static LinkMovementClickMethod sInstance;
    private long downTime;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only down and up events are examined here. Moves and cancels pass straight to the parent
        // class.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Converts touch coordinates to layout coordinates by removing padding and adding
            // scroll, so the character offset under the finger can be found.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                if (action == MotionEvent.ACTION_DOWN) {
                    downTime = event.getEventTime();
                } else if (event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout()) {
                    links[0].onClick(widget);
                }
                // An event over a link is consumed even when it does not click, so the parent
                // class never acts on it.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
