// Stand-in for BadgeView 1.1.x (q.rorbin.badgeview.QBadgeView): a red badge drawn over a target view,
// showing a number (over 99: "99+"), a plain dot for -1, and nothing for 0.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Draws the badge itself in onDraw, sized from the text and padding and placed by Gravity inside a
 * frame that bindTarget puts in the target's place. Fill and text colours are fixed here, and
 * unlike the BadgeView library this stub has no drag-to-dismiss, stroke or hide animation.
 */
public class QBadgeView extends View {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect badgeRect = new Rect();
    private final RectF drawRect = new RectF();
    private View target;
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float padding;
    private final int gravityOffset;

    public QBadgeView(Context context) {
        super(context);
        badgePaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(toPx(TypedValue.COMPLEX_UNIT_SP, 11));
        padding = toPx(TypedValue.COMPLEX_UNIT_DIP, 5);
        gravityOffset = (int) toPx(TypedValue.COMPLEX_UNIT_DIP, 1);
    }

    /**
     * Puts this badge over target: the target is wrapped, in its place and with its layout
     * parameters, in a frame that holds the target and the badge. Binding again moves the badge.
     */
    public QBadgeView bindTarget(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = target.getParent();
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            container = new BadgeContainer(getContext());
            group.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            throw new IllegalStateException("The badge target must have a parent ViewGroup");
        }
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.target = target;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? toPx(TypedValue.COMPLEX_UNIT_SP, size) : size);
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? toPx(TypedValue.COMPLEX_UNIT_DIP, padding) : padding;
        invalidate();
        return this;
    }

    /**
     * number > 0 shows the number, -1 a dot without text, 0 hides the badge.
     */
    public QBadgeView setBadgeNumber(int number) {
        this.badgeNumber = number;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    private String getBadgeText() {
        if (badgeNumber > 99) {
            return "99+";
        }
        return badgeNumber > 0 ? String.valueOf(badgeNumber) : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null || badgeNumber == 0 || badgeNumber < -1) {
            return;
        }
        String text = getBadgeText();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height;
        int width;
        if (text.isEmpty()) {
            height = (int) (padding * 2);
            width = height;
        } else {
            height = (int) (metrics.descent - metrics.ascent + padding);
            width = Math.max(height, (int) (textPaint.measureText(text) + padding * 2));
        }
        Gravity.apply(badgeGravity, width, height, new Rect(0, 0, getWidth(), getHeight()),
                gravityOffset, gravityOffset, badgeRect, getLayoutDirection());
        drawRect.set(badgeRect);
        canvas.drawRoundRect(drawRect, height / 2f, height / 2f, badgePaint);
        if (!text.isEmpty()) {
            float baseline = drawRect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, drawRect.centerX(), baseline, textPaint);
        }
    }

    private float toPx(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /**
     * The frame that takes the target's place and holds it and its badge.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
