/*
 * Shows the list of active chat sessions, using one fixed row layout for every Session.
 * getItemViewType returns the layout resource id as the view type, and onCreateViewHolder wraps
 * whatever root it is given in a SessionViewHolder. SessionViewHolder.onBind fills the row:
 * avatar, title, last content, time, mute icon, unread badge and a group tag. Holders are reused
 * for other sessions, so each condition in onBind sets its view in both branches.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.utils.DateTimeUtil;

import q.rorbin.badgeview.QBadgeView;

public class ActiveAdapter extends BaseRecyclerAdapter<Session> {

    @Override
    protected ViewHolder<Session> onCreateViewHolder(View root, int viewType) {
        return new SessionViewHolder(root);
    }

    @Override
    protected int getItemViewType(int position, Session session) {
        // The layout id doubles as the view type, so every position gets the same type and the
        // same kind of holder.
        return R.layout.item_active_session;
    }

    static class SessionViewHolder extends ViewHolder<Session> {
        /**
         * Each holder has one badge, created with the row's context and attached to flAvatar again
         * on each bind rather than recreated.
         */
        private final QBadgeView badgeView;
        @BindView(R.id.fl_avatar)
        FrameLayout flAvatar;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_notify)
        ImageView ivNotify;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_at_me)
        TextView tvAtMe;
        @BindView(R.id.tv_date)
        TextView tvTime;

        SessionViewHolder(View itemView) {
            super(itemView);
            badgeView = new QBadgeView(itemView.getContext());
        }

        @Override
        protected void onBind(Session card, int position) {
            // Group sessions use the default group avatar as both placeholder and error image.
            // Other sessions use it only on error, so nothing is shown while their image loads.
            // Both loads go through the application context, not the row's.
            if ("group".equals(card.getReceiverType())) {
                Glide.with(Application.getInstance())
                        .load(card.getAvatar())
                        .placeholder(R.mipmap.ic_default_group_avatar)
                        .error(R.mipmap.ic_default_group_avatar)
                        .into(ivAvatar);
            } else {
                Glide.with(Application.getInstance())
                        .load(card.getAvatar())
                        .error(R.mipmap.ic_default_group_avatar)
                        .into(ivAvatar);
            }
            tvName.setText(card.getTitle());
            tvContent.setText(card.getContent());
            // The at-me label appears only when isAtRead is true and there is at least one unread
            // message; isAtRead with 0 unread hides it.
            if (card.isAtRead() && card.getUnReadCount() != 0) {
                tvAtMe.setVisibility(View.VISIBLE);
            } else {
                tvAtMe.setVisibility(View.GONE);
            }
            tvTime.setText(DateTimeUtil.getTimeStringAutoShort2(card.getModifyAt(), false));
            // 头像的角标
            if (card.isNotify()) {
                // A session with notifications on hides ivNotify; one with notifications off shows
                // it.
                ivNotify.setVisibility(View.GONE);
            } else {
                ivNotify.setVisibility(View.VISIBLE);
            }
            int unReadCount = card.getUnReadCount();
            // A muted session (isNotify false) with unread messages gets setBadgeNumber(-1), which
            // QBadgeView draws as a dot with no count, with padding 5. Every other case passes the
            // real count: 3 shows "3", and 0 keeps the badge hidden. Both branches re-attach to
            // flAvatar and repeat gravity and size, so a reused holder ends in a known state.
            if (!card.isNotify() && unReadCount > 0) {
                badgeView.bindTarget(flAvatar)
                        .setBadgeGravity(Gravity.TOP | Gravity.END)
                        .setBadgeTextSize(10, true)
                        .setBadgePadding(5, true)
                        .setBadgeNumber(-1);
            } else {
                badgeView.bindTarget(flAvatar)
                        .setBadgeGravity(Gravity.TOP | Gravity.END)
                        .setBadgeTextSize(10, true)
                        .setBadgePadding(4, true)
                        .setBadgeNumber(unReadCount);
            }

            // Tags apply only to group sessions. The group is looked up locally by the session id;
            // other groups and sessions show none.
            tvTag.setVisibility(View.GONE);
            if ("group".equals(card.getReceiverType())) {
                Group group = GroupHelper.findFromLocalById(card.getId());
                // If no local group matches, the tag stays hidden.
                if (group != null) {
                    // The name check runs first, so a group named "全公司" gets the "全员" label even
                    // if its type is department. Any other department group gets "部门". Groups that
                    // match neither keep the GONE set above.
                    if ("全公司".equals(group.getName())) {
                        tvTag.setText("全员");
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setTextColor(Application.getInstance().getColor(R.color.alertImportant));
                        tvTag.setBackground(Application.getInstance().getDrawable(R.drawable.bg_session_tag_all));
                    } else if ("department".equals(group.getType())) {
                        tvTag.setText("部门");
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setTextColor(Application.getInstance().getColor(R.color.colorAccent));
                        tvTag.setBackground(Application.getInstance().getDrawable(R.drawable.bg_session_tag_dep));
                    }
                }else {
                    tvTag.setVisibility(View.GONE);
                }
            }
        }
    }
}
