/*
 * Binds contact rows under sticky first-letter headers from the CNPinyin entries that the base
 * class holds as mDataList. notifyAdapter switches tick mode on or off, multipleChoose flips one
 * person's pick and redraws that person's rows, and onBindViewHolder draws the tick from the
 * model's member and check flags. Clicks on rows of non-members go to the OnItemClickListener,
 * which decides what a click does. The pick state is kept in the ChatGroupModel objects themselves
 * through setCheck.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.model.ChatGroupModel;
import com.zenverix.tgzw.search.tool.FuzzySearchBaseAdapter;
import com.zenverix.tgzw.ui.widget.indexBar.cn.CNPinyin;
import com.zenverix.tgzw.ui.widget.indexBar.stickyheader.StickyHeaderAdapter;

import java.util.List;

/**
 * Contacts with pinyin letter headers and a tick each, for picking group members. Rows of people
 * already in the group show a fixed tick and cannot be picked. The filter keeps the rows whose
 * name or pinyin the keyword finds; an empty keyword shows the whole list again.
 */
public class ForwardNewAdapter extends FuzzySearchBaseAdapter<CNPinyin<ChatGroupModel>, ForwardNewAdapter.ItemHolder>
        implements StickyHeaderAdapter<ForwardNewAdapter.HeaderHolder> {
    /**
     * Used only when tick mode turns off, to clear the check flag of each of these models.
     */
    private final List<ChatGroupModel> forwards;
    private final Context context;
    /**
     * False until notifyAdapter(true); while false, the tick is hidden on every row.
     */
    private boolean multiple;
    private OnItemClickListener onItemClick;

    /**
     * contactList is kept by reference: items the caller adds to it later show after
     * notifyDataSetChanged.
     */
    public ForwardNewAdapter(List<CNPinyin<ChatGroupModel>> contactList, List<ChatGroupModel> forwards, Context context) {
        super(null, contactList);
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
        // Members never change their flag, but their rows are still redrawn below.
        if (!model.isMember()) {
            model.setCheck(!model.isCheck());
        }
        // Compares by reference, so every row holding this same model object is redrawn, and a
        // model shown in no row redraws nothing.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getData() == model) {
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
        final ChatGroupModel model = mDataList.get(position).getData();
        holder.tvName.setText(model.getName());
        Glide.with(context).load(model.getAvatar()).into(holder.ivAvatar);
        // Three tick states: disabled for members whatever their check flag is, on for a picked
        // person, off otherwise.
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
                // The position is read at click time rather than bind time, so a row that moved
                // reports where it is now; NO_POSITION during a layout change drops the click.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClick != null && !model.isMember() && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick.onItemClick(model, adapterPosition);
                }
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same first char get the same header id, so the header changes only where
        // the letter changes.
        return mDataList.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int position) {
        // The header text is the same char its id was made from.
        viewHolder.tvHeader.setText(String.valueOf(mDataList.get(position).getFirstChar()));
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

    /**
     * Receives the model and the row's position at click time; it is never called for members.
     */
    public interface OnItemClickListener {
        void onItemClick(ChatGroupModel model, int position);
    }
}
