/*
 * Draws group headers over a RecyclerView and keeps the header of the first visible child pinned
 * at the top. A position starts a group when its header id is not NO_HEADER and differs from the
 * previous position's id. Each group start gets space above it equal to its header's height, and
 * onDrawOver paints the header into that space after the children are drawn. One header holder per
 * id is created on first use, cached in the map and re-measured to the list's inner width, so
 * getItemOffsets and onDrawOver read the same measured views.
 */
package com.zenverix.tgzw.ui.widget.indexBar.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the adapter's header above the first item of each header id, and keeps the current one
 * pinned at the top of the list until the next header pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter adapter;
    /**
     * One holder per header id, bound for the first position that asked for that id; nothing in
     * this class removes entries, so a header keeps that first content.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            // getHeader measures the header before returning, so the measured height here is
            // current even on the first layout pass.
            outRect.set(0, getHeader(parent, position).itemView.getMeasuredHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == StickyHeaderAdapter.NO_HEADER) {
                continue;
            }
            // The first child always draws its group's header, even mid-group, as the pinned one;
            // later children draw one only when they start a group.
            if (i != 0 && !hasHeader(position)) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            int height = header.getMeasuredHeight();
            int top = child.getTop() - height;
            if (i == 0) {
                // A group start scrolled partly above the top has its header held at 0 instead of
                // following the child upward.
                top = Math.max(0, top);
                // The next group's header pushes the pinned one up.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasHeader(nextPosition)
                            && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                        // Example: height 40 and the next group's child top at 100 put that
                        // group's header at 60..100; min(top, 100 - 80 = 20) moves the pinned
                        // header to 20..60, just above it.
                        top = Math.min(top, next.getTop() - height * 2);
                        break;
                    }
                }
            }
            c.save();
            // Headers are laid out from x 0 at the padded width, so the left padding is added
            // here.
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean hasHeader(int position) {
        long id = adapter.getHeaderId(position);
        if (id == StickyHeaderAdapter.NO_HEADER) return false;
        // With ids 5, 5, 7 at positions 0 to 2, position 1 has no header and position 2 has one.
        return position == 0 || adapter.getHeaderId(position - 1) != id;
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            if (holder.itemView.getLayoutParams() == null) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            headers.put(id, holder);
        }
        // Measured again whenever the list's width has changed (e.g. after a rotation).
        View header = holder.itemView;
        int width = Math.max(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), 0);
        // The height spec is UNSPECIFIED so the header takes its natural height; isLayoutRequested
        // also re-measures a header whose content asked for a new layout.
        if (header.getMeasuredWidth() != width || header.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return holder;
    }
}
