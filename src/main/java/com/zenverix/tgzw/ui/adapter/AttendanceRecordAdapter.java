/*
 * Lists attendance records, each row showing a record's date and description in the
 * item_attendance_record layout. BaseQuickAdapter creates an AttendanceRecordAdapterViewHolder for
 * each row and calls convert with the record at that position.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.model.AttendanceRcordModel;

public class AttendanceRecordAdapter extends BaseQuickAdapter<AttendanceRcordModel, AttendanceRecordAdapter.AttendanceRecordAdapterViewHolder> {

    private Context context;

    public AttendanceRecordAdapter(Context context) {
        super(R.layout.item_attendance_record);
        this.context = context;
    }

    @Override
    protected void convert(AttendanceRecordAdapterViewHolder helper, final AttendanceRcordModel item) {
       // getDate goes to tvTime (tv_datetime) and getDesc goes to tvDesc. Both are overwritten on
       // every bind, so reused rows never keep old text.
       helper.tvTime.setText(item.getDate());
       helper.tvDesc.setText(item.getDesc());
    }

    public static class AttendanceRecordAdapterViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_datetime)
        TextView tvTime;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public AttendanceRecordAdapterViewHolder(View view) {
            super(view);
            // Fills the @BindView fields as soon as the holder exists, so convert can use them
            // directly.
            ButterKnife.bind(this, view);
        }
    }
}
