// Stand-in for BRVAH 3.x (com.chad.library.adapter.base): item click callback of BaseQuickAdapter.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    /**
     * position is the index in the adapter's data (header rows not counted).
     */
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
