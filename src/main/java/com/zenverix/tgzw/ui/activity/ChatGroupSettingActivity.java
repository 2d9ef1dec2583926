package com.zenverix.tgzw.ui.activity;

/**
 * Placeholder of the group chat settings screen (issue 10): shows what it is handed (BUNDLE_KEY_GROUP_ID).
 */
public class ChatGroupSettingActivity extends PlaceholderActivity {

    @Override
    protected String getTitleText() {
        return "群设置";
    }
}
