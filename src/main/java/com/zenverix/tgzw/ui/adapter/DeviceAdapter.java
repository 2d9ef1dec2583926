/*
 * Lists online devices from GetOnlineDeviceResponse, one item_device row per entry. Each row shows
 * the device's name and whether it is a desktop or mobile client.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.response.GetOnlineDeviceResponse;

public class DeviceAdapter extends BaseQuickAdapter<GetOnlineDeviceResponse.DataBean, DeviceAdapter.DeviceAdapterViewHolder> {
    public DeviceAdapter() {
        super(R.layout.item_device);
    }

    @Override
    protected void convert(DeviceAdapterViewHolder helper, GetOnlineDeviceResponse.DataBean item) {
        // Type "desktop" is shown as 桌面端, any other type as 移动端. getType() must not be null.
        if(item.getType().equals("desktop")){
            // Both branches set the name the same way; only the type label differs.
            helper.tvDevice.setText(item.getName());
            helper.tvType.setText("桌面端");
        } else {
            helper.tvDevice.setText(item.getName());
            helper.tvType.setText("移动端");
        }
    }

    /**
     * Holder that binds tv_device and tv_type through ButterKnife in its constructor, so both
     * fields are set before convert runs.
     */
    public static class DeviceAdapterViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_device)
        TextView tvDevice;
        @BindView(R.id.tv_type)
        TextView tvType;

        public DeviceAdapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
