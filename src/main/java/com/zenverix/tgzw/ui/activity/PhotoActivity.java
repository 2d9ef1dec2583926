/*
 * initArgs chooses between two sources: a single URL extra, or the message list and start index
 * held by PhotoBrowseHelper. initData turns the chosen source into a ViewPager of PhotoFragments
 * with a "page/total" indicator. getItem reads the mode again through imageUrl, so the fields set
 * in initArgs must not change afterwards.
 */
package com.zenverix.tgzw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.ui.fragment.PhotoFragment;
import com.zenverix.tgzw.utils.PhotoBrowseHelper;

import java.util.List;

/**
 * Pictures full screen, one PhotoFragment a page. With the extra BUNDLE_KEY_IMAGE_URL it shows
 * that one picture; without it, the picture messages PhotoBrowseHelper holds, starting at the
 * tapped one, and each page offers to go to its chat.
 */
public class PhotoActivity extends BaseActivity {
    private String imageUrl;
    private List<Message> messages;
    private int currentItem;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            imageUrl = bundle.getString("BUNDLE_KEY_IMAGE_URL");
        }
        // A non-empty URL selects single-picture mode and skips PhotoBrowseHelper entirely,
        // leaving messages null and currentItem 0.
        if (!TextUtils.isEmpty(imageUrl)) {
            return true;
        }
        messages = PhotoBrowseHelper.newInstance().getImageMessages();
        currentItem = PhotoBrowseHelper.newInstance().getCurrentItem();
        // With no URL and no picture messages there is nothing to show, so initArgs fails.
        return !messages.isEmpty();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initData() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        TextView tvIndicator = findViewById(R.id.tv_indicator);
        // Fixed once: one page in single mode, otherwise the message count. Both the adapter and
        // the indicator use this value.
        final int count = imageUrl != null ? 1 : messages.size();
        // With this behaviour only the page on screen is resumed; neighbouring fragments kept by
        // the adapter stop at started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (imageUrl != null) {
                    return new PhotoFragment(imageUrl, 0, null, false);
                }
                Message message = messages.get(position);
                return new PhotoFragment(message.formImgMessageBody().getUrl(), message.getAttachStatus(), message, true);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        if (count > 1) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tvIndicator.setText((position + 1) + "/" + count);
                }
            });
            // Set directly because selecting the pager's own starting page 0 raises no
            // onPageSelected. For a start index of 2 out of 5 pages, the text reads "3/5".
            tvIndicator.setText((currentItem + 1) + "/" + count);
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
        // Without animation, the pager opens directly on the tapped picture.
        viewPager.setCurrentItem(currentItem, false);
    }
}
