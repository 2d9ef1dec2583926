/*
 * Shows discussion comments from DiscussResponse, one item_news_details row per entry. convert
 * fills the sender line, portrait, content and formatted time, and sets up the send view so that a
 * tap passes the comment's rguid to the listener set with setOnItemClick. The tvTo and tvReply
 * views are bound but not filled here.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.PortraitView;
import com.zenverix.tgzw.data.response.DiscussResponse;
import com.zenverix.tgzw.utils.DateTimeUtil;

public class DiscussAdapter extends BaseQuickAdapter<DiscussResponse.DataBean, DiscussAdapter.DiscussAdapterViewHolder> {
    OnItemClickListener onItemClickListener;
    private Context context;

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    public DiscussAdapter(Context context) {
        super(R.layout.item_news_details);
        this.context = context;
    }

    @Override
    protected void convert(DiscussAdapterViewHolder helper, final DiscussResponse.DataBean item) {
        // When getName() is empty, only the department and user names show. Otherwise the line is
        // built as HTML so that 回复 can be coloured. For example, department A, user B and name C
        // give "A B 回复 C", with 回复 in blue.
        if (item.getName().equals("")) {
            helper.tvFrom.setText(item.getDeptName() + " " + item.getUserName());
        } else {
            String fromText = item.getDeptName() + " " + item.getUserName() + " " + "<font color='#5BA7FF'>" + "回复" + "</font>"
                    + " " + item.getName();
            helper.tvFrom.setText(Html.fromHtml(fromText));
        }
        helper.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(item.getRguid());
            }
        });
        Glide.with(context).load("https:" + item.getPhotoThumbnailUrl()).into(helper.ivPicture);
        helper.tvContent.setText(item.getCommentContent());
        helper.tvCreatTime.setText(DateTimeUtil.longToAllDate(item.getCreateTime()));

    }

    public static class DiscussAdapterViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_create_time)
        TextView tvCreatTime;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_to)
        TextView tvTo;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.iv_portrait)
        PortraitView ivPicture;

        public DiscussAdapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the rguid of the comment whose send view was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String rguid);
    }
}
