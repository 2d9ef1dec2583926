/*
 * Abstract list adapter whose subclasses supply only a title and a description per item. setList
 * replaces the items and clears the picks. When the adapter was built selectable, a row click
 * toggles the item in selected and redraws that row. getSelected hands out a copy of the picks in
 * the order they were tapped.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.zenverix.tgzw.R;

/**
 * 施工日志的选择列表（劳动力、材料、机械、领用材料）：每行标题和说明，可选时带勾选框，点行切换勾选。
 */
public abstract class RoadWorkSelectAdapter<T> extends RecyclerView.Adapter<RoadWorkSelectAdapter.SelectHolder> {
    private final boolean selectable;
    private final List<T> data = new ArrayList<>();
    /**
     * Keeps picks in tap order; contains and remove use equals, so two equal items in data share
     * one pick.
     */
    private final List<T> selected = new ArrayList<>();

    public RoadWorkSelectAdapter(boolean selectable) {
        this.selectable = selectable;
    }

    protected abstract String getTitle(T item);

    protected abstract String getDesc(T item);

    /**
     * Old picks are dropped even for items that appear again in the new list; a null list gives an
     * empty adapter.
     */
    public void setList(List<T> list) {
        data.clear();
        selected.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller's edits change the adapter's items directly and show
     * after a notify call.
     */
    public List<T> getData() {
        return data;
    }

    public List<T> getSelected() {
        // A copy, so later taps do not change a list already handed out.
        return new ArrayList<>(selected);
    }

    @NonNull
    @Override
    public SelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_road_work_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectHolder holder, int position) {
        final T item = data.get(position);
        holder.tvTitle.setText(getTitle(item));
        holder.tvDesc.setText(getDesc(item));
        holder.cbSelect.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The box is set on every bind because holders are reused; otherwise a recycled row would
        // keep another item's tick.
        holder.cbSelect.setChecked(selected.contains(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows still take clicks when selectable is false, but the clicks do nothing.
                if (!selectable) {
                    return;
                }
                if (selected.contains(item)) {
                    selected.remove(item);
                } else {
                    selected.add(item);
                }
                // Redraws the row at its position now, so the check box follows the updated
                // selected list.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class SelectHolder extends RecyclerView.ViewHolder {
        final CheckBox cbSelect;
        final TextView tvTitle;
        final TextView tvDesc;

        SelectHolder(View view) {
            super(view);
            cbSelect = view.findViewById(R.id.cb_select);
            tvTitle = view.findViewById(R.id.tv_select_title);
            tvDesc = view.findViewById(R.id.tv_select_desc);
        }
    }
}
