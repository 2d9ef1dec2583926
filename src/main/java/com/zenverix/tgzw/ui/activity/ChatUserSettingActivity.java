/*
 * Builds the settings screen for a one-to-one chat from locally stored data. initArgs reads the
 * chat id and receiver type. initWidget then looks the chat up either as a system account or as a
 * user, and fills in the name, the avatar and the do-not-disturb switch. Switch changes go
 * straight to the presenter with the same id, and each of the three search rows passes the id and
 * type on to its own search screen.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ChatUserSettingContract;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.SystemHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.presenter.ChatUserSettingPresenter;

/**
 * Settings of a one-to-one chat (BUNDLE_KEY_USER_ID) with a person (BUNDLE_KEY_RECEIVER_TYPE
 * "friend") or a system account ("system"): who it is, the do-not-disturb switch and searching
 * the chat. Tapping a person opens their card.
 */
public class ChatUserSettingActivity extends MVPActivity<ChatUserSettingContract.Presenter>
        implements ChatUserSettingContract.ChatUserSettingView {
    /**
     * Required: initArgs refuses a bundle without a non-empty id.
     */
    private String userId;
    /**
     * Only "system" changes the lookup; any other value is treated as a person but is still passed
     * unchanged to the search screens.
     */
    private String receiverType;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) return false;
        userId = bundle.getString("BUNDLE_KEY_USER_ID");
        receiverType = bundle.getString("BUNDLE_KEY_RECEIVER_TYPE");
        // A missing or empty type falls back to "friend", so a bundle carrying only the id opens a
        // person chat.
        if (TextUtils.isEmpty(receiverType)) receiverType = "friend";
        // Succeeds only when a non-empty chat id is present.
        return !TextUtils.isEmpty(userId);
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ChatUserSettingPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_user_setting;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvName = findViewById(R.id.tv_name);
        Switch swNotify = findViewById(R.id.sw_notify);

        // Starts as true, so if no local record is found the switch shows unchecked (not muted).
        boolean notify = true;
        if ("system".equals(receiverType)) {
            SystemDB systemDB = SystemHelper.findFromLocal(userId);
            if (systemDB != null) {
                tvName.setText(systemDB.getName());
                Glide.with(this).load(systemDB.getAvatar()).into(ivAvatar);
                notify = systemDB.isNotify();
            }
        } else {
            // Final because the card click listener below captures it.
            final User user = UserHelper.findFromLocalById(userId);
            if (user != null) {
                tvName.setText(user.getName());
                Glide.with(this).load(user.getAvatar()).into(ivAvatar);
                notify = user.isNotify();
                // The card click is wired only when the user is found locally; a system account
                // row never opens a card.
                findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatUserSettingActivity.this, PersonalActivity.class);
                        intent.putExtra("BUNDLE_KEY_USER_ID", user.getId());
                        intent.putExtra("BUNDLE_KEY_USER_NAME", user.getName());
                        startActivity(intent);
                    }
                });
            }
        }
        // The switch is "do not disturb": on when the chat does not notify.
        swNotify.setChecked(!notify);
        // Registered after setChecked so that setting the initial state does not fire a presenter
        // call.
        swNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked calls quitMessage and unchecked calls remindMessage; the switch is not
                // reverted here if the call fails.
                if (isChecked) {
                    presenter.quitMessage(userId);
                } else {
                    presenter.remindMessage(userId);
                }
            }
        });

        findViewById(R.id.ll_search_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(ChatHistorySearchActivity.class);
            }
        });
        findViewById(R.id.ll_search_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(ChatFilesSearchActivity.class);
            }
        });
        findViewById(R.id.ll_search_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(ChatPhotoSearchActivity.class);
            }
        });
    }

    /**
     * The id goes out under BUNDLE_KEY_RECEIVER_ID, not the BUNDLE_KEY_USER_ID key this screen
     * reads.
     */
    private void startSearch(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("BUNDLE_KEY_RECEIVER_ID", userId);
        intent.putExtra("BUNDLE_KEY_RECEIVER_TYPE", receiverType);
        startActivity(intent);
    }
}
