/*
 * Binds WebViewActivity to its layout. The constructor finds each view by id, fills the llWeb,
 * tvName, appbar, fbtnSwitch and view fields, and attaches debounced click listeners for
 * switchOrient, onBackClicked, onMoreClicked and onNarrowClicked. Its own fields hold the four
 * clickable views so unbind can remove their listeners afterwards. Because lookups happen
 * immediately, the content view must already be set when the binding is created. unbind is single
 * use.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenverix.tgzw.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View view7f090093;
    private View view7f0901a6;
    private View view7f090147;
    private View view7f0901a7;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Searches from the window's decor view so every view in the activity's window is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // One lookup serves both the fbtnSwitch field and the switchOrient listener. The cast
        // result goes to the field, and the plain View is stored for unbinding.
        view = Utils.findRequiredView(source, R.id.fbtn_switch, "field 'fbtnSwitch' and method 'switchOrient'");
        target.fbtnSwitch = Utils.castView(view, R.id.fbtn_switch, "field 'fbtnSwitch'", FloatingActionButton.class);
        view7f090147 = view;
        // A debouncing listener ignores clicks that come too quickly after another one, so a rapid
        // double tap calls the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchOrient();
            }
        });
        target.view = Utils.findRequiredView(source, R.id.v_height, "field 'view'");
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
        view7f090093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because onBackClicked takes a View parameter,
                // unlike the other handlers.
                target.onBackClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreClicked'");
        view7f0901a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_narrow, "method 'onNarrowClicked'");
        view7f0901a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNarrowClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A repeated unbind throws instead of silently passing. target is nulled straight after
        // the check, so every later call fails it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWeb = null;
        target.tvName = null;
        target.appbar = null;
        target.fbtnSwitch = null;
        target.view = null;

        // Removing each listener frees the anonymous instances that captured the final target, so
        // the activity is no longer referenced from its views.
        view7f090147.setOnClickListener(null);
        view7f090147 = null;
        view7f090093.setOnClickListener(null);
        view7f090093 = null;
        view7f0901a6.setOnClickListener(null);
        view7f0901a6 = null;
        view7f0901a7.setOnClickListener(null);
        view7f0901a7 = null;
    }
}
