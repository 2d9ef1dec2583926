// Stand-in for EasyNavigationBar 2.x (com.next.easynavigation.view.EasyNavigationBar): a page area
// above a bottom tab bar. Each tab has a title and a normal/selected icon and shows its fragment in the
// page area through the given FragmentManager (all of them are added when the bar is built, the
// others hidden); in mode 2 a custom view sits in the middle of the tabs.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    /**
     * Mode with a custom view (addCustomView) in the middle of the tabs.
     */
    public static final int MODE_ADD_VIEW = 2;
    /**
     * Id of the page area the fragments are put in; fixed (below the range of resource ids) so that
     * fragments restored by the FragmentManager find it again.
     */
    private static final int CONTENT_ID = 0x00EA5B01;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private boolean addAsFragment;
    private int mode;
    private View customView;
    private int lineHeight = 1;
    private int lineColor = Color.parseColor("#dddddd");
    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");
    private OnTabClickListener onTabClickListener;

    private final FrameLayout contentLayout;
    private final View lineView;
    private final LinearLayout tabLayout;
    private final List<View> tabViews = new ArrayList<>();
    private int centerPosition = -1;
    private Fragment shownFragment;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentLayout = new FrameLayout(context);
        contentLayout.setId(CONTENT_ID);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        lineView = new View(context);
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(lineHeight)));
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
    }

    public interface OnTabClickListener {
        /**
         * Called on every tap of a tab or of the custom view (position counts the custom view);
         * returning true stops the tab from being selected.
         */
        boolean onTabClickEvent(View view, int position);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    /**
     * Whether the custom view has a fragment of its own in fragmentList (true) or only reports its
     * taps (false).
     */
    public EasyNavigationBar addAsFragment(boolean addAsFragment) {
        this.addAsFragment = addAsFragment;
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar addCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * Height of the line above the tabs, in dp.
     */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /**
     * Lays out the tabs and shows the first one.
     */
    public EasyNavigationBar build() {
        lineView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(lineHeight)));
        lineView.setBackgroundColor(lineColor);
        tabLayout.removeAllViews();
        tabViews.clear();
        boolean withCenter = mode == MODE_ADD_VIEW && customView != null;
        centerPosition = withCenter ? titleItems.length / 2 : -1;
        for (int i = 0; i < titleItems.length; i++) {
            if (i == centerPosition) {
                addTab(customView);
            }
            addTab(createTabView(i));
        }
        if (!tabViews.isEmpty()) {
            select(0);
        }
        return this;
    }

    private void addTab(final View view) {
        final int position = tabViews.size();
        tabViews.add(view);
        ViewGroup oldParent = (ViewGroup) view.getParent();
        if (oldParent != null) {
            oldParent.removeView(view);
        }
        tabLayout.addView(view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                    return;
                }
                if (position == centerPosition && !addAsFragment) {
                    return;
                }
                select(position);
            }
        });
    }

    private View createTabView(int index) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        item.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setText(titleItems[index]);
        item.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    /**
     * Marks the tab at position (counting the custom view) selected and shows its fragment.
     */
    private void select(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == centerPosition) {
                continue;
            }
            int index = titleIndex(i);
            LinearLayout item = (LinearLayout) tabViews.get(i);
            ImageView icon = (ImageView) item.getChildAt(0);
            TextView title = (TextView) item.getChildAt(1);
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (index < icons.length) {
                icon.setImageResource(icons[index]);
            }
            title.setTextColor(selected ? selectTextColor : normalTextColor);
            item.setSelected(selected);
        }
        int fragmentIndex = position == centerPosition || addAsFragment ? position : titleIndex(position);
        if (fragmentManager != null && fragmentIndex < fragmentList.size()) {
            showFragment(fragmentList.get(fragmentIndex));
        }
    }

    /**
     * Index in titleItems of the tab at position (positions after the custom view are one further).
     */
    private int titleIndex(int position) {
        return centerPosition >= 0 && position > centerPosition ? position - 1 : position;
    }

    /**
     * Shows fragment and hides the others; the first call adds every fragment of the list to the
     * page area, so all of them are created when the bar is built.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == shownFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment item : fragmentList) {
            if (!item.isAdded()) {
                transaction.add(CONTENT_ID, item);
            }
            if (item == fragment) {
                transaction.show(item);
            } else {
                transaction.hide(item);
            }
        }
        // Run at once, so isAdded() is right for the next tap.
        transaction.commitNow();
        shownFragment = fragment;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
