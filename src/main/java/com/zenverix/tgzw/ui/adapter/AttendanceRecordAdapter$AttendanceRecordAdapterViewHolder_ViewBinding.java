/*
 * Fills the two text fields of AttendanceRecordAdapterViewHolder from a row view and clears them
 * on unbind. The holder's constructor reaches this class through ButterKnife.bind.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class AttendanceRecordAdapter$AttendanceRecordAdapterViewHolder_ViewBinding implements Unbinder {
    private AttendanceRecordAdapter.AttendanceRecordAdapterViewHolder target;

    public AttendanceRecordAdapter$AttendanceRecordAdapterViewHolder_ViewBinding(
            AttendanceRecordAdapter.AttendanceRecordAdapterViewHolder target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // tvTime is read from tv_datetime. A missing view, or one of another type, throws here
        // with the quoted field name.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceRecordAdapter.AttendanceRecordAdapterViewHolder target = this.target;
        // unbind works only once: target is cleared first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;
        target.tvTime = null;
    }
}
