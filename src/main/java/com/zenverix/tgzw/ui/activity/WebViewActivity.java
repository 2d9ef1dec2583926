/*
 * Shows one web page full screen inside a WebInternalFragment, with a title bar, a button that
 * flips between portrait and landscape, a more-options dialog and a button that turns the page
 * into a floating window. initArgs reads the url and title from the bundle, and initData uses them
 * to build the fragment, add it into llWeb and register for EventBus events. Page actions are
 * posted as numbered WebViewOperateEvent codes rather than direct calls. WebViewDisplayEvent can
 * force the orientation from outside. The registration in initData is paired with the
 * unregistration in onDestroy.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.event.WebFloatingWindowOperateEvent;
import com.zenverix.tgzw.data.event.WebViewDisplayEvent;
import com.zenverix.tgzw.data.event.WebViewOperateEvent;
import com.zenverix.tgzw.ui.fragment.WebInternalFragment;
import com.zenverix.tgzw.ui.widget.WebMoreDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.fbtn_switch)
    FloatingActionButton fbtnSwitch;
    @BindView(R.id.v_height)
    View view;

    private WebInternalFragment webInternalFragment;
    String url, title;

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate so it applies to this activity's
        // opening transition.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A null bundle or a missing or empty URL yields false. A missing title is allowed; title
        // stays null and setText(null) then shows an empty bar.
        if (null == bundle) {
            return false;
        }
        url = bundle.getString("BUNDLE_KEY_WEB_URL");
        title = bundle.getString("title");

        return !TextUtils.isEmpty(url);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_saved;
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key does not finish the activity here; it only posts code 2. The toolbar
        // back button finishes directly.
        EventBus.getDefault().post(new WebViewOperateEvent(2));
    }

    @Override
    protected void initData() {
        super.initData();
        tvName.setText(title);
        // The fragment is kept in a field so floatingWindow can hand this same instance, with its
        // loaded page, to Application.
        webInternalFragment = new WebInternalFragment(url, title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_web, webInternalFragment);
        transaction.commit();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.fbtn_switch)
    public void switchOrient() {
        // The spacer view is sized to the status bar height before either branch, so its size is
        // correct whichever mode is entered.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = getStatusBarHeight(WebViewActivity.this);
        view.setLayoutParams(params);
        // The branch is chosen from the requested orientation, not the current configuration. If
        // LANDSCAPE was requested, the screen goes back to portrait with the app bar shown and the
        // spacer hidden. Any other value, including the unspecified default, goes to landscape
        // with the app bar hidden and the spacer shown.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            appbar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            fbtnSwitch.setImageResource(R.drawable.ic_horizontal_screen);
            EventBus.getDefault().post(new WebViewOperateEvent(1));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            appbar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            fbtnSwitch.setImageResource(R.drawable.ic_vertical_screen);
            EventBus.getDefault().post(new WebViewOperateEvent(1));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplayEvent(WebViewDisplayEvent event) {
        // Code 2 acts only while landscape is requested and code 1 only while it is not, so an
        // event for the mode already in effect does nothing. Neither branch posts an operate
        // event, unlike switchOrient.
        if (event.getDisplay() == 2 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = getStatusBarHeight(WebViewActivity.this);
            view.setLayoutParams(params);
            appbar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            fbtnSwitch.setImageResource(R.drawable.ic_horizontal_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (event.getDisplay() == 1 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = getStatusBarHeight(WebViewActivity.this);
            view.setLayoutParams(params);
            appbar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            fbtnSwitch.setImageResource(R.drawable.ic_vertical_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 for
        // an unknown name, and getDimensionPixelSize(0) throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so it replaces the default close
        // transition. Every exit through finish slides down, including the one from
        // floatingWindow.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @OnClick(R.id.iv_more)
    public void onMoreClicked() {
        // Each dialog choice maps to one operate code: reload posts 1, copy posts 3 and
        // onOpenWebClick posts 4. The floating choice calls floatingWindow instead. Every handler
        // dismisses the dialog itself.
        WebMoreDialog webMoreDialog = new WebMoreDialog(new WebMoreDialog.WebMoreClickListener() {
            @Override
            public void onReloadClick(WebMoreDialog webMoreDialog) {
                EventBus.getDefault().post(new WebViewOperateEvent(1));
                webMoreDialog.dismiss();
            }

            @Override
            public void onCopyClick(WebMoreDialog webMoreDialog) {
                EventBus.getDefault().post(new WebViewOperateEvent(3));
                webMoreDialog.dismiss();
            }

            @Override
            public void onOpenWebClick(WebMoreDialog webMoreDialog) {
                EventBus.getDefault().post(new WebViewOperateEvent(4));
                webMoreDialog.dismiss();
            }

            @Override
            public void onFloatingClick(WebMoreDialog webMoreDialog) {
                floatingWindow();
                webMoreDialog.dismiss();
            }
        });
        webMoreDialog.show(getSupportFragmentManager(), "dialog");
    }

    @OnClick(R.id.iv_narrow)
    public void onNarrowClicked() {
        floatingWindow();
    }

    private void floatingWindow() {
        // The fragment is saved before the event is posted, so it is already stored when
        // subscribers receive code 1. finish runs last, closing the activity only after the
        // hand-off.
        Application.saveWebInternalFragment(webInternalFragment);
        EventBus.getDefault().post(new WebFloatingWindowOperateEvent(1));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no display event reaches the activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
