/*
 * Binds the seven views of a discussion row's holder: the content, creation-time, sender,
 * recipient, reply and send text views, plus the portrait view. unbind() clears all seven fields
 * and throws on a second call.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.PortraitView;

public class DiscussAdapter$DiscussAdapterViewHolder_ViewBinding implements Unbinder {
  private DiscussAdapter.DiscussAdapterViewHolder target;

  public DiscussAdapter$DiscussAdapterViewHolder_ViewBinding(DiscussAdapter.DiscussAdapterViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreatTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    // The view with id iv_portrait is cast to PortraitView, so the layout must use that widget
    // there or the lookup throws.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPicture'", PortraitView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be nulled first while the holder's fields are still
    // cleared through the local.
    DiscussAdapter.DiscussAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCreatTime = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.tvReply = null;
    target.tvSend = null;
    target.ivPicture = null;
  }
}
