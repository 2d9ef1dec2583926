// Stand-in for BRVAH 3.x (com.chad.library.adapter.base): draws one view type of a BaseNodeAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseNodeProvider {
    private BaseNodeAdapter adapter;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, BaseNode item);

    /**
     * Called when a row of this type is tapped and the adapter has no item click listener;
     * position is the index in the adapter's data.
     */
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }

    public void setAdapter(BaseNodeAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseNodeAdapter getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return adapter.getContext();
    }
}
