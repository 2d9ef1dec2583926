/*
 * Lists the Wi-Fi networks saved for clock-in, each row showing the network name and BSSID with a
 * delete icon. convert fills the texts and wires the icon to pass that row's data object to the
 * OnItemClickListener, leaving the removal itself to the caller.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;

/**
 *    desc   : 打卡 WiFi 配置列表
 */
public class ClockWifiConfigAdapter extends BaseQuickAdapter<GetWiFiConfigListResponse.DataBean, ClockWifiConfigAdapter.ClockInWifiAdapterViewHolder> {

    /**
     * setOnItemClickListener must be called before any delete icon is tapped, as the click handler
     * calls this field without a null check.
     */
    private OnItemClickListener onItemClickListener;

    public ClockWifiConfigAdapter() {
        super(R.layout.item_clockin_wifi_config);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(ClockInWifiAdapterViewHolder helper, final GetWiFiConfigListResponse.DataBean item) {

        helper.tvWifiName.setText(item.getWifiName());
        helper.tvWifiBSSid.setText(item.getBsID());

        // The handler captures item and each bind sets a new one, so a recycled row reports the
        // item it now shows.
        helper.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onDeleteClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onDeleteClick(GetWiFiConfigListResponse.DataBean data);
    }

    public static class ClockInWifiAdapterViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_wifi_name)
        TextView tvWifiName;
        @BindView(R.id.tv_wifi_bssid)
        TextView tvWifiBSSid;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;


        public ClockInWifiAdapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
