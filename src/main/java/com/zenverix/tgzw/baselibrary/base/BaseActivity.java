/*
 * Gives every screen one fixed start-up order, so subclasses override single steps instead of
 * onCreate; a screen that rejects its extras never inflates a layout and is finished at once.
 */
package com.zenverix.tgzw.baselibrary.base;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenverix.tgzw.R;

import butterknife.ButterKnife;

/**
 * Template start of every screen: initWidows, initArgs (false closes the screen), layout,
 * initBefore, initWidget (binds the views), initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, because requesting a window
        // feature after the content is set throws; that is why initWidows runs first.
        initWidows();
        if (initArgs(getIntent().getExtras())) {
            setContentView(getContentLayoutId());
            if (setBarColor()) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.base_bar_color));
            }
            // initBefore runs after the layout is set but before views are bound.
            initBefore();
            initWidget();
            initData();
        } else {
            finish();
        }
    }

    protected void initWidows() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected abstract int getContentLayoutId();

    protected void initBefore() {
    }

    protected void initWidget() {
        ButterKnife.bind(this);
    }

    protected void initData() {
    }

    protected boolean setBarColor() {
        return false;
    }
}
