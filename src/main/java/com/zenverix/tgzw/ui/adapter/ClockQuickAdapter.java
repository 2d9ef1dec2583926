/*
 * Lists clock-in time windows, each with a switch that turns quick clock-in on or off for that
 * window. convert builds the label from the item's status and times, reads the stored on/off value
 * from AccountUtil keyed by the status, sets the switch to match, then attaches a listener that
 * writes the new value back under the same key. The thumb drawable is set by hand in both places
 * so it tracks the checked state.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.enumeration.ClockInEnum;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;

/**
 *    desc   : 极速打卡时间列表
 */
public class ClockQuickAdapter extends BaseQuickAdapter<GetClockInDayRangeResponse.DataBean.ItemsBean, ClockQuickAdapter.ClockTimeAdapterViewHolder> {


    OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public ClockQuickAdapter() {
        super(R.layout.item_clockin_quick);
    }

    @Override
    protected void convert(ClockTimeAdapterViewHolder helper, GetClockInDayRangeResponse.DataBean.ItemsBean item) {

        String typeStr = ClockInEnum.getValue(item.getStatus());

        // The end shown is getEndTime() minus 60 000 ms, one minute earlier than the stored end.
        String text = typeStr+"极速打卡：" + DateTimeUtil.longToTime(item.getStartTime()) + "-" + DateTimeUtil.longToTime(item.getEndTime()-1000*60);
        helper.tvAmWork.setText(text);
        // Only the exact string "start" counts as on; any other stored value, null included,
        // leaves the switch off.
        String clockQuick = AccountUtil.getClockQuick(item.getStatus());
        // A reused row still holds the listener of its previous item, which setChecked would call.
        helper.aSwitch.setOnCheckedChangeListener(null);
        if ("start".equals(clockQuick)) {
            helper.aSwitch.setChecked(true);
            helper.aSwitch.setThumbResource(R.drawable.bg_switch_open);
        } else {
            helper.aSwitch.setChecked(false);
            helper.aSwitch.setThumbResource(R.drawable.bg_switch_close);
        }
        // The listener captures this row's helper and item, and each bind sets a new one, so a
        // toggle is saved under the status of the item the row currently shows.
        helper.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    helper.aSwitch.setThumbResource(R.drawable.bg_switch_open);
                    AccountUtil.setClockQuick(item.getStatus(),"start");
                } else {
                    helper.aSwitch.setThumbResource(R.drawable.bg_switch_close);
                    AccountUtil.setClockQuick(item.getStatus(),"stop");
                }
            }
        });
    }

    public static class ClockTimeAdapterViewHolder extends BaseViewHolder {

        @BindView(R.id.switch_clock)
        Switch aSwitch;
        @BindView(R.id.tv_am_work)
        TextView tvAmWork;

        public ClockTimeAdapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
