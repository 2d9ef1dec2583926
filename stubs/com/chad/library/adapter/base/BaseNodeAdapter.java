// Stand-in for BRVAH 3.x (com.chad.library.adapter.base): shows a tree of BaseNodes as a flat list.
// A node is followed by its children (those of a BaseExpandNode only while it is expanded); each view
// type is drawn by the BaseNodeProvider registered for it.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * getData() holds the flattened list. expandOrCollapse splices a node's visible descendants out of
 * it or back in at position + 1, using flatten to count them, and shifts notifications by the
 * header row. For example, with a header present, collapsing data index 2 whose children flatten
 * to 3 clears data 3..5 and reports adapter rows 4..6 removed. Unlike BRVAH, only provider onClick
 * is routed; long clicks and child clicks never reach a provider.
 */
public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {
    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();

    public BaseNodeAdapter() {
        super(0);
    }

    public void addNodeProvider(BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    /**
     * The view type of the node at position in the flat data.
     */
    protected abstract int getItemType(List<? extends BaseNode> data, int position);

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    /**
     * Shows the given top-level nodes with their visible descendants.
     */
    @Override
    public void setList(Collection<? extends BaseNode> list) {
        super.setList(list == null ? null : flatten(list));
    }

    /**
     * Folds the expandable node at position (index in the data) if it is expanded, unfolds it
     * otherwise; other nodes are left as they are.
     */
    public void expandOrCollapse(int position) {
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode)) {
            return;
        }
        BaseExpandNode expandNode = (BaseExpandNode) node;
        List<BaseNode> children = expandNode.getChildNode();
        int adapterPosition = position + getHeaderLayoutCount();
        if (expandNode.isExpanded()) {
            int count = children == null ? 0 : flatten(children).size();
            getData().subList(position + 1, position + 1 + count).clear();
            expandNode.setExpanded(false);
            notifyItemChanged(adapterPosition);
            notifyItemRangeRemoved(adapterPosition + 1, count);
        } else {
            expandNode.setExpanded(true);
            List<BaseNode> shown = children == null ? new ArrayList<BaseNode>() : flatten(children);
            getData().addAll(position + 1, shown);
            notifyItemChanged(adapterPosition);
            notifyItemRangeInserted(adapterPosition + 1, shown.size());
        }
    }

    private static List<BaseNode> flatten(Collection<? extends BaseNode> nodes) {
        List<BaseNode> flat = new ArrayList<>();
        for (BaseNode node : nodes) {
            if (node == null) {
                continue;
            }
            flat.add(node);
            boolean open = !(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded();
            List<BaseNode> children = node.getChildNode();
            if (open && children != null) {
                flat.addAll(flatten(children));
            }
        }
        return flat;
    }

    private BaseNodeProvider providerFor(int viewType) {
        BaseNodeProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No BaseNodeProvider for view type " + viewType);
        }
        return provider;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(providerFor(viewType).getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewClickListener(final BaseViewHolder holder, final int viewType) {
        if (getOnItemClickListener() != null) {
            super.bindViewClickListener(holder, viewType);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                position -= getHeaderLayoutCount();
                providerFor(viewType).onClick(holder, v, getData().get(position), position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseNode item) {
        providerFor(holder.getItemViewType()).convert(holder, item);
    }
}
