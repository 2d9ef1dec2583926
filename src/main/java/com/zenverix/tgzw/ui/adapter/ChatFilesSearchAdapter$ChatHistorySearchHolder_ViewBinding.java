/*
 * Connects the six views of a file-search result row to
 * ChatFilesSearchAdapter.ChatHistorySearchHolder and releases them again. The holder's constructor
 * reaches this class through ButterKnife.bind. unbind nulls the same six fields so the holder no
 * longer references the row.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.ui.widget.KeywordTextView;

public class ChatFilesSearchAdapter$ChatHistorySearchHolder_ViewBinding implements Unbinder {
    private ChatFilesSearchAdapter.ChatHistorySearchHolder target;

    public ChatFilesSearchAdapter$ChatHistorySearchHolder_ViewBinding(
            ChatFilesSearchAdapter.ChatHistorySearchHolder target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The view at tv_file_name must be a KeywordTextView. Any other class, or a missing
        // tv_file_name, makes this lookup throw with the quoted field name.
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", KeywordTextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatFilesSearchAdapter.ChatHistorySearchHolder target = this.target;
        // target is nulled before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvFileName = null;
        target.tvFileSize = null;
        target.tvDate = null;
    }
}
