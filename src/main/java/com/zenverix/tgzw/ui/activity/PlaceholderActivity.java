package com.zenverix.tgzw.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;

/**
 * Stands in for a screen that is not written yet: shows its title and the extras it was started
 * with, one "key: value" line each.
 */
public abstract class PlaceholderActivity extends BaseActivity {

    protected abstract String getTitleText();

    @Override
    protected int getContentLayoutId() {
        return R.layout.chat_placeholder;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(getTitleText());
        StringBuilder content = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                content.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }
}
