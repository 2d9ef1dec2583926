/*
 * Adapter on BaseRecyclerAdapter that lists User rows, with avatar and name in the single
 * item_read_member layout.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.data.db.User;

/**
 * Rows of members: avatar and name.
 */
public class ReadMemberAdapter extends BaseRecyclerAdapter<User> {

    @Override
    protected int getItemViewType(int position, User user) {
        return R.layout.item_read_member;
    }

    @Override
    protected ViewHolder<User> onCreateViewHolder(View root, int viewType) {
        return new MemberViewHolder(root);
    }

    /**
     * Looks up its two views itself in the constructor, once per inflated row.
     */
    static class MemberViewHolder extends ViewHolder<User> {
        private final ImageView ivAvatar;
        private final TextView tvName;

        MemberViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        @Override
        protected void onBind(User user, int position) {
            tvName.setText(user.getName());
            // No placeholder is set, so while a reused row's avatar loads, the old image is
            // cleared rather than replaced by a default.
            Glide.with(itemView.getContext()).load(user.getAvatar()).into(ivAvatar);
        }
    }
}
