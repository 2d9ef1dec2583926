/*
 * Lists scanned Wi-Fi networks to choose clock-in access points from, showing SSID and BSSID with
 * a check mark. The chosen results live in checkedList rather than in the views, so convert
 * restores each recycled row's mark from that list, and a tap on the row flips the mark and
 * updates the list to match. getCheckedList returns that same list object to the caller.
 */
package com.zenverix.tgzw.ui.adapter;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 打卡 WiFi 选择列表
 */
public class ClockWifiAddAdapter extends BaseQuickAdapter<ScanResult, ClockWifiAddAdapter.ClockInWifiAdapterViewHolder> {

    /**
     * Membership is tested with List.contains and remove, which compare ScanResults by equals.
     */
    private List<ScanResult> checkedList = new ArrayList<>();

    public ClockWifiAddAdapter() {
        super(R.layout.item_clockin_wifi_add);
    }

    @Override
    protected void convert(ClockInWifiAdapterViewHolder helper, final ScanResult item) {

        helper.tvWifiName.setText(item.SSID);
        helper.tvWifiBSSid.setText(item.BSSID);
        ImageView ivCheck = helper.ivCheck;
        if (checkedList.contains(item)) {
            ivCheck.setSelected(true);
        } else {
            ivCheck.setSelected(false);
        }

        helper.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is toggled first and its new selected state decides whether the item is
                // added or removed, so the list follows what the user sees.
                ivCheck.setSelected(!ivCheck.isSelected());
                if (ivCheck.isSelected()) {
                    checkedList.add(item);
                } else {
                    checkedList.remove(item);
                }
            }
        });
    }

    public List<ScanResult> getCheckedList() {
        return checkedList;
    }

    public static class ClockInWifiAdapterViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_wifi_name)
        TextView tvWifiName;
        @BindView(R.id.tv_wifi_bssid)
        TextView tvWifiBSSid;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.iv_check)
        ImageView ivCheck;


        public ClockInWifiAdapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
