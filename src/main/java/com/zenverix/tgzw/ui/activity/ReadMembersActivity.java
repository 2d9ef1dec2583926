/*
 * Shows who has and hasn't read one message: the message's text and time at the top, and a
 * switchable list of read or unread members below. initArgs takes the message id, and initWidget
 * fills the header from the local message store and sets up an empty adapter. initData asks
 * ChatRepository for the read status and splits the reply into readList and unReadList. The two
 * tab handlers swap the adapter between those lists, which are filled only once the request has
 * answered.
 */
package com.zenverix.tgzw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.response.ReadMembersResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.ui.adapter.ReadMemberAdapter;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.FaceUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadMembersActivity extends BaseActivity {
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.iv_unread)
    ImageView ivUnRead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.read_members)
    RecyclerView readMembers;
    /**
     * Required; initArgs refuses to open the screen without it.
     */
    private String messageId;
    /**
     * Members who have read the message; the read-status reply fills it once, and the tab handlers
     * reuse it.
     */
    private List<User> readList = new ArrayList<>();
    private List<User> unReadList = new ArrayList<>();
    private ChatRepository chatRepository;
    private ReadMemberAdapter adapter;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) return false;
        messageId = bundle.getString("BUNDLE_KEY_MESSAGE_ID");
        return !TextUtils.isEmpty(messageId);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The header name comes from AccountUtil, the current account.
        tvName.setText(AccountUtil.getUserName());
        // The message is read from local storage by id; its timestamp is formatted in short form,
        // and its text body goes through FaceUtil together with the target TextView.
        Message message = MessageHelper.find(messageId);
        tvTime.setText(DateTimeUtil.getTimeStringAutoShort2(message.getTimestamp(), true));
        String content = message.formTextMessageBody().getContent();
        tvContent.setText(FaceUtil.handler(tvContent, content));
        readMembers.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReadMemberAdapter();
        readMembers.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        chatRepository = new ChatRepository();
        chatRepository.readStatus(messageId, new BaseObserver<ReadMembersResponse>() {
            @Override
            public void onNext(ReadMembersResponse readMembersResponse) {
                super.onNext(readMembersResponse);
                // Only code 0 fills the lists; any other reply leaves both lists empty and the
                // labels unchanged.
                if (readMembersResponse.getCode() == 0) {
                    List<ReadMembersResponse.DataBean> data = readMembersResponse.getData();
                    for (ReadMembersResponse.DataBean dataBean : data) {
                        // Entries whose user is missing from the local store are skipped and not
                        // counted. Five entries with one unknown user, three read and one unread
                        // show 3人已读 and 1人未读.
                        User user = UserHelper.findFromLocalById(dataBean.getUserGuid());
                        if (user != null) {
                            if (dataBean.isIsRead())
                                readList.add(user);
                            else unReadList.add(user);
                        }
                    }
                    tvRead.setText(readList.size() + "人已读");
                    tvUnread.setText(unReadList.size() + "人未读");
                    adapter.replace(readList);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_read_members;
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.read_members_layout)
    public void OnReadOnClick() {
        ivRead.setVisibility(View.VISIBLE);
        ivUnRead.setVisibility(View.INVISIBLE);
        // Clearing before replace leaves the adapter holding only the chosen list; a tap that
        // comes before the reply shows an empty list.
        adapter.clear();
        // The label is refreshed from the list size here as well.
        tvRead.setText(readList.size() + "人已读");
        adapter.replace(readList);
    }

    @OnClick(R.id.unread_members_layout)
    public void OnUnReadOnClick() {
        ivRead.setVisibility(View.INVISIBLE);
        ivUnRead.setVisibility(View.VISIBLE);
        adapter.clear();
        tvUnread.setText(unReadList.size() + "人未读");
        adapter.replace(unReadList);
    }
}
