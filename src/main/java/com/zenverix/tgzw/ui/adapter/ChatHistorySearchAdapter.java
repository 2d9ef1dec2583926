/*
 * Shows chat messages matched by a search, each with the sender's name and avatar, the matched
 * content with the keyword, and the time. setList takes the keyword together with the results.
 * convert resolves the sender in order: current account, local system record, local user, then the
 * "from" part of the message's ext JSON. It then picks the content text by body type.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonSyntaxException;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.SystemHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.ui.widget.KeywordTextView;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.GsonUtil;

import java.util.List;

public class ChatHistorySearchAdapter extends BaseQuickAdapter<Message, ChatHistorySearchAdapter.ChatHistorySearchHolder> {

    private Context context;
    /**
     * Set only by setList and read in each convert; it stays null until setList runs.
     */
    private String keyword;

    public ChatHistorySearchAdapter(Context context) {
        super(R.layout.item_chat_history_search);
        this.context = context;
    }

    @Override
    protected void convert(ChatHistorySearchHolder helper, final Message message) {
        String avatar;
        // The user's own messages skip every lookup and use the signed-in account's name and
        // avatar.
        if (message.getSenderId().equals(AccountUtil.getUserId())) {
            avatar = AccountUtil.getUserAvatar();
            helper.tvName.setText(AccountUtil.getUserName());
        } else {
            if ("system".equals(message.getType())) {
                SystemDB systemDB = SystemHelper.findFromLocal(message.getSenderId());
                avatar = systemDB.getAvatar();
                helper.tvName.setText(systemDB.getName());
            } else {
                User user = UserHelper.findFromLocalById(message.getSenderId());
                if (user != null) {
                    avatar = user.getAvatar();
                    helper.tvName.setText(user.getName());
                } else {
                    // Fallback for senders with no local user. Malformed ext JSON is only logged,
                    // which leaves the name unchanged and shows the system icon.
                    Message.ExtBodyMessage extBodyMessage = null;
                    try {
                        extBodyMessage = GsonUtil.getGson().fromJson(message.getExt(), Message.ExtBodyMessage.class);
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                    String iconUrl = "";
                    if (extBodyMessage != null && extBodyMessage.getFrom() != null) {
                        if (extBodyMessage.getFrom().getName() != null) {
                            helper.tvName.setText(extBodyMessage.getFrom().getName());
                        }
                        if (extBodyMessage.getFrom().getAvatar() != null && extBodyMessage.getFrom().getAvatar().length() > 4) {
                            if (extBodyMessage.getFrom().getAvatar().substring(0, 4).equals("http")) {
                                iconUrl = extBodyMessage.getFrom().getAvatar();
                            } else {
                                iconUrl = "https:" + extBodyMessage.getFrom().getAvatar();
                            }
                        }
                    }
                    avatar = iconUrl;
                }
            }
        }

        // An empty avatar means there is no usable image, so the local ic_system image is shown.
        if ("".equals(avatar)) {
            Glide.with(context)
                    .load(R.mipmap.ic_system)
                    .into(helper.ivAvatar);
        } else {
            Glide.with(context)
                    .load(avatar)
                    .into(helper.ivAvatar);
        }

        // text and markdown both show the search content unchanged. file prefixes it with "[文件]"
        // and two spaces, giving for example "[文件]  report.pdf". Other body types leave tvContent
        // as it was.
        switch (message.getBodyType()) {
            case "text":
                helper.tvContent.setKeywordText(keyword, message.getSearchContent());
                break;
            case "markdown":
                helper.tvContent.setKeywordText(keyword, message.getSearchContent());
                break;
            case "file":
                helper.tvContent.setKeywordText(keyword, "[文件]" + "  " + message.getSearchContent());
                break;
        }

        helper.tvDate.setText(DateTimeUtil.getTimeStringAutoShort2(message.getTimestamp(), false));
    }

    public void setList(String keyword, List<Message> list) {
        // keyword must be set before super.setList, since replacing the data rebinds rows and
        // convert reads it.
        this.keyword = keyword;
        super.setList(list);
    }

    public static class ChatHistorySearchHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        KeywordTextView tvContent;

        public ChatHistorySearchHolder(View view) {
            super(view);
            // ButterKnife.bind fills the four @BindView fields at construction, before any convert
            // call.
            ButterKnife.bind(this, view);
        }
    }
}
