package com.zenverix.tgzw.ui.activity;

/**
 * Placeholder of the chat settings screen (issue 10): shows what it is handed (BUNDLE_KEY_USER_ID, BUNDLE_KEY_RECEIVER_TYPE).
 */
public class ChatUserSettingActivity extends PlaceholderActivity {

    @Override
    protected String getTitleText() {
        return "聊天设置";
    }
}
