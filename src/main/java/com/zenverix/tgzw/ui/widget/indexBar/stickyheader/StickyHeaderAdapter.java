/*
 * Contract an adapter implements to get sticky headers: it gives a header id for each adapter
 * position, and it creates and binds a header view holder of type T.
 */
package com.zenverix.tgzw.ui.widget.indexBar.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * StickyHeaderAdapter
 * 将Adapter设计成暴露Key值和UI的接口，实现了这些接口的Adapter都可以得到StickyHeader的功能
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long NO_HEADER = -1L;

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);
}
