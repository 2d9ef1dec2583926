/*
 * Binds the single face text view of a face row's holder and nulls it on unbind. A second unbind
 * throws, because the first one clears target.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class FaceAdapter$FaceAdapterViewHolder_ViewBinding implements Unbinder {
  private FaceAdapter.FaceAdapterViewHolder target;

  public FaceAdapter$FaceAdapterViewHolder_ViewBinding(FaceAdapter.FaceAdapterViewHolder target, View source) {
    this.target = target;

    // Throws if tv_face is missing from the row or is not a TextView.
    target.tvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tvFace'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceAdapter.FaceAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFace = null;
  }
}
