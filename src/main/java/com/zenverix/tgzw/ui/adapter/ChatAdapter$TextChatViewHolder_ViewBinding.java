package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.ui.widget.HttpTextView;

/**
 * Provides unbinding capability to a {@link ViewHolder} using annotation {@code @Bind}.
 */
public class ChatAdapter$TextChatViewHolder_ViewBinding extends ChatAdapter$BaseChatViewHolder_ViewBinding {

    private ChatAdapter.TextChatViewHolder target;


    /**
     * <p>Note that bothering to unbind fields within views that are within your inflated hierarchy
     * is not necessary since the view hierarchy is being completely discarded.</p>
     *
     * @param target Target class for view binding.
     * @param view   View root on which ButterKnife will search for the views that are the targets
     *               of the bindings.
     */
    public ChatAdapter$TextChatViewHolder_ViewBinding(ChatAdapter.TextChatViewHolder target, View view) {
        super(target, view);
        this.target = target;

        // tv_content must be an HttpTextView in the text layouts, or the lookup fails.
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", HttpTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // rl_content and tv_date are bound again into this holder's own fields, which hide the
        // base fields. Both end up pointing at the same views.
        target.rlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvTime'", TextView.class);
    }


    @Override
    public void unbind() {
        ChatAdapter.TextChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvContent = null;
        target.tvStatus = null;
        target.rlContent = null;
        target.tvTime = null;

        // The base clears its shared fields after this level.
        super.unbind();


    }
}
