/*
 * Shows a web page inside a fragment and bridges it to the app. On its first run, initData copies
 * stored HTTP cookies into the WebView and configures it. It then installs the page, chrome and
 * download callbacks plus a JavaScript bridge named android, and loads url. Links to other hosts,
 * downloads and popups that leave the site go to the external browser. File-upload requests are
 * answered by an image picker or the system content picker, with the result returned through
 * uploadFiles. EventBus events from the hosting screen drive the reload, back, copy-link and
 * open-in-browser actions.
 */
package com.zenverix.tgzw.ui.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseFragment;
import com.zenverix.tgzw.baselibrary.net.PersistentCookieStore;
import com.zenverix.tgzw.baselibrary.utils.GlideEngine;
import com.zenverix.tgzw.data.event.WebViewDisplayEvent;
import com.zenverix.tgzw.data.event.WebViewOperateEvent;
import com.zenverix.tgzw.ui.activity.WebExternalActivity;
import com.zenverix.tgzw.utils.FileOpenUtil;
import com.zenverix.tgzw.utils.VersionUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebInternalFragment extends BaseFragment{

    @BindView(R.id.web)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Set only by the two-argument constructor; the empty constructor leaves title and url null.
     */
    private String title;
    private String url;
    /**
     * Pending WebView file-chooser callback; each request must get exactly one answer, so every
     * path that answers it sets it back to null.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * When false, initData only registers for events and returns, leaving the WebView as it is;
     * see setFirst.
     */
    private boolean isFirst=true;

    public WebInternalFragment(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public WebInternalFragment(){

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initData() {
        // Registration comes before the isFirst check and is guarded because EventBus throws when
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        Log.i("WebInternalFragment", "url   "+url);
        if (!isFirst){
            return;
        }

        //手动注入同步cookie
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(getActivity());
        // Cookies saved by the app's HTTP client are copied into the WebView's cookie store before
        // loading, so the first page request carries the same session; only name and value are
        // copied, all under the portal root address.
        List<Cookie> cookies = persistentCookieStore.getCookies();
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager =CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView,true);
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            cookieManager.setCookie("https://www.portal.example/",cookie.name()+"="+cookie.value());
        }
        CookieSyncManager.getInstance().sync();

        //清除webView的缓存、历史和表单数据
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        //允许webView执行js脚本并支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Needed so that onCreateWindow below is called for links that open a new window.
        webView.getSettings().setSupportMultipleWindows(true);//允许webView打开新的窗口
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        //设置webView的user-agent
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() +" app/"+ VersionUtil.getVerName(getActivity()));

        //本站链接跳转交由webView自身处理，站外链接交给浏览器
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                // Returning false lets the WebView load same-site and non-http links itself; true
                // means openOutside has already sent the link to the browser.
                return openOutside(link);
            }

            //记录webView的请求与响应
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returns the base result unchanged, so this override only logs and never alters
                // what the WebView loads.
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
                if (request!=null)Log.i("webviewhttp", "request       :"+request.toString());
                if (webResourceResponse!=null)Log.i("webviewhttp", "response       :"+webResourceResponse.toString());
                return webResourceResponse;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            //设置webView加载进度的监听
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100, and nothing here shows it again.
                if (newProgress==100) progressBar.setVisibility(View.GONE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Kept in a field because the answer arrives later, from the picker callback or
                // from onActivityResult.
                uploadFiles = valueCallback;
                // 检验文件格式
                // 设置图片或者文件的选择

                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    String type = fileChooserParams.getAcceptTypes()[0];
                    if ("image/*".equals(type)) {
                        PictureSelector.create(getActivity())
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMinSelectNum(1)
                                .setMaxSelectNum(1)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // Minimum and maximum of one make the result a single
                                        // entry, so index 0 is the choice.
                                        String path = result.get(0).getPath();
                                        uploadFiles.onReceiveValue(new Uri[]{Uri.parse(path)});
                                        uploadFiles = null;
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Passing null tells the WebView the choice was cancelled,
                                        // so the page can ask again.
                                        uploadFiles.onReceiveValue(null);
                                        uploadFiles = null;
                                    }
                                });

                    }else {
                        openFileChooseProcess();
                    }
                }

                // Returning true tells the WebView that this fragment will answer valueCallback
                // itself.
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // This WebView is never shown. It only catches the popup's first navigation, which
                // its client sends to the main WebView, or to the browser for another host.
                // Returning true stops the popup from loading anything itself.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                        if (!openOutside(link)) WebInternalFragment.this.webView.loadUrl(link);
                        return true;
                    }
                });
                // Creating a window requires placing the new WebView in the message's transport
                // and then sending the message back.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download is handed to the external browser instead of being saved by the
                // app.
                downloadByBrowser(url);
            }
        });

        // Exposes this fragment's @JavascriptInterface methods to page scripts as window.android;
        // these methods are called on the WebView's JavaScript thread, not on the main thread.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
    }
    @JavascriptInterface
    public void openFile(String url){
        // A type of .pdf opens in WebExternalActivity with https: prepended, so url is expected
        // without a scheme; any other type is opened in an online document viewer through
        // ACTION_VIEW.
        String onlineType = FileOpenUtil.getOnlineType(url);
        if (".pdf".equals(onlineType)){
            startActivity(new Intent(getActivity(), WebExternalActivity.class).putExtra("BUNDLE_KEY_WEB_URL", "https:"+url));
        }else{
            Uri uri = Uri.parse("https://view.officeapps.live.com/op/view.aspx?src="+url);
            Intent intent =new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    @JavascriptInterface
    public void horizontalWebView(){
        // Only posts the event; this fragment has no subscriber for it.
        EventBus.getDefault().post(new WebViewDisplayEvent(1));
    }
    @JavascriptInterface
    public void editFile(String url){
        // Passes the address as-is to whichever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        Intent intent =new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    //站外的http(s)链接交给浏览器打开，js桥只留给本站（打开的页面所在站点）的页面
    private boolean openOutside(String link) {
        // Stays in the WebView (false) for non-http(s) schemes and for links whose host matches
        // url's host ignoring case; only http(s) links to other hosts go to the browser (true).
        // For example, a tel: link or a same-host link in different letter case stays, while an
        // https link to another host opens outside.
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if ((!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
                || Uri.parse(url).getHost().equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        downloadByBrowser(link);
        return true;
    }

    private void openFileChooseProcess() {
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream; any MIME
        // type is allowed.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent intentChooser = Intent.createChooser(intent, "上传文件");
        // Request code 0 is the one onActivityResult matches.
        startActivityForResult(intentChooser, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0){
            if (resultCode == Activity.RESULT_OK){
                if (uploadFiles!=null){
                    // When the picker returns no data, the page still gets an answer: an array
                    // holding null.
                    Uri result = data == null ? null : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles =null;
                }
            }else if (resultCode==Activity.RESULT_CANCELED){
                if (uploadFiles!=null){
                    // Null signals cancellation, as in the gallery path.
                    uploadFiles.onReceiveValue(null);
                    uploadFiles =null;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(WebViewOperateEvent event){
        // webView is null once the bindings are cleared, so late events are ignored.
        if (webView==null) return;
        // Operation 1 reloads. Operation 2 goes back in page history, or finishes the activity
        // when there is none. Operation 3 copies the current page address. Operation 4 opens the
        // original url, not the current page, in the browser. Other values do nothing.
        switch (event.getOperate()){
            case 1:
                webView.reload();
                break;
            case 2:
                if (webView.canGoBack()){
                    webView.goBack();
                }else getActivity().finish();
                break;
            case 3:
                ClipboardManager clipboardManager =(ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(webView.getUrl());
                break;
            case 4:
                Uri uri = Uri.parse(url);
                Intent customIntent = new Intent(Intent.ACTION_VIEW, uri);
                customIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(customIntent);
                break;
            default:break;
        }
    }

    private void downloadByBrowser(String url) {
        // Addresses not starting with http, which also covers https, get https: prepended, turning
        // a scheme-less //host/path into a full address.
        if (!url.substring(0, 4).equals("http")){
            url = "https:" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Set to false before initData runs again to make it skip setup and reloading.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
