/*
 * Wires the views of a session list row into the fields of ActiveAdapter.SessionViewHolder and
 * releases them later. The constructor finds each of the eight views by id under the given root
 * and stores it in the holder. unbind then nulls the same fields, and it may run only once per
 * instance.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ActiveAdapter$SessionViewHolder_ViewBinding implements Unbinder {
    private ActiveAdapter.SessionViewHolder target;

    public ActiveAdapter$SessionViewHolder_ViewBinding(ActiveAdapter.SessionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from the layout or the
        // view is not of the requested class. A layout change therefore fails at bind time rather
        // than at first use.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivNotify = Utils.findRequiredViewAsType(source, R.id.iv_notify, "field 'ivNotify'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvAtMe = Utils.findRequiredViewAsType(source, R.id.tv_at_me, "field 'tvAtMe'", TextView.class);
        // tvTime is found under the tv_date id, not under a tv_time id.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvTime'", TextView.class);
        target.flAvatar = Utils.findRequiredViewAsType(source, R.id.fl_avatar, "field 'flAvatar'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ActiveAdapter.SessionViewHolder target = this.target;
        // target is cleared before the fields are nulled, so a second unbind sees null here and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.ivNotify = null;
        target.tvName = null;
        target.tvTag = null;
        target.tvContent = null;
        target.tvAtMe = null;
        target.tvTime = null;
        target.flAvatar = null;
    }
}
