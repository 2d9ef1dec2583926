/*
 * Shows message photos in a grid of square cells, one Message per cell, each loaded with Glide
 * from the URL in the message's image body. The holder binds its image view through ButterKnife in
 * its constructor, and convert sizes and fills that view each time a cell is shown.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.db.Message;

/**
 *    desc   : 聊天记录中的图片搜索记录
 */
public class ChatPhotoSearchAdapter extends BaseQuickAdapter<Message, ChatPhotoSearchAdapter.ChatHistorySearchHolder> {

    private Context context;
    private int itemWidth;
    /**
     * itemWidth is used as both width and height in pixels, so every photo cell is a square of that size.
     */
    public ChatPhotoSearchAdapter(Context context, int itemWidth) {
        super(R.layout.item_chat_photo_search);
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(ChatHistorySearchHolder helper, Message item) {
        ViewGroup.LayoutParams params = helper.ivPhoto.getLayoutParams();
        params.height = itemWidth;
        params.width = itemWidth;
        helper.ivPhoto.setLayoutParams(params);

        String imageUrl = item.formImgMessageBody().getUrl();
        // protocol-relative URLs get an https scheme
        if (!"http".equals(imageUrl.substring(0, 4))){
            imageUrl = "https:"+imageUrl;
        }
        // The grey colour fills the cell until Glide has loaded the image.
        Glide.with(context).load(imageUrl).placeholder(R.color.grey_100).into(helper.ivPhoto);
    }

    public static class ChatHistorySearchHolder extends BaseViewHolder {

        @BindView(R.id.iv_photo)
        ImageView ivPhoto;

        public ChatHistorySearchHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
