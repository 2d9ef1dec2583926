/*
 * Shows FaceEnum values in a list, one item_face row each, with the row's text set to the enum's
 * face string.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.enumeration.FaceEnum;

public class FaceAdapter extends BaseQuickAdapter<FaceEnum, FaceAdapter.FaceAdapterViewHolder> {
    public FaceAdapter() {
        super(R.layout.item_face);
    }

    @Override
    protected void convert(FaceAdapterViewHolder helper, FaceEnum item) {
        helper.tvFace.setText(item.getFace());
    }

    /**
     * ButterKnife.bind in the constructor fills tvFace, which convert relies on.
     */
    public static class FaceAdapterViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_face)
        TextView tvFace;

        public FaceAdapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
