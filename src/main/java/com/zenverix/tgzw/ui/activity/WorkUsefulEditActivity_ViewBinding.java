/*
 * Binds WorkUsefulEditActivity's RecyclerView field and wires the cancel and save views to
 * onCancelClicked and onSaveClicked through debounced listeners. It keeps both clickable views so
 * unbind can detach them. unbind clears the field and the listeners, and throws if it is called a
 * second time.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class WorkUsefulEditActivity_ViewBinding implements Unbinder {
    private WorkUsefulEditActivity target;

    private View view7f09039d;
    private View view7f0903e8;

    @UiThread
    public WorkUsefulEditActivity_ViewBinding(WorkUsefulEditActivity target) {
        // Uses the decor view as root, so the activity's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkUsefulEditActivity_ViewBinding(final WorkUsefulEditActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerWork = Utils.findRequiredViewAsType(source, R.id.recycle_work, "field 'recyclerWork'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClicked'");
        view7f09039d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClicked'");
        view7f0903e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkUsefulEditActivity target = this.target;
        // target is nulled right after this check, so any call after the first throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerWork = null;

        // Clearing the listeners releases the anonymous instances that captured the activity.
        view7f09039d.setOnClickListener(null);
        view7f09039d = null;
        view7f0903e8.setOnClickListener(null);
        view7f0903e8 = null;
    }
}
