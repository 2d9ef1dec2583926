/*
 * Binds the avatar, name, date and KeywordTextView content views of a chat-history search row to
 * ChatHistorySearchAdapter.ChatHistorySearchHolder, and nulls them again on unbind. The holder's
 * constructor invokes it through ButterKnife.bind.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.ui.widget.KeywordTextView;

public class ChatHistorySearchAdapter$ChatHistorySearchHolder_ViewBinding implements Unbinder {
    private ChatHistorySearchAdapter.ChatHistorySearchHolder target;

    public ChatHistorySearchAdapter$ChatHistorySearchHolder_ViewBinding(ChatHistorySearchAdapter.ChatHistorySearchHolder target,
                                                                        View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // tvContent has to be a KeywordTextView. A missing tv_content, or a plain TextView there,
        // makes this throw with the quoted field name.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", KeywordTextView.class);
    }

    @Override
    public void unbind() {
        ChatHistorySearchAdapter.ChatHistorySearchHolder target = this.target;
        // Nulling target first makes unbind single-use: a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvContent = null;
    }
}
