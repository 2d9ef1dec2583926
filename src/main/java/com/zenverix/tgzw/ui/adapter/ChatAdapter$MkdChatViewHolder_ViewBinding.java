package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Provides unbinding capability to a {@link ViewHolder} using annotation {@code @Bind}.
 */
public class ChatAdapter$MkdChatViewHolder_ViewBinding extends ChatAdapter$BaseChatViewHolder_ViewBinding {

    private ChatAdapter.MkdChatViewHolder target;


    /**
     * <p>Note that bothering to unbind fields within views that are within your inflated hierarchy
     * is not necessary since the view hierarchy is being completely discarded.</p>
     *
     * @param target Target class for view binding.
     * @param view   View root on which ButterKnife will search for the views that are the targets
     *               of the bindings.
     */
    public ChatAdapter$MkdChatViewHolder_ViewBinding(ChatAdapter.MkdChatViewHolder target, View view) {
        // The base views are bound first.
        super(target, view);
        this.target = target;

        // The same tv_content id that the text holder binds, here as a plain TextView.
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    }


    @Override
    public void unbind() {
        ChatAdapter.MkdChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvContent = null;

        // The base clears its shared fields after this level.
        super.unbind();


    }
}
