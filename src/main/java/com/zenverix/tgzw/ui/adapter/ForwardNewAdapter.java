package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.model.ChatGroupModel;
import com.zenverix.tgzw.search.tool.PinyinUtil;
import com.zenverix.tgzw.ui.widget.indexBar.cn.CNPinyin;
import com.zenverix.tgzw.ui.widget.indexBar.stickyheader.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts with pinyin letter headers and a tick each, for picking group members. Rows of people
 * already in the group show a fixed tick and cannot be picked. The filter keeps the rows whose
 * name or pinyin the keyword finds; an empty keyword shows the whole list again.
 */
public class ForwardNewAdapter extends RecyclerView.Adapter<ForwardNewAdapter.ItemHolder>
        implements StickyHeaderAdapter<ForwardNewAdapter.HeaderHolder>, Filterable {
    private final List<CNPinyin<ChatGroupModel>> contactList;
    private List<CNPinyin<ChatGroupModel>> showList;
    private final List<ChatGroupModel> forwards;
    private final Context context;
    private boolean multiple;
    private OnItemClickListener onItemClick;
    private Filter filter;

    /**
     * contactList is kept by reference: items the caller adds to it later show after
     * notifyDataSetChanged.
     */
    public ForwardNewAdapter(List<CNPinyin<ChatGroupModel>> contactList, List<ChatGroupModel> forwards, Context context) {
        this.contactList = contactList;
        this.showList = contactList;
        this.forwards = forwards;
        this.context = context;
    }

    /**
     * Turns the ticks on (several picks) or off; turning them off clears every pick.
     */
    public void notifyAdapter(boolean multiple) {
        this.multiple = multiple;
        if (!multiple) {
            for (ChatGroupModel model : forwards) {
                model.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the pick of one person; people already in the group stay as they are.
     */
    public void multipleChoose(ChatGroupModel model) {
        if (!model.isMember()) {
            model.setCheck(!model.isCheck());
        }
        for (int i = 0; i < showList.size(); i++) {
            if (showList.get(i).getData() == model) {
                notifyItemChanged(i);
            }
        }
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final ChatGroupModel model = showList.get(position).getData();
        holder.tvName.setText(model.getName());
        Glide.with(context).load(model.getAvatar()).into(holder.ivAvatar);
        if (multiple) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            if (model.isMember()) {
                holder.ivCheck.setImageResource(R.drawable.contacts_check_disabled);
            } else if (model.isCheck()) {
                holder.ivCheck.setImageResource(R.drawable.contacts_check_on);
            } else {
                holder.ivCheck.setImageResource(R.drawable.contacts_check_off);
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClick != null && !model.isMember() && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick.onItemClick(model, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @Override
    public long getHeaderId(int position) {
        return showList.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int position) {
        viewHolder.tvHeader.setText(String.valueOf(showList.get(position).getFirstChar()));
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String keyword = constraint == null ? "" : constraint.toString();
                    List<CNPinyin<ChatGroupModel>> result;
                    if (keyword.trim().isEmpty()) {
                        result = contactList;
                    } else {
                        result = new ArrayList<>();
                        for (CNPinyin<ChatGroupModel> item : new ArrayList<>(contactList)) {
                            if (PinyinUtil.fuzzyMatch(keyword, item.getData().getName(), item.getPinyins())) {
                                result.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    showList = (List<CNPinyin<ChatGroupModel>>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        ImageView ivAvatar;
        TextView tvName;

        ItemHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;

        HeaderHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChatGroupModel model, int position);
    }
}
