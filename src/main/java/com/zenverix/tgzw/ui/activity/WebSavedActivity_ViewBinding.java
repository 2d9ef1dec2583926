/*
 * Connects a WebSavedActivity to its layout. The constructor looks up each view by id against the
 * given root, stores five of them in the activity's fields and attaches debounced click listeners
 * that call switchOrient, onBackClicked, onMoreClicked and onNarrowClicked. It keeps its own
 * reference to each of the four clickable views so unbind can detach their listeners later.
 * Lookups run at construction, so the layout must already be inflated, and unbind may be called
 * only once.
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

public class WebSavedActivity_ViewBinding implements Unbinder {
    private WebSavedActivity target;

    private View view7f090093;
    private View view7f0901a6;
    private View view7f090147;
    private View view7f0901a7;

    @UiThread
    public WebSavedActivity_ViewBinding(WebSavedActivity target) {
        // The window's decor view is the search root, so any view in the activity's window can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebSavedActivity_ViewBinding(final WebSavedActivity target, View source) {
        this.target = target;

        View view;
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // The floating button is both a field and a click target, so it is found once as a plain
        // View, cast for the field, and the uncast reference is kept for the listener.
        view = Utils.findRequiredView(source, R.id.fbtn_switch, "field 'fbtnSwitch' and method 'switchOrient'");
        target.fbtnSwitch = Utils.castView(view, R.id.fbtn_switch, "field 'fbtnSwitch'", FloatingActionButton.class);
        view7f090147 = view;
        // ButterKnife's DebouncingOnClickListener suppresses clicks that follow too quickly on
        // another one, so a fast double tap reaches the activity once.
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
        WebSavedActivity target = this.target;
        // A second unbind throws instead of doing nothing. The target is cleared right after the
        // check, so any later call fails the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWeb = null;
        target.tvName = null;
        target.appbar = null;
        target.fbtnSwitch = null;
        target.view = null;

        // Setting each listener to null drops the anonymous classes that captured the final
        // target, so the views no longer keep the activity reachable.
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
