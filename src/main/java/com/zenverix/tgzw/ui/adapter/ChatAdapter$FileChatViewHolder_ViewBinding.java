package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Provides unbinding capability to a {@link ViewHolder} using annotation {@code @Bind}.
 */
public class ChatAdapter$FileChatViewHolder_ViewBinding extends ChatAdapter$BaseChatViewHolder_ViewBinding {

    /**
     * Kept separate from the base target so this level can clear its own fields.
     */
    private ChatAdapter.FileChatViewHolder target;


    /**
     * <p>Note that bothering to unbind fields within views that are within your inflated hierarchy
     * is not necessary since the view hierarchy is being completely discarded.</p>
     *
     * @param target Target class for view binding.
     * @param view   View root on which ButterKnife will search for the views that are the targets
     *               of the bindings.
     */
    public ChatAdapter$FileChatViewHolder_ViewBinding(ChatAdapter.FileChatViewHolder target, View view) {
        // The base views are bound first.
        super(target, view);
        this.target = target;

        target.tvFileName = Utils.findRequiredViewAsType(view, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(view, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        // Layouts for this holder need all three file ids as well as the base ids.
        target.tvFileStatus = Utils.findRequiredViewAsType(view, R.id.tv_file_status, "field 'tvFileStatus'", TextView.class);
    }


    @Override
    public void unbind() {
        ChatAdapter.FileChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvFileName = null;
        target.tvFileSize = null;
        target.tvFileStatus = null;

        // This level clears its own fields before the base clears the shared ones. Each level
        // checks only its own target.
        super.unbind();


    }
}
