/*
 * Keeps the header's items in menus, an ordered list kept unique by id, and redraws a four-column
 * grid through MenuAdapter after every change. The mode is fixed when the view is built. Browsing
 * adds a trailing add entry built at bind time. Editing shows the remove icon on every item and,
 * when the list is empty, the tv_useful_empty hint. Callers fill the list with setData, change it
 * with addItem and removeItem, and read it back with getData or getMenuIds. Both kinds of tap go
 * to the one listener passed to the constructor.
 */
package com.zenverix.tgzw.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.response.UsefulWorkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台"常用功能"表头。浏览时末尾多一项"添加"（点开进入编辑）；编辑时每项带移除按钮，点按钮回调 onItemOperationClick。
 */
public class UsefulWorkMenuView extends LinearLayout {
    private static final String ITEM_ADD = "添加";

    /**
     * Set once in the constructor, so switching between browsing and editing needs a new instance.
     */
    private final boolean isEditing;
    /**
     * Both click handlers call this without a null check, so the constructor expects a non-null
     * listener.
     */
    private final OnMenuItemClickListener listener;
    private final List<UsefulWorkResponse.DataBean> menus = new ArrayList<>();
    private final MenuAdapter adapter = new MenuAdapter();
    private final TextView tvEmpty;

    public UsefulWorkMenuView(Context context, boolean isEditing, OnMenuItemClickListener listener) {
        super(context);
        this.isEditing = isEditing;
        this.listener = listener;
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_useful_work_menu, this, true);
        tvEmpty = findViewById(R.id.tv_useful_empty);
        RecyclerView rcItem = findViewById(R.id.rc_useful_item);
        rcItem.setLayoutManager(new GridLayoutManager(context, 4));
        rcItem.setAdapter(adapter);
        // Runs once so the empty hint and the grid match the starting empty list.
        refresh();
    }

    /**
     * A null list clears the view. Otherwise the entries are copied into menus, so later changes
     * to the caller's list do not reach the view.
     */
    public void setData(List<UsefulWorkResponse.DataBean> list) {
        menus.clear();
        if (list != null) {
            menus.addAll(list);
        }
        refresh();
    }

    /**
     * Returns a copy, so callers can change menus only through addItem, removeItem or setData.
     */
    public List<UsefulWorkResponse.DataBean> getData() {
        return new ArrayList<>(menus);
    }

    /**
     * Ids come in display order; an item whose id is null adds a null entry.
     */
    public List<Integer> getMenuIds() {
        List<Integer> ids = new ArrayList<>();
        for (UsefulWorkResponse.DataBean menu : menus) {
            ids.add(menu.getId());
        }
        return ids;
    }

    /**
     * Ignored when an item with the same id is already shown, which keeps ids unique. An item with
     * a null id never matches in indexOf, so it is always added.
     */
    public void addItem(UsefulWorkResponse.DataBean item) {
        if (indexOf(item) < 0) {
            menus.add(item);
            refresh();
        }
    }

    /**
     * Removes the first item whose id matches. If none matches, the list and the grid stay as they
     * are.
     */
    public void removeItem(UsefulWorkResponse.DataBean item) {
        int index = indexOf(item);
        if (index >= 0) {
            menus.remove(index);
            refresh();
        }
    }

    /**
     * Matches by id, not by object identity, so a new DataBean with a stored id finds the stored
     * entry. Stored entries with a null id never match.
     */
    private int indexOf(UsefulWorkResponse.DataBean item) {
        for (int i = 0; i < menus.size(); i++) {
            Integer id = menus.get(i).getId();
            if (id != null && id.equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        // The hint shows only in edit mode. In browse mode an empty list still shows the add
        // entry.
        tvEmpty.setVisibility(isEditing && menus.isEmpty() ? VISIBLE : GONE);
        adapter.notifyDataSetChanged();
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            final UsefulWorkResponse.DataBean item;
            // Positions past the list occur only in browse mode, where getItemCount adds one slot.
            // With three items, position 3 is the add entry.
            if (position < menus.size()) {
                item = menus.get(position);
                // Glide loads through the application context and skips its disk cache; a failed
                // load shows ic_work_default.
                Glide.with(Application.getInstance())
                        .load(item.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.ic_work_default)
                        .into(holder.ivIcon);
            } else {
                // A new DataBean with only its name set stands for the add entry, and this bean is
                // what onItemClick receives for it.
                item = new UsefulWorkResponse.DataBean();
                item.setName(ITEM_ADD);
                holder.ivIcon.setImageResource(R.drawable.ic_work_add);
            }
            holder.tvTitle.setText(item.getName());
            // Visibility, icon and both listeners are set on every bind because holders are reused
            // for other rows.
            holder.ivOperation.setVisibility(isEditing ? VISIBLE : GONE);
            holder.ivOperation.setImageResource(R.drawable.ic_work_remove);
            holder.ivOperation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemOperationClick(item);
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            // In browse mode the count is size + 1 for the add entry, so 4 items give 5 cells. In
            // edit mode it is exactly the size.
            return menus.size() + (isEditing ? 0 : 1);
        }
    }

    private static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final ImageView ivOperation;
        final TextView tvTitle;

        MenuHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            ivOperation = view.findViewById(R.id.iv_operation);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    public interface OnMenuItemClickListener {
        void onItemOperationClick(UsefulWorkResponse.DataBean item);

        void onItemClick(UsefulWorkResponse.DataBean item);
    }
}
