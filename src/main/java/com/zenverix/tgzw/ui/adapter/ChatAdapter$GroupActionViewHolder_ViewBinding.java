package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Provides unbinding capability to a {@link ViewHolder} using annotation {@code @Bind}.
 */
public class ChatAdapter$GroupActionViewHolder_ViewBinding implements Unbinder {

    /**
     * This holder extends ViewHolder directly, so no base views are bound or cleared.
     */
    private ChatAdapter.GroupActionViewHolder target;


    /**
     * <p>Note that bothering to unbind fields within views that are within your inflated hierarchy
     * is not necessary since the view hierarchy is being completely discarded.</p>
     *
     * @param target Target class for view binding.
     * @param view   View root on which ButterKnife will search for the views that are the targets
     *               of the bindings.
     */
    public ChatAdapter$GroupActionViewHolder_ViewBinding(ChatAdapter.GroupActionViewHolder target, View view) {
        this.target = target;

        // The group-event layout needs only tv_date and tv_content.
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    }


    @Override
    public void unbind() {
        ChatAdapter.GroupActionViewHolder target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTime = null;
        target.tvContent = null;
    }
}
