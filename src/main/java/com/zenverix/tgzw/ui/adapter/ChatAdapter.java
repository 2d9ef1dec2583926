/*
 * Renders a chat conversation in a RecyclerView. Each Message is mapped to a layout id by
 * direction (sent by the signed-in account or received) and by body type, and that layout id then
 * picks one of several inner holder classes. The holders are inner classes, so while binding they
 * read the adapter's message list, its Activity, the highlight target and the first-load flag, and
 * they append to its unread list. BaseChatViewHolder fills the shared parts of a bubble row:
 * avatar, name, time header, read label and click wiring. Each bubble subclass calls it first and
 * then fills its own body, while withdrawn and group action rows bind on their own. Listeners are
 * copied into each holder when it is created, so the setters must run before rows are created to
 * reach every holder.
 */
package com.zenverix.tgzw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.SystemHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.ui.activity.WebViewActivity;
import com.zenverix.tgzw.ui.widget.FontHandler;
import com.zenverix.tgzw.ui.widget.HttpTextView;
import com.zenverix.tgzw.ui.widget.LinkMovementClickMethod;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.CleanCacheUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.DensityUtil;
import com.zenverix.tgzw.utils.FaceUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;
import com.zenverix.tgzw.utils.FileUploadUtil;
import com.zenverix.tgzw.utils.GsonUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.utils.VoiceUtil;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.LinkResolver;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Treats the order of getData() as chronological: time headers compare each row with the one
 * before it, and insertByTime keeps ascending order.
 */
public class ChatAdapter extends BaseRecyclerAdapter<Message> {


    /**
     * 上下文
     */
    private Activity context;
    /**
     * 头像点击事件监听
     */
    private ChatAdapter.OnHeadClickListener onHeadClickListener;
    /**
     * 已读点击事件监听
     */
    private ChatAdapter.OnReadClickListener onReadClickListener;

    /**
     * 内容点击事件监听
     */
    private ChatAdapter.OnContentClickListener onContentClickListener;

    /**
     * 内容长按事件监听
     */
    private ChatAdapter.OnContentLongClickListener onContentLongClickListener;

    /**
     * 链接点击点击事件监听
     */
    private ChatAdapter.onLinkClickListener onLinkClickListener;

    /**
     * 是否是第一次加载
     */
    private boolean isFirstLoad = true;

    /**
     * 目标赋值的消息id
     */
    private  String targetMsgId;

    /**
     * 未读消息列表
     */
    private List<Message> unReadList = new ArrayList<>();

    /**
     * Returns the adapter's own list rather than a copy, so the caller also sees messages added by
     * later binds. It holds every received, unread message other than message_update_action that
     * has been bound so far.
     */
    public List<Message> getUnreadMessageList() {
        return unReadList;
    }

    /**
     * Empties the same list that getUnreadMessageList hands out; binding refills it as rows are
     * shown again.
     */
    public void clearUnreadMessageList() {
        unReadList.clear();
    }

    /**
     * 获得最新消息
     */
    public Message getLatestMsg() {
        // The last index holds the newest message because rows are kept in ascending time order.
        // On an empty adapter, get(-1) throws IndexOutOfBoundsException, so callers need at least
        // one message.
        return getData().get(getData().size() - 1);
    }

    /**
     * 获得最老消息
     */
    public Message getOldestMsg() {
        // Index 0 holds the oldest message; like getLatestMsg, this throws when the list is empty.
        return getData().get(0);
    }

    /**
     * 获得msgId对应的位置
     */
    public int indexOf(String msgId) {
        // Linear scan over the loaded messages that compares ids and returns the position of the
        // first match.
        List<Message> messageList = getData();
        for (Message msg : messageList) {
            if (msg.getId().equals(msgId)) {
                return messageList.indexOf(msg);
            }
        }
        // -1 means no loaded message has that id, and callers must check for it before using the
        // result as a position.
        return -1;
    }

    /**
     * 设置头像点击事件
     */
    public void setOnHeadClickListener(ChatAdapter.OnHeadClickListener onHeadClickListener) {
        // Holders keep the listener they were given when created, so a change made here only
        // reaches holders created afterwards; the same holds for every setter below.
        this.onHeadClickListener = onHeadClickListener;
    }

    /**
     * 设置已读点击事件
     */
    public void setOnReadClickListener(ChatAdapter.OnReadClickListener onReadClickListener) {
        this.onReadClickListener = onReadClickListener;
    }

