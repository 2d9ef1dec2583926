/*
 * Renders fuzzy-search results as user rows with an avatar and a name, reusing the contact list's
 * item_contact_user layout. Each ItemEntity's value carries the User shown, and the results are
 * read from the base adapter's mDataList. A click on a row's frame passes that User to the
 * listener set through setOnItemClickListener.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.search.ItemEntity;
import com.zenverix.tgzw.search.tool.FuzzySearchBaseAdapter;

import java.util.List;

/**
 * 头像名字适配器
 */

public class ContactSearchAdapter extends FuzzySearchBaseAdapter<ItemEntity, ContactSearchAdapter.ItemHolder> {
    Context context;
    OnItemClickListener onItemClickListener;

    public ContactSearchAdapter(List<ItemEntity> mDatas, Context context) {
        super(null, mDatas);
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // thumbnail(0.5f) shows a half-size version of the avatar while the full image loads.
        Glide.with(context).load(mDataList.get(position).getValue().getUser().getAvatar()).thumbnail(0.5f).into(holder.portrait);
        holder.tvName.setText(mDataList.get(position).getValue().getUser().getName());
        // The listener is replaced on every bind, so a reused row does not report the user from
        // its previous position.
        holder.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mDataList.get(position).getValue().getUser());
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvDesc;
        //头像
        ImageView portrait;
        //名字
        TextView tvName;
        RelativeLayout flItem;

        ItemHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            flItem = itemView.findViewById(R.id.fl_user);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(User model);
    }
}
