// Stand-in for the support library's android.support.v7.widget.LinearLayoutManager, which
// material-dialogs 0.9.6.0 makes for its list dialogs: lays the items out top to bottom, full width,
// and scrolls them vertically (androidx's own LinearLayoutManager cannot stand under the support
// LayoutManager type the library expects).
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private int scrollOffset;
    private int contentHeight;
    private int pendingPosition = -1;

    /**
     * The context is ignored; unlike the library's class, there is no orientation here, only
     * vertical.
     */
    public LinearLayoutManager(Context context) {
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new androidx.recyclerview.widget.RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(Recycler recycler, State state) {
        fill(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
        int old = scrollOffset;
        scrollOffset = clamp(scrollOffset + dy);
        fill(recycler, state);
        return scrollOffset - old;
    }

    @Override
    public void scrollToPosition(int position) {
        // The item's top is put at the top, clamped; the library scrolls only as far as makes it
        // visible.
        pendingPosition = position;
        requestLayout();
    }

    /**
     * Measures every item, and keeps (lays out) those inside the visible height.
     */
    private void fill(Recycler recycler, State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int y = 0;
        int[] tops = new int[count];
        // Binds and measures every item on each layout and scroll, unlike the library, which binds
        // only visible ones.
        for (int i = 0; i < count; i++) {
            tops[i] = y;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int height = getDecoratedMeasuredHeight(view);
            int top = getPaddingTop() + y - scrollOffset;
            if (visible <= 0 || (top < getPaddingTop() + visible && top + height > getPaddingTop())) {
                layoutDecoratedWithMargins(view, getPaddingLeft(), top,
                        getPaddingLeft() + getDecoratedMeasuredWidth(view), top + height);
            } else {
                removeAndRecycleView(view, recycler);
            }
            y += height;
        }
        contentHeight = y;
        if (pendingPosition >= 0 && pendingPosition < count) {
            int target = clamp(tops[pendingPosition]);
            pendingPosition = -1;
            if (target != scrollOffset) {
                scrollOffset = target;
                fill(recycler, state);
            }
        }
    }

    private int clamp(int offset) {
        int max = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        return Math.max(0, Math.min(offset, max));
    }
}
