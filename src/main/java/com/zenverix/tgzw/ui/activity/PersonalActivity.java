package com.zenverix.tgzw.ui.activity;

/**
 * Placeholder of the profile screen (issue 10): shows what it is handed (BUNDLE_KEY_USER_ID, BUNDLE_KEY_USER_NAME).
 */
public class PersonalActivity extends PlaceholderActivity {

    @Override
    protected String getTitleText() {
        return "个人信息";
    }
}
