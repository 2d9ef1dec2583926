/*
 * Shows a terms and privacy page from the server in a WebView, with a ButterKnife-bound back
 * button that closes the screen.
 */
package com.zenverix.tgzw.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.baselibrary.common.Constant;

/**
 * 用户协议与隐私政策, the page the server publishes, in a WebView.
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initData() {
        // Links inside the page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        // The base address is joined to the path as it is, so Constant.URL must end with a slash.
        webView.loadUrl(Constant.URL + "homepage/privacy.html");
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }
}
