/*
 * Shows a two-level expandable work menu. Parent menu rows toggle their child menu rows, and each
 * child row hosts its own four-column grid of work items. The list handed to setList is kept so
 * that updateItem and setSelectedItems can change items in place and then redraw. The editing flag
 * and the click listener are shared with the inner providers and the grid adapter. Item taps and
 * operation-icon taps are both reported through OnMenuItemClickListener.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.model.WorkMenuModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WorkMenuAdapter extends BaseNodeAdapter {
    private static final int ITEM_TYPE_PARENT_MENU = 1;
    private static final int ITEM_TYPE_CHILD_MENU = 2;
    private boolean isEditing; //编辑状态
    private OnMenuItemClickListener listener;
    /**
     * This is the same list object given to the base adapter. It stays null until setList runs, so
     * updateItem and setSelectedItems must not be called before that.
     */
    private List<WorkMenuModel.ParentMenu> dataList;

    public void setList(List<WorkMenuModel.ParentMenu> list) {
        super.setList(list);
        this.dataList = list;
    }

    //更新功能项
    public void updateItem(int id, boolean useful) {
        // The walk goes parent, then child, then item, and does not stop at the first match. Every
        // item with the given id is updated, and each match triggers its own full redraw.
        for (WorkMenuModel.ParentMenu pmenu : dataList) {
            for (WorkMenuModel.ChildMenu cmenu : pmenu.getList()) {
                for (WorkMenuModel.WorkMenuItem item : cmenu.getList()) {
                    if (item.getId() == id) {
                        item.setUseful(useful);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * This can only turn items on. Items whose ids are missing from ids keep their current useful
     * flag, and one redraw follows the full walk.
     */
    public void setSelectedItems(List<Integer> ids) {
        for (WorkMenuModel.ParentMenu pmenu : dataList) {
            for (WorkMenuModel.ChildMenu cmenu : pmenu.getList()) {
                for (WorkMenuModel.WorkMenuItem item : cmenu.getList()) {
                    // The int id is boxed to look it up in the list, so the cost is the number of
                    // items times the size of ids.
                    if (ids.contains(item.getId())) {
                        item.setUseful(true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public WorkMenuAdapter(boolean isEditing, OnMenuItemClickListener listener) {
        this.isEditing = isEditing;
        this.listener = listener;
        //注册item类型的加载
        addNodeProvider(new ParentMenuProvider());
        addNodeProvider(new ChildMenuProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // The node class picks the provider. Any node that is neither a ParentMenu nor a ChildMenu
        // gets type 0, which matches neither registered provider.
        BaseNode node = data.get(position);
        if (node instanceof WorkMenuModel.ParentMenu) {
            return ITEM_TYPE_PARENT_MENU;
        } else if (node instanceof WorkMenuModel.ChildMenu) {
            return ITEM_TYPE_CHILD_MENU;
        }
        return 0;
    }

    public static class ParentMenuProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return ITEM_TYPE_PARENT_MENU;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_work_parent_nemu;
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            ImageView ivArrow = helper.getView(R.id.iv_arrow);
            // The arrow takes the expanded state read before expandOrCollapse runs. It therefore
            // shows the state from before this click, not the one after the toggle.
            BaseNode item = (BaseNode) getAdapter().getData().get(position);
            if (item instanceof BaseExpandNode) {
                BaseExpandNode itemNode = (BaseExpandNode) item;
                ivArrow.setSelected(itemNode.isExpanded());
            }
            getAdapter().expandOrCollapse(position);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode data) {
            WorkMenuModel.ParentMenu menu = (WorkMenuModel.ParentMenu) data;
            helper.setText(R.id.tv_title, menu.getTitle());
        }
    }

    /**
     * This class is not static because the grid click callback reaches the outer adapter's
     * listener.
     */
    public class ChildMenuProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return ITEM_TYPE_CHILD_MENU;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_work_child_menu;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode data) {
            WorkMenuModel.ChildMenu menu = (WorkMenuModel.ChildMenu) data;
            helper.setText(R.id.tv_title, menu.getTitle());

            // Each bind builds a new grid adapter and layout manager, so a recycled row never
            // keeps the previous child menu's items.
            RecyclerView rcItem = helper.getView(R.id.rc_item);
            WorkItemAdapter adapter = new WorkItemAdapter();
            rcItem.setLayoutManager(new GridLayoutManager(getContext(), 4));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                    // The tap position indexes into menu.getList(), the same list given to setList
                    // below, so position and item always match.
                    WorkMenuModel.WorkMenuItem item = menu.getList().get(position);
                    listener.onItemClick(item);
                }
            });
            adapter.setList(menu.getList());
            rcItem.setAdapter(adapter);
        }
    }

    public class WorkItemAdapter extends BaseQuickAdapter<WorkMenuModel.WorkMenuItem, WorkItemAdapter.WorkItemAdapterViewHolder> {
        public WorkItemAdapter() {
            super(R.layout.item_work);
        }

        @Override
        protected void convert(@NotNull WorkItemAdapterViewHolder holder, @NotNull WorkMenuModel.WorkMenuItem item) {
            // The icon loads through the application context with disk caching turned off. A
            // failed load shows the default work icon.
            Glide.with(Application.getInstance())
                    .load(item.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_work_default)
                    .into(holder.ivIcon);
            holder.tvTitle.setText(item.getTitle());
            // The operation icon appears only in editing mode. Its selected state mirrors the
            // item's useful flag.
            holder.ivOperation.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            holder.ivOperation.setSelected(item.isUseful());
            holder.ivOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unselected icon reacts. The listener is told first, while the item's
                    // flag is still false, and then the item is marked useful. Tapping an already
                    // selected icon does nothing, so this path never removes an item.
                    if (!holder.ivOperation.isSelected()) {
                        listener.onItemOperationClick(item);
                        item.setUseful(true);
                        holder.ivOperation.setSelected(true);
                        // Rebinding the row at its current position re-reads the item and keeps
                        // the icon in step with the updated flag.
                        notifyItemChanged(holder.getLayoutPosition());
                    }
                }
            });
        }

        public class WorkItemAdapterViewHolder extends BaseViewHolder {
            @BindView(R.id.iv_icon)
            ImageView ivIcon;
            @BindView(R.id.iv_operation)
            ImageView ivOperation;
            @BindView(R.id.tv_title)
            TextView tvTitle;

            public WorkItemAdapterViewHolder(View view) {
                super(view);
                // The generated binding class fills ivIcon, ivOperation and tvTitle here; it fails
                // if any of them is missing from the layout.
                ButterKnife.bind(this, view);
            }
        }
    }

    //item点击回调
    public interface OnMenuItemClickListener {
        /**
         * Called when a grid cell itself is tapped, in any mode.
         */
        public abstract void onItemClick(WorkMenuModel.WorkMenuItem item);

        /**
         * Called only on the first tap of an unselected operation icon, before the item is marked
         * useful.
         */
        public abstract void onItemOperationClick(WorkMenuModel.WorkMenuItem item);
    }

}
