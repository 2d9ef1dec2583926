package com.zenverix.tgzw.ui.activity;

/**
 * WebViewActivity under the name its saved-page binding uses.
 */
public class WebSavedActivity extends WebViewActivity {
}
