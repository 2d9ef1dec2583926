/*
 * Draws the 27 letters of CHARS in equal rows inside the vertical padding and keeps the touched
 * row in selected, which both onDraw and onTouchEvent use. When the touched row changes, both
 * listener methods receive that letter. Lift or cancel clears selected and sends only
 * onCharIndexSelected(null).
 */
package com.zenverix.tgzw.ui.widget.indexBar.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z and '#' bar. Touching or dragging over a letter reports it once per change;
 * lifting the finger reports a null selection.
 */
public class CharIndexView extends View {
    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener listener;
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the inner height: 540 px gives 20 px per row.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / CHARS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative, so subtracting top and bottom from the row height and halving puts
        // the baseline where the glyph sits centred in its row.
        float offset = (itemHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < CHARS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#366cb3") : Color.parseColor("#666666"));
            canvas.drawText(String.valueOf(CHARS[i]), x, getPaddingTop() + itemHeight * i + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // selected is -1 when a touch starts, so ACTION_DOWN reports a letter even without
                // movement.
                int index = indexAt(event.getY());
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onCharIndexChanged(CHARS[index]);
                        listener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset to -1 so the next touch on the same letter reports it again.
                selected = -1;
                if (listener != null) {
                    listener.onCharIndexSelected(null);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int indexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height can be 0; row 0 is returned instead of dividing by zero.
        if (height <= 0) return 0;
        // With 540 px of inner height and no padding, y = 100 gives 100 × 27 / 540 = 5, the letter
        // F. Touches above or below the bar are clamped to A or #.
        int index = (int) ((y - getPaddingTop()) * CHARS.length / height);
        return Math.max(0, Math.min(CHARS.length - 1, index));
    }

    public interface OnCharIndexChangedListener {
        /**
         * The letter now under the finger.
         */
        void onCharIndexChanged(char charIndex);

        /**
         * The letter to show big while touching, or null when the touch ends.
         */
        void onCharIndexSelected(String charIndex);
    }
}
