package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Provides unbinding capability to a {@link ViewHolder} using annotation {@code @Bind}.
 */
public class ChatAdapter$BaseChatViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the holder until unbind and is null afterwards, so a second unbind throws.
     */
    private ChatAdapter.BaseChatViewHolder target;


    /**
     * <p>Note that bothering to unbind fields within views that are within your inflated hierarchy
     * is not necessary since the view hierarchy is being completely discarded.</p>
     *
     * @param target Target class for view binding.
     * @param view   View root on which ButterKnife will search for the views that are the targets
     *               of the bindings.
     */
    public ChatAdapter$BaseChatViewHolder_ViewBinding(ChatAdapter.BaseChatViewHolder target, View view) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or has another
        // view type. Every layout used by a base chat holder must contain all six ids.
        target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvTime'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvRead = Utils.findRequiredViewAsType(view, R.id.tv_read, "field 'tvRead'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
    }


    @Override
    public void unbind() {
        ChatAdapter.BaseChatViewHolder target = this.target;
        // Each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.rlContent = null;
        target.tvRead = null;
        target.tvType = null;
    }
}
