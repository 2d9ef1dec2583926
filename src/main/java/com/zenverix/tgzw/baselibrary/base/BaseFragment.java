/*
 * Base for fragment screens: a subclass supplies the layout id and may override initWidget and
 * initData, and the base keeps one inflated view across view recreation.
 */
package com.zenverix.tgzw.baselibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * The root view is made once and kept: initWidget runs once per instance, initData each time the
 * view is handed to the host again.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view may still sit in its old parent; it is detached first, because a view that
        // has a parent cannot be added to the new container.
        if (mRoot == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            View root = inflater.inflate(getContentLayoutId(), container, false);
            initWidget(root);
            mRoot = root;
        } else if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
        ButterKnife.bind(this, root);
    }

    protected void initData() {
    }
}
