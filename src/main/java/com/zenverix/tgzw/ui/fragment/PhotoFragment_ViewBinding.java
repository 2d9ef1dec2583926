/*
 * Binds PhotoFragment's single PhotoView and gives it two handlers: a debounced tap calls
 * onContentClicked and a long press calls onContentLongClicked. unbind removes both listeners and
 * clears the view field.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenverix.tgzw.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  private View view7f09019c;

  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both handlers, and castView then checks that the found view
    // really is a PhotoView.
    view = Utils.findRequiredView(source, R.id.iv_content, "field 'ivContent', method 'onContentClicked', and method 'onContentLongClicked'");
    target.ivContent = Utils.castView(view, R.id.iv_content, "field 'ivContent'", PhotoView.class);
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onContentLongClicked();
        // Returning true consumes the long press, so Android does not also deliver a click on
        // release, which would finish the activity beneath the dialog.
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;

    view7f09019c.setOnClickListener(null);
    view7f09019c.setOnLongClickListener(null);
    view7f09019c = null;
  }
}
