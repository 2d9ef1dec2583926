package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Provides unbinding capability to a {@link ViewHolder} using annotation {@code @Bind}.
 */
public class ChatAdapter$ImageChatViewHolder_ViewBinding extends ChatAdapter$BaseChatViewHolder_ViewBinding {

    private ChatAdapter.ImageChatViewHolder target;


    /**
     * <p>Note that bothering to unbind fields within views that are within your inflated hierarchy
     * is not necessary since the view hierarchy is being completely discarded.</p>
     *
     * @param target Target class for view binding.
     * @param view   View root on which ButterKnife will search for the views that are the targets
     *               of the bindings.
     */
    public ChatAdapter$ImageChatViewHolder_ViewBinding(ChatAdapter.ImageChatViewHolder target, View view) {
        // The base views are bound first.
        super(target, view);
        this.target = target;

        target.ivContent = Utils.findRequiredViewAsType(view, R.id.iv_content, "field 'ivContent'", ImageView.class);
        // tv_image_status is bound into tvStatus, and the layout must contain both ids.
        target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_image_status, "field 'tvStatus'", TextView.class);
    }


    @Override
    public void unbind() {
        ChatAdapter.ImageChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivContent = null;
        target.tvStatus = null;

        // The base clears its shared fields after this level.
        super.unbind();


    }
}
