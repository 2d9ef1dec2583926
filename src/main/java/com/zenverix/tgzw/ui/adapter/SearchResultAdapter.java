/*
 * Shows search results as a RecyclerView with two view types. The type of each row depends on
 * whether it carries a data object: rows without one become titles, and the rest become avatar
 * rows. replace swaps the whole list and redraws it. Each bound item row reports its own data
 * object to the listener set through setOnItemClickListener. The listener is read at tap time, so
 * it may be set before or after binding.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections: title rows, and rows with avatar, name and an optional second line that
 * carry the object they stand for. Tapping a row reports that object.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Owned by the adapter, and replace copies the caller's entries into it. Later changes to the
     * caller's list are not seen until the next replace.
     */
    private final List<Row> rows = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void replace(List<Row> list) {
        rows.clear();
        rows.addAll(list);
        // Redraws every row, because no difference is computed between the old list and the new
        // one.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // An item built with a null data object is also shown as a title, whatever name, avatar or
        // description it was given.
        return rows.get(position).data == null ? TYPE_TITLE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_search_result_title, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Row row = rows.get(position);
        // Chooses by holder class rather than by view type. The two agree because
        // onCreateViewHolder makes a TitleHolder only for TYPE_TITLE.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).tvTitle.setText(row.name);
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.tvName.setText(row.name);
        itemHolder.tvDesc.setText(row.desc);
        // Hides the second line when it is null or empty, so no blank gap is left. Visibility is
        // set on every bind because a recycled holder keeps the state of the row it showed before.
        itemHolder.tvDesc.setVisibility(row.desc == null || row.desc.isEmpty() ? View.GONE : View.VISIBLE);
        // Glide loads the avatar address into the recycled image view, taking over any request the
        // view still had from an earlier row.
        Glide.with(itemHolder.itemView.getContext()).load(row.avatar).into(itemHolder.ivAvatar);
        // A new listener is set on each bind, so a recycled view never reports the data of the row
        // it showed before. The final row variable captures the row object, not the position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(row.data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * A title row when data is null.
     */
    public static class Row {
        final String name;
        final String avatar;
        final String desc;
        final Object data;

        private Row(String name, String avatar, String desc, Object data) {
            this.name = name;
            this.avatar = avatar;
            this.desc = desc;
            this.data = data;
        }

        public static Row title(String title) {
            // Passing null as data is what makes this row a title.
            return new Row(title, null, null, null);
        }

        public static Row item(String name, String avatar, String desc, Object data) {
            return new Row(name, avatar, desc, data);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvDesc;

        ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Object data);
    }
}
