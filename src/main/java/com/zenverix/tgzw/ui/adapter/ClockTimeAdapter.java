/*
 * Shows the day's clock-in slots: for each item it prints the slot type with its start-end window,
 * whether and when the user clocked in, and a coloured label for the kind of check-in. The adapter
 * supplies a single view type and one ClockTimeAdapterViewHolder per row, and the holder's onBind
 * fills the row from a SameDayResponse item.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.recycler.BaseRecyclerAdapter;
import com.zenverix.tgzw.data.enumeration.ClockInEnum;
import com.zenverix.tgzw.data.response.SameDayResponse;
import com.zenverix.tgzw.utils.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Objects;

/**
 *    desc   : 打卡时间列表
 */
public class ClockTimeAdapter extends BaseRecyclerAdapter<SameDayResponse.DataBean.ItemsBean> {


    OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    private Context context;

    public ClockTimeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder<SameDayResponse.DataBean.ItemsBean> onCreateViewHolder(View view, int viewType) {
        return new ClockTimeAdapterViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, SameDayResponse.DataBean.ItemsBean bean) {
        // Every row uses the same view type, the item_clock_time layout id.
        return R.layout.item_clock_time;
    }

    public static class ClockTimeAdapterViewHolder extends BaseRecyclerAdapter.ViewHolder<SameDayResponse.DataBean.ItemsBean>{

        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_normal)
        TextView tvNormal;
        @BindView(R.id.tv_is_normal)
        TextView tvIsNormal;

        public ClockTimeAdapterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(SameDayResponse.DataBean.ItemsBean bean, int position) {
            // SimpleDateFormat takes the long as epoch milliseconds in the device's default time
            // zone, so a start of nine in the morning local time becomes "09:00".
            String startString = new SimpleDateFormat("HH:mm").format(bean.getStartTime());
            String endString = new SimpleDateFormat("HH:mm").format(bean.getEndTime());
            // requireNonNull throws NullPointerException if getValue returns null for this status,
            // and substring(2) drops the first two characters of the label, so the label needs at
            // least two.
            String typeString = Objects.requireNonNull(ClockInEnum.getValue(bean.getStatus())).substring(2);
            tvNormal.setText(typeString + startString + "-" + endString);
            // A check time of zero or less means the slot has not been clocked in, so the tick
            // icon is hidden and "未打卡" is shown instead of a time.
            if (bean.getCheckTime() > 0) {
                ivCheck.setVisibility(View.VISIBLE);
                tvTime.setText(DateTimeUtil.longToTime(bean.getCheckTime()) + " 已打卡 ");
            } else {
                ivCheck.setVisibility(View.GONE);
                tvTime.setText("未打卡");
            }

            // Types 1 and 2 get coloured labels; any other type sets empty text so a reused row
            // does not keep an older label.
            if (bean.getType() == 1) {
                tvIsNormal.setText(Html.fromHtml("<font color='#1a70ee'>内勤</font>"));
            } else if (bean.getType() == 2) {
                tvIsNormal.setText(Html.fromHtml("<font color='#00Cb00'>外勤</font>"));
            } else {
                tvIsNormal.setText("");
            }
        }
    }
}
