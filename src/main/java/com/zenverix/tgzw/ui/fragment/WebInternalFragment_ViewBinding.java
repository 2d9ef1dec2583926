/*
 * Binds the web fragment's WebView and progress bar by id, throwing at bind time if either is
 * missing or of the wrong type, and clears both in unbind.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class WebInternalFragment_ViewBinding implements Unbinder {
  private WebInternalFragment target;

  public WebInternalFragment_ViewBinding(WebInternalFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebInternalFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
