package com.zenverix.tgzw.ui.activity;

/**
 * Placeholder of the forward screen (issue 10): shows what it is handed (BUNDLE_KEY_FORWARD_MESSAGE_ID).
 */
public class ForwardActivity extends PlaceholderActivity {

    @Override
    protected String getTitleText() {
        return "转发";
    }
}
