package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Provides unbinding capability to a {@link ViewHolder} using annotation {@code @Bind}.
 */
public class ChatAdapter$VoiceChatViewHolder_ViewBinding extends ChatAdapter$BaseChatViewHolder_ViewBinding {

    private ChatAdapter.VoiceChatViewHolder target;


    /**
     * <p>Note that bothering to unbind fields within views that are within your inflated hierarchy
     * is not necessary since the view hierarchy is being completely discarded.</p>
     *
     * @param target Target class for view binding.
     * @param view   View root on which ButterKnife will search for the views that are the targets
     *               of the bindings.
     */
    public ChatAdapter$VoiceChatViewHolder_ViewBinding(ChatAdapter.VoiceChatViewHolder target, View view) {
        // The base views are bound first.
        super(target, view);
        this.target = target;

        target.tvDuration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        // rl_content is bound again into the voice holder's own field. Width changes on bind go
        // through that field.
        target.rlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.ivUnread = Utils.findRequiredViewAsType(view, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
        target.ivVoice = Utils.findRequiredViewAsType(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    }


    @Override
    public void unbind() {
        ChatAdapter.VoiceChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvDuration = null;
        target.rlContent = null;
        target.ivUnread = null;
        target.ivVoice = null;

        // The base clears its shared fields after this level.
        super.unbind();


    }
}
