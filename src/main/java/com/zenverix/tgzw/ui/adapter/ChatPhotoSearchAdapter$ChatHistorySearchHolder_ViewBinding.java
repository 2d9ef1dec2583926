/*
 * Wires the photo search row's holder to its layout: the constructor looks up the iv_photo view in
 * the row and stores it in the holder's ivPhoto field, and unbind clears that field again.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ChatPhotoSearchAdapter$ChatHistorySearchHolder_ViewBinding implements Unbinder {
  private ChatPhotoSearchAdapter.ChatHistorySearchHolder target;

  public ChatPhotoSearchAdapter$ChatHistorySearchHolder_ViewBinding(
      ChatPhotoSearchAdapter.ChatHistorySearchHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatPhotoSearchAdapter.ChatHistorySearchHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
  }
}