    /**
     * 设置内容点击事件
     */
    public void setOnContentClickListener(ChatAdapter.OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * 设置内容长按事件
     */
    public void setOnContentLongClickListener(ChatAdapter.OnContentLongClickListener onContentLongClickListener) {
        this.onContentLongClickListener = onContentLongClickListener;
    }

    /**
     * 设置链接点击事件
     */
    public void setOnLinkClickListener(ChatAdapter.onLinkClickListener onLinkClickListener) {
        // Text rows call this listener without a null check when a link is tapped, so it must be
        // set before any text row is created.
        this.onLinkClickListener = onLinkClickListener;
    }

    /**
     * 通过数据获得其类型
     *
     * @param position 数据源集合中的索引
     * @param data     数据实体类
     * @return 视图的布局id
     */
    @Override
    protected int getItemViewType(int position, Message data) {
        // Objects.equals keeps a null sender id from throwing; it compares the sender with the
        // signed-in account to choose the right-hand or left-hand layout.
        boolean isMySend = false;
        if (Objects.equals(data.getSenderId(), AccountUtil.getUserId())) {
            isMySend = true;
        }
        // Withdrawn is tested before body type, so a withdrawn message of any type, group_action
        // included, gets the single withdrawn layout with no left or right variant.
        if (data.isWithdrew())
            return R.layout.item_chat_withdrew;
        // The layout id doubles as the view type. For example, an "img" message whose sender id
        // equals the account id returns item_chat_image_right, and the same message from anyone
        // else returns item_chat_image_left. Body types not listed here, such as
        // message_update_action, fall back to the text layouts.
        switch (data.getBodyType()) {
            case "text":
                return isMySend ? R.layout.item_chat_text_right : R.layout.item_chat_text_left;
            case "markdown":
                return isMySend ? R.layout.item_chat_mkd_right : R.layout.item_chat_mkd_left;
            case "img":
                return isMySend ? R.layout.item_chat_image_right : R.layout.item_chat_image_left;
            case "file":
                return isMySend ? R.layout.item_chat_file_right : R.layout.item_chat_file_left;
            case "voice":
                return isMySend ? R.layout.item_chat_voice_right : R.layout.item_chat_voice_left;
            case "video":
                return isMySend ? R.layout.item_chat_video_right : R.layout.item_chat_video_left;
            // Group actions use one layout no matter who triggered them.
            case "group_action":
                return R.layout.item_chat_group_action;
            default:
                return isMySend ? R.layout.item_chat_text_right : R.layout.item_chat_text_left;
        }
    }


    /**
     * 通过view 得到其对应的ViewHolder
     *
     * @param itemView view
     * @param viewType view的布局id
     * @return 当前view关联的ViewHolder
     */
    @Override
    protected ViewHolder<Message> onCreateViewHolder(View itemView, int viewType) {
        // Both side variants of a body type share one holder class because they differ only in
        // layout. Any id not listed falls through to a text holder, which matches the default in
        // getItemViewType.
        switch (viewType) {
            case R.layout.item_chat_text_left:
            case R.layout.item_chat_text_right:
                return new TextChatViewHolder(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener, onLinkClickListener, context);
            case R.layout.item_chat_mkd_left:
            case R.layout.item_chat_mkd_right:
                return new MkdChatViewHolder(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener, context);
            case R.layout.item_chat_image_left:
            case R.layout.item_chat_image_right:
                return new ImageChatViewHolder(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener, context);
            case R.layout.item_chat_file_left:
            case R.layout.item_chat_file_right:
                return new FileChatViewHolder(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener, context);
            case R.layout.item_chat_video_left:
            case R.layout.item_chat_video_right:
                return new VideoChatViewHolder(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener, context);
            case R.layout.item_chat_withdrew:
                // Withdrawn and group action holders take no listeners, so those rows fire no
                // head, content, read or link callbacks.
                return new WithdrewViewHolder(itemView);
            case R.layout.item_chat_group_action:
                return new GroupActionViewHolder(itemView);
            case R.layout.item_chat_voice_left:
            case R.layout.item_chat_voice_right:
                // The Context argument that the other holders take is never stored; every holder
                // uses the adapter's Activity through the outer instance, so the voice holder just
                // leaves it out.
                return new VoiceChatViewHolder(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener);
        }
        return new TextChatViewHolder(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener, onLinkClickListener, context);
    }

    /**
     * Without a target id no row is highlighted, because comparing a message id with a null
     * targetMsgId is always false.
     */
    public ChatAdapter(Activity context) {
        this.context = context;
    }

    /**
     * targetMsgId names the message that is highlighted briefly the first time it is bound; see
     * BaseChatViewHolder.onBind.
     */
    public ChatAdapter(Activity context,String targetMsgId) {
        this.context = context;
        this.targetMsgId = targetMsgId;
    }

    /***
     * 插入时按时间顺序插入
     */
    public void insertByTime(Message newMessage) {
        // Assumes the list is already in ascending time order. The new message goes just before
        // the first message whose timestamp is strictly later, so a message with an equal
        // timestamp lands after the existing ones. Example: with times 10, 20 and 30, a new 20 is
        // inserted at index 2, before 30; a new 40 finds no later message and is appended.
        List<Message> messageList = this.getData();
        for (Message msg : messageList) {
            if (msg.getTimestamp().after(newMessage.getTimestamp())) {
                // Stops at the first later message, so exactly one insertion happens.
                this.add(messageList.indexOf(msg), newMessage);
                return;
            }
        }
        this.add(newMessage);
    }

    /**
     * Shared base for every bubble layout. Those layouts must contain all six bound views (avatar,
     * name, read, date, content container, type), because the generated binding uses
     * findRequiredViewAsType and fails when one is missing.
     */
    public abstract class BaseChatViewHolder extends ViewHolder<Message> {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_read)
        TextView tvRead;
        @BindView(R.id.tv_date)
        TextView tvTime;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        /**
         * These are copies taken at construction. Null is allowed, and every handler below checks
         * for null before calling.
         */
        OnHeadClickListener onHeadClickListener;
        OnContentClickListener onContentClickListener;
        OnContentLongClickListener onContentLongClickListener;
        OnReadClickListener onReadClickListener;
        @BindView(R.id.tv_type)
        TextView tvType;

        public BaseChatViewHolder(View itemView, OnHeadClickListener onHeadClickListener, OnContentClickListener onContentClickListener, OnContentLongClickListener onContentLongClickListener, OnReadClickListener onReadClickListener) {
            super(itemView);
            this.onHeadClickListener = onHeadClickListener;
            this.onContentClickListener = onContentClickListener;
            this.onContentLongClickListener = onContentLongClickListener;
            this.onReadClickListener = onReadClickListener;
        }

        /**
         * Runs on every bind of a recycled holder, so state such as selection and the type label
         * is set on every path here rather than left over from the previous message. The order is:
         * highlight, unread collection, avatar and name, time header, click listeners, then read
         * label. A message is appended to unReadList when it is unread, was not sent by the
         * account, and is not message_update_action.
         */
        @Override
        protected void onBind(Message data, int position) {
                /*第一次进入页面,重新定位到该信息id时,高亮显示该信息*/
            if (data.getId().equals(targetMsgId) && isFirstLoad){
                // Selecting the content container highlights the target row on first load. After
                // 1500 ms the observer deselects it and clears isFirstLoad. That flag is
                // adapter-wide, so once the timer fires no row is highlighted again; until then,
                // each rebind of the target starts another timer.
                rlContent.setSelected(true);
                // observeOn(mainThread) is needed because the delayed callback changes a view and
                // reads adapter state.
                Observable.just("")
                        .delay(1500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            public void onNext(String value) {
                                rlContent.setSelected(false);
                                isFirstLoad = false;
                            }
                        });
            } else {
                // A recycled holder may still be selected from the target message, so every other
                // message clears the selection.
                rlContent.setSelected(false);
            }

            /*收集未读消息*/
            if (!data.isRead() && !data.getSenderId().equals(AccountUtil.getUserId()) && !data.getBodyType().equals("message_update_action"))
                unReadList.add(data);

            /*收集头像，如果是自己则从本地获取该用户。如果不是自己则为系统信息时，从数据库中获得，为好友或者群组时从数据库获得，否则从消息自带中获得*/
            String avatar = "";
            // Only a robot sender found below shows the 机器人 label.
            tvType.setVisibility(View.GONE);
            // The avatar and name come from, in order: the account's own avatar for its own
            // messages; the system record for type "system"; the local user record; otherwise the
            // from block parsed from the ext JSON. For the account's own messages the name text is
            // not set here.
            if (data.getSenderId().equals(AccountUtil.getUserId())) {
                avatar = AccountUtil.getUserAvatar();
            } else if ("system".equals(data.getType())) {
                SystemDB systemDB = SystemHelper.findFromLocal(data.getSenderId());
                avatar = systemDB.getAvatar();
                tvName.setText(systemDB.getName());
            } else {
                User user = UserHelper.findFromLocalById(data.getSenderId());
                if (user != null) {
                    avatar = user.getAvatar();
                    tvName.setText(user.getName());
                } else {
                    Message.ExtBodyMessage messageBody = null;
                    try {
                        // Malformed ext JSON is printed and ignored, which leaves messageBody
                        // null. The name then keeps its previous text and the avatar stays empty,
                        // so the system icon is loaded below.
                        messageBody = GsonUtil.getGson().fromJson(data.getExt(), Message.ExtBodyMessage.class);
                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                    }
                    if (messageBody != null && messageBody.getFrom() != null) {
                        // A from type of 2 shows the robot label. The null check comes first
                        // because the type is boxed, and comparing a null with == 2 would throw
                        // while unboxing.
                        if (messageBody.getFrom().getType() != null && messageBody.getFrom().getType() == 2) {
                            tvType.setVisibility(View.VISIBLE);
                            tvType.setText("机器人");
                        }
                        if (messageBody.getFrom().getName() != null) {
                            tvName.setText(messageBody.getFrom().getName());
                        }
                        if (messageBody.getFrom().getAvatar() != null && messageBody.getFrom().getAvatar().length() > 4) {
                            if (messageBody.getFrom().getAvatar().substring(0, 4).equals("http")) {
                                avatar = messageBody.getFrom().getAvatar();
                            } else {
                                avatar = "https:" + messageBody.getFrom().getAvatar();
                            }
                        }
                    }
                }
            }
            // An empty avatar string shows the bundled system icon; any other string is loaded by
            // Glide with the default avatar as placeholder.
            if ("".equals(avatar))
                Glide.with(context)
                        .load(R.mipmap.ic_system)
                        .into(ivAvatar);
            else {
                Glide.with(context)
                        .load(avatar)
                        .placeholder(R.mipmap.ic_default_avatar)
                        .into(ivAvatar);
            }


            // The header text is always set but is shown only at position 0 or when the gap to the
            // previous message is more than 300 in the units DateTimeUtil.between returns.
            // Otherwise it is hidden, so close messages run together under one header.
            tvTime.setText(DateTimeUtil.getTimeStringAutoShort2(data.getTimestamp(), true));
            //消息分组与间隔时间
            if (position == 0) {
                tvTime.setVisibility(View.VISIBLE);
            } else {
                //取得上个项的时间，与本次时间做对比
                Date lastTime = getData().get(position - 1).getTimestamp();
                // Reads the previous message from the adapter's list, so position must match the
                // current list index; position 0 skips this because there is no previous row.
                long interval = DateTimeUtil.between(data.getTimestamp(), lastTime);
                if (interval > 300L) {
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            }


            // The listeners are created again on each bind, so a click passes the message and
            // position of this bind and not those of a message the holder showed earlier.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeadClickListener != null)
                        onHeadClickListener.onHeadClick(v, data, position);
                }
            });
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onContentClickListener != null)
                        onContentClickListener.onContentClick(v, data, position);
                }
            });
            /*是否显示时间*/
            boolean tvTimeState = tvTime.getVisibility() == View.VISIBLE;

            // tvTimeState records whether the time header was visible at bind time and is passed
            // on as displayTime. Returning false leaves the long press unconsumed, so the view's
            // click listener can still run when the finger lifts.
            rlContent.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (onContentLongClickListener != null)
                        onContentLongClickListener.onContentLongClick(v, data, position, tvTimeState);
                    return false;
                }
            });

            /*设置消息已读未读状态*/
            if (!data.isWithdrew()) {
                // A readCount of 0 with attachStatus other than 7 gives a grey 已读 for friends or
                // 全部已读 for groups. Otherwise the label is blue, with 未读 for friends or the count
                // plus 人未读 for groups, so a readCount of 3 gives 3人未读. Status 7 forces the blue
                // branch even at a count of 0, and other conversation types keep the previous
                // text.
                if (data.getReadCount() == 0 && data.getAttachStatus() != 7) {
                    tvRead.setTextColor(Color.parseColor("#9fa1a2"));
                    if (data.getType().equals("friend")) {
                        tvRead.setText("已读");
                    } else if (data.getType().equals("group")) {
                        tvRead.setText("全部已读");
                    }
                } else {
                    tvRead.setTextColor(Color.parseColor("#4bb3f8"));
                    if (data.getType().equals("friend")) {
                        tvRead.setText("未读");
                    } else if (data.getType().equals("group")) {
                        tvRead.setText(data.getReadCount()+"人未读");
                    }
                }
            }
            // The read handler fires only when readCount is nonzero and a listener is set.
            tvRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getReadCount() == 0)
                        return;
                    if (onReadClickListener != null)
                        onReadClickListener.onReadClick(data);
                }
            });
        }
    }

    public class TextChatViewHolder extends BaseChatViewHolder {
        /**
         * rlContent and tvTime redeclare the base fields with the same ids. Both generated
         * bindings look up the same id, so the two fields point to the same views, and tvTime here
         * shows the visibility the base bind chose.
         */
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_content)
        HttpTextView tvContent;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_date)
        TextView tvTime;
        onLinkClickListener onLinkClickListener;

        public TextChatViewHolder(View itemView, OnHeadClickListener onHeadClickListener, OnContentClickListener onContentClickListener, OnContentLongClickListener onContentLongClickListener, OnReadClickListener onReadClickListener, ChatAdapter.onLinkClickListener onLinkClickListener, Context context) {

            super(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener);
            this.onLinkClickListener = onLinkClickListener;
        }


        /**
         * super.onBind runs first so that the time header visibility is already decided when
         * tvTimeState is read below.
         */
        @Override
        protected void onBind(Message data, int position) {
            super.onBind(data, position);
            // message_update_action also lands on this holder through the default layout. For it,
            // only the shared parts are bound and the body views are left untouched.
            if (data.getBodyType().equals("message_update_action"))
                return;
            // The status label is hidden first and shown again only for attachStatus 7, so a
            // recycled holder does not keep it from an earlier message.
            tvStatus.setVisibility(View.GONE);
            String content = data.formTextMessageBody().getContent();
            // The content goes through FaceUtil.handler into a SpannableStringBuilder that
            // setUrlText displays. The movement method is what lets spans inside a TextView
            // receive taps.
            SpannableStringBuilder spannableString = FaceUtil.handler(tvContent, content);
            tvContent.setUrlText(spannableString);
            tvContent.setMovementMethod(LinkMovementClickMethod.getInstance());
            tvContent.setOnItemClick(new HttpTextView.OnItemClickListener() {
                @Override
                public void onItemClick(String url) {
                    onLinkClickListener.onLinkClick(url);
                }
            });
            if (data.getAttachStatus() == 7) {
                tvStatus.setVisibility(View.VISIBLE);
            }
            boolean tvTimeState = tvTime.getVisibility() == View.VISIBLE;
            // The text view gets its own long-press handler that reports rlContent as the view.
            // Callers therefore get the bubble container whether the press lands on the text or
            // around it.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onContentLongClickListener != null)
                        onContentLongClickListener.onContentLongClick(rlContent, data, position, tvTimeState);
                    return false;
                }
            });


        }
    }

    public class ImageChatViewHolder extends BaseChatViewHolder {
        @BindView(R.id.iv_content)
        ImageView ivContent;
        @BindView(R.id.tv_image_status)
        TextView tvStatus;


        public ImageChatViewHolder(View itemView, OnHeadClickListener onHeadClickListener, OnContentClickListener onContentClickListener, OnContentLongClickListener onContentLongClickListener, OnReadClickListener onReadClickListener, Context context) {
            super(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener);
        }
        @Override
        protected void onBind(Message data, int position) {
            super.onBind(data, position);
            // The attach status picks the image source. Status 4 loads imageUrl as a local file
            // path through Glide, 0 loads it as a remote address, and 5 sets the local file
            // directly and shows the status label. Any other status leaves ivContent as it was.
            String imageUrl = data.formImgMessageBody().getUrl();
            // Hidden first so that only status 5 shows it.
            tvStatus.setVisibility(View.GONE);
            if (data.getAttachStatus() == 4) {
                Glide.with(context).load(Uri.fromFile(new File(imageUrl))).into(ivContent);
            } else if (data.getAttachStatus() == 0) {
                if (!imageUrl.substring(0, 4).equals("http")) {
                    imageUrl = "https:" + imageUrl;
                }
                Glide.with(context).load(imageUrl).into(ivContent);
            } else if (data.getAttachStatus() == 5) {
                ivContent.setImageURI(Uri.fromFile(new File(imageUrl)));
                tvStatus.setVisibility(View.VISIBLE);
            }


        }
    }

    public class FileChatViewHolder extends BaseChatViewHolder {
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.tv_file_status)
        TextView tvFileStatus;


        public FileChatViewHolder(View itemView, OnHeadClickListener onHeadClickListener, OnContentClickListener onContentClickListener, OnContentLongClickListener onContentLongClickListener, OnReadClickListener onReadClickListener, Context context) {
            super(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener);
        }
        @Override
        protected void onBind(Message data, int position) {
                super.onBind(data, position);
                Message.FileMessageBody body = data.formFileMessageBody();
                tvFileName.setText(body.getName());
                // The byte size from the body is turned into display text by
                // CleanCacheUtil.getFormatSize.
                String size = CleanCacheUtil.getFormatSize(body.getSize());
                tvFileSize.setText(size);
                // Status 3 shows 上传失败 in red. Status 2 asks FileUploadUtil whether an upload task
                // for this message id is still running: if so it shows 上传中..., otherwise the
                // message is switched to status 3 and shown as failed, so later binds take the
                // first branch directly. Status 1 shows 下载中... only while FileDownloadUtilNew
                // reports the body url as downloading. Every other case clears the label.
                if (data.getAttachStatus() == 3) {
                    tvFileStatus.setText("上传失败");
                    tvFileStatus.setTextColor(context.getResources().getColor(R.color.red_200));
                } else if (data.getAttachStatus() == 2) {
                    boolean isUploading = FileUploadUtil.isUploadingTask(data.getId());
                    if (isUploading) {
                        tvFileStatus.setText("上传中...");
                        tvFileStatus.setTextColor(context.getResources().getColor(R.color.textSecond));
                    } else {
                        data.changeAttachState(3);
                        tvFileStatus.setText("上传失败");
                        tvFileStatus.setTextColor(context.getResources().getColor(R.color.red_200));
                    }
                } else if (data.getAttachStatus() == 1) {
                    boolean isDownloading = FileDownloadUtilNew.getInstance().isDownloading(body.getUrl());
                    if (isDownloading) {
                        tvFileStatus.setText("下载中...");
                        tvFileStatus.setTextColor(context.getResources().getColor(R.color.textSecond));
                    } else {
                        tvFileStatus.setText("");
                    }
                } else {
                    tvFileStatus.setText("");
                }
        }
    }

    public class MkdChatViewHolder extends BaseChatViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;


        public MkdChatViewHolder(View itemView, OnHeadClickListener onHeadClickListener, OnContentClickListener onContentClickListener, OnContentLongClickListener onContentLongClickListener, OnReadClickListener onReadClickListener, Context context) {
            super(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener);
        }


        @Override
        protected void onBind(Message data, int position) {
            super.onBind(data, position);
            String content = data.formTextMessageBody().getContent();


            // A Markwon instance is built on each bind with Glide image loading, HTML support with
            // FontHandler registered as a tag handler, and a plugin that sets how links behave and
            // look.
            final Markwon markwon =
                    Markwon.builder(context)
                            .usePlugin(GlideImagesPlugin.create(context))
                            .usePlugin(HtmlPlugin.create(plugin -> {
                                plugin.addHandler(new FontHandler());
                            }))
                            .usePlugin(new AbstractMarkwonPlugin() {
                                @Override
                                public void configureConfiguration(MarkwonConfiguration.Builder builder) {
                                    super.configureConfiguration(builder);
                                    // Tapping a link opens WebViewActivity with the link under
                                    // BUNDLE_KEY_WEB_URL and then applies the bottom-in
                                    // transition. overridePendingTransition is an Activity method,
                                    // which is why the adapter holds an Activity and not just a
                                    // Context.
                                    builder.linkResolver(
                                            new LinkResolver() {
                                                @Override
                                                public void resolve(View view, String link) {
                                                    Intent intent = new Intent(context, WebViewActivity.class);
                                                    intent.putExtra("BUNDLE_KEY_WEB_URL", link);
                                                    context.startActivity(intent);
                                                    context.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                                }
                                            });
                                }
                                @Override
                                public void configureTheme(MarkwonTheme.Builder builder) {
                                    super.configureTheme(builder);
                                    // Links are drawn in one fixed colour with no underline.
                                    builder.linkColor(Color.parseColor("#277EF0"));
                                    builder.isLinkUnderlined(false);
                                }
                            })
                            .build();
            // Parses the markdown content and sets the rendered result on tvContent. These links
            // go to WebViewActivity and not to the adapter's link listener.
            markwon.setMarkdown(tvContent, content);

            boolean tvTimeState = tvTime.getVisibility() == View.VISIBLE;
            // As in the text holder, a long press on the rendered text reports rlContent as the
            // view.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onContentLongClickListener != null)
                        onContentLongClickListener.onContentLongClick(rlContent, data, position, tvTimeState);
                    return false;
                }
            });
        }
    }

    public class VideoChatViewHolder extends BaseChatViewHolder {
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.tv_file_status)
        TextView tvFileStatus;


        public VideoChatViewHolder(View itemView, OnHeadClickListener onHeadClickListener, OnContentClickListener onContentClickListener, OnContentLongClickListener onContentLongClickListener, OnReadClickListener onReadClickListener, Context context) {
            super(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener);
        }


        @Override
        protected void onBind(Message data, int position) {

            super.onBind(data, position);
            Message.VideoMessageBody body = data.formVideoMessageBody();
            String url = body.getUrl();
            // The shown name is the last path segment of the url, so "a/b/clip.mp4" gives
            // "clip.mp4". A url with no '/' is shown whole, because lastIndexOf returns -1.
            // tvFileSize is bound but not filled here.
            String name = url.substring(url.lastIndexOf('/') + 1);
            tvFileName.setText(name);
            // Same status handling as FileChatViewHolder. Status 3 is failed; status 2 is checked
            // against running uploads and changed to 3 when none is running; status 1 shows
            // downloading only while the url is being fetched; anything else clears the label.
            if (data.getAttachStatus() == 3) {
                tvFileStatus.setText("上传失败");
                tvFileStatus.setTextColor(context.getResources().getColor(R.color.red_200));
            } else if (data.getAttachStatus() == 2) {
                boolean isUploading = FileUploadUtil.isUploadingTask(data.getId());
                if (isUploading) {
                    tvFileStatus.setText("上传中...");
                    tvFileStatus.setTextColor(context.getResources().getColor(R.color.textSecond));
                } else {
                    data.changeAttachState(3);
                    tvFileStatus.setText("上传失败");
                    tvFileStatus.setTextColor(context.getResources().getColor(R.color.red_200));
                }
            } else if (data.getAttachStatus() == 1) {
                boolean isDownloading = FileDownloadUtilNew.getInstance().isDownloading(body.getUrl());
                if (isDownloading) {
                    tvFileStatus.setText("下载中...");
                    tvFileStatus.setTextColor(context.getResources().getColor(R.color.textSecond));
                } else {
                    tvFileStatus.setText("");
                }
            } else {
                tvFileStatus.setText("");
            }
        }
    }

    public class VoiceChatViewHolder extends BaseChatViewHolder {
        @BindView(R.id.iv_unread)
        ImageView ivUnread;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.iv_voice)
        ImageView ivVoice;
        /**
         * Holds this holder's blinking timer. It is disposed when another play starts, when
         * playback ends, and when the bound message is not playing.
         */
        Disposable subscribe;

        public VoiceChatViewHolder(View itemView, OnHeadClickListener onHeadClickListener, OnContentClickListener onContentClickListener, OnContentLongClickListener onContentLongClickListener, OnReadClickListener onReadClickListener) {
            super(itemView, onHeadClickListener, onContentClickListener, onContentLongClickListener, onReadClickListener);
        }

        @Override
        protected void onBind(Message data, int position) {
            super.onBind(data, position);
            long duration = data.formVoiceMessageBody().getTime();
            // The duration from the voice body is shown with two apostrophes, so 12 becomes 12''.
            tvDuration.setText(duration + "''");
            // A play listener is registered with VoiceUtil under this message id on every bind.
            // start first stops any blinking; then, if dataId is this message, it toggles ivVoice
            // every 500 ms on the main thread, otherwise it leaves the icon visible. INVISIBLE is
            // used instead of GONE so the icon keeps its space while blinking.
            VoiceUtil.getInstance().addVoicePlayListener(data.getId(), new VoiceUtil.VoicePlayListener() {
                @Override
                public void start(String dataId) {
                    if (subscribe != null && !subscribe.isDisposed())
                        subscribe.dispose();
                    if (data.getId().equals(dataId)) {
                        subscribe = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext((Long aLong) -> {
                                    if (ivVoice.getVisibility() == View.VISIBLE) {
                                        ivVoice.setVisibility(View.INVISIBLE);
                                    } else {
                                        ivVoice.setVisibility(View.VISIBLE);
                                    }
                                }).subscribe();
                    } else {
                        if (subscribe != null)
                            subscribe.dispose();
                        ivVoice.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void end(String dataId) {
                    // The icon is made visible before the timer is disposed, so a stopped row
                    // always ends with the icon shown.
                    ivVoice.setVisibility(View.VISIBLE);
                    if (subscribe != null)
                        subscribe.dispose();
                }

                @Override
                public void downloadError() {
                    // VoiceUtil reports a failed download of the voice file through this callback,
                    // and the row shows a short toast.
                    ToastUtil.showShortToast("语音文件下载失败");
                }
            });
            // The blink state is worked out again from VoiceUtil on each bind, so a row for the
            // playing message blinks when it scrolls back into view, and a row bound to another
            // message stops.
            if (!VoiceUtil.getInstance().isPlaying(data.getId())) {
                if (subscribe != null && !subscribe.isDisposed())
                    subscribe.dispose();
                ivVoice.setVisibility(View.VISIBLE);
            } else {
                // 正在播放时让语音图标闪烁
                subscribe = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((Long aLong) -> {
                            if (ivVoice.getVisibility() == View.VISIBLE) {
                                ivVoice.setVisibility(View.INVISIBLE);
                            } else {
                                ivVoice.setVisibility(View.VISIBLE);
                            }
                        })
                        .subscribe();

            }
            // The bubble width grows with duration: 96 dp plus 96 dp times duration/60, capped at
            // 192 dp from 60 upward. For example, 30 gives 96 + 48 = 144 dp and 0 gives 96 dp. The
            // float cast keeps the division from dropping to 0 for every duration under 60.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
            if (duration >= 60) {
                param.width = DensityUtil.dp2px(96 + 96);
            } else {
                param.width = DensityUtil.dp2px(96 + (float) duration / 60 * 96);
            }
            rlContent.setLayoutParams(param);
            // The unread dot shows only for received messages that have not been read.
            if (data.isRead() || data.getSenderId().equals(AccountUtil.getUserId())) {
                ivUnread.setVisibility(View.GONE);
            } else {
                ivUnread.setVisibility(View.VISIBLE);
            }


        }
    }

    public class GroupActionViewHolder extends ViewHolder<Message> {
        @BindView(R.id.tv_date)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public GroupActionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Message data, int position) {
            // content stays empty when an exception is caught or the action is not one listed
            // below, which leaves the row blank.
            String content = "";
            // Uses the same header rule as the bubble rows: shown at position 0 or when the gap to
            // the previous message is more than 300.
            tvTime.setText(DateTimeUtil.getTimeStringAutoShort2(data.getTimestamp(), true));
            //消息分组与间隔时间
            if (position == 0) {
                tvTime.setVisibility(View.VISIBLE);
            } else {
                //取得上个项的时间，与本次时间做对比
                Date lastTime = getData().get(position - 1).getTimestamp();
                long interval = DateTimeUtil.between(data.getTimestamp(), lastTime);
                if (interval > 300L) {
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            }
            // Any exception here is caught, including one raised when sourceUser is null because
            // the sender is not stored locally, and the text is left empty.
            try {
                Message.GroupActionMessage message = data.formGroupActionMessage();
                // Content that comes with the message wins; the sentence is built locally only
                // when that content is empty.
                if (!TextUtils.isEmpty(message.getContent())) {
                    content = message.getContent();
                } else {
                    User sourceUser = UserHelper.findFromLocalById(data.getSenderId());
                    // True when the signed-in account performed the action.
                    boolean isUserSelf = sourceUser.getId().equals(AccountUtil.getUserId());
                    List<User> members = UserHelper.findFromLocalByIdList(message.getMembers());
                    List<String> nameList = new ArrayList<>();
                    for (User user : members) {
                        nameList.add(user.getName());
                    }
                    // List.toString gives "[A, B]", and removing the brackets leaves "A, B" for
                    // the sentence.
                    String mNames = nameList.toString().replace("[", "").replace("]", "");
                    // Whether the signed-in account is among the members. It picks the
                    // second-person wording for added, removed and transfer_owner.
                    boolean isMember = message.getMembers().contains(AccountUtil.getUserId());

                    // The wording depends on who acted and on whether the account is among the
                    // members. For "added", an account that acted gives 你邀请A, B加入了群聊, an account
                    // that was added gives 你加入了群聊, and otherwise the actor's name leads. "quit"
                    // names the members and not the actor, and "transfer_owner" checks only
                    // membership.
                    switch (message.getAction()) {
                        case "added":
                            if (isUserSelf) {
                                content = "你邀请" + mNames + "加入了群聊";
                            } else if (isMember) {
                                content = "你加入了群聊";
                            } else {
                                content = sourceUser.getName() + "邀请" + mNames + "加入了群聊";
                            }
                            break;
                        case "removed":
                            if (isUserSelf) {
                                content = "你将" + mNames + "移出了群聊";
                            } else if (isMember) {
                                content = "你被" + sourceUser.getName() + "移出了群聊";
                            } else {
                                content = sourceUser.getName() + "将" + mNames + "移出了群聊";
                            }
                            break;
                        case "quit":
                            content = (isUserSelf) ? "你退出了群聊" : mNames + "退出了群聊";
                            break;
                        case "dissolved":
                            content = isUserSelf ? "你解散了群聊" : sourceUser.getName() + "解散了群聊";
                            break;
                        case "created":
                            content = isUserSelf ? "你邀请" + mNames + "加入了群聊" : sourceUser.getName() + "邀请你加入了群聊";
                            break;
                        case "name_edited":
                            content = isUserSelf ? "你将群名修改为'" + message.getGroupName() + "'" : sourceUser.getName() + "将群名修改为'" + message.getGroupName() + "'";
                            break;
                        case "transfer_owner":
                            content = isMember ? "你已成为新的群主" : mNames + " 已成为新的群主";
                            break;
                    }
                }
            } catch (Exception e) {
                content = "";
            }
            // Set on every path, so a recycled row never keeps the text of an earlier action.
            tvContent.setText(content);
        }
    }

    public class WithdrewViewHolder extends ViewHolder<Message> {
        @BindView(R.id.tv_date)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;


        public WithdrewViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Message data, int position) {
            // Same header rule as the other rows: shown at position 0 or after a gap of more than
            // 300.
            tvTime.setText(DateTimeUtil.getTimeStringAutoShort2(data.getTimestamp(), true));
            if (position == 0) {
                tvTime.setVisibility(View.VISIBLE);
            } else {
                //取得上个项的时间，与本次时间做对比
                Date lastTime = getData().get(position - 1).getTimestamp();
                long interval = DateTimeUtil.between(data.getTimestamp(), lastTime);
                if (interval > 300L) {
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            }
            String content = "";
            // For the account's own message the text is 你撤回了一条消息. Otherwise the name comes from
            // the local user record or, when none exists, from the ext from block, so a sender
            // named A gives "A 撤回了一条消息".
            if (data.getSenderId().equals(AccountUtil.getUserId()))
                content = "你撤回了一条消息";
            else {
                User user = UserHelper.findFromLocalById(data.getSenderId());
                String mName = "";
                if (user == null)
                    mName = data.formExtMessageBody().getFrom().getName();
                else
                    mName = user.getName();
                content = mName + " 撤回了一条消息";
            }
            tvContent.setText(content);

        }
    }

    /**
     * Receives the tapped avatar view, the message, and the position it had when the row was
     * bound.
     */
    public interface OnHeadClickListener {
        void onHeadClick(View view, Message data, int position);
    }

    /**
     * Called only for messages with a nonzero readCount.
     */
    public interface OnReadClickListener {
        void onReadClick(Message data);
    }

    /**
     * Receives rlContent, the message, and its position at bind time.
     */
    public interface OnContentClickListener {
        void onContentClick(View view, Message data, int position);
    }

    /**
     * view is always the rlContent bubble, and displayTime tells whether the time header was
     * visible when the row was bound.
     */
    public interface OnContentLongClickListener {
        void onContentLongClick(View view, Message data, int position, boolean displayTime);
    }

    /**
     * Receives the url of a link tapped in a plain text row; markdown rows open their links
     * themselves.
     */
    public interface onLinkClickListener {
        void onLinkClick(String url);
    }

}
