/*
 * Wraps a PopupWindow whose content view is detached from any old parent and measured once at
 * creation. Callers can therefore read its size through getWidth and getHeight before showing it,
 * for example to compute showAsDropDown offsets. The builder gathers the context, the view and the
 * two touch flags. setView must come before create, because the constructor reads the view.
 */
package com.zenverix.tgzw.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow sized to its content view, measured when it is created. The content view may be
 * reused by the next popup once this one is dismissed.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;
    private final int width;
    private final int height;

    private CustomPopWindow(PopupWindowBuilder builder) {
        View contentView = builder.view;
        // A reused view still sits in the window of the previous popup.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // UNSPECIFIED lets the view report its natural size with no bounds. The cached width and
        // height do not follow later content changes.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(unspecified, unspecified);
        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight();
        popupWindow = new PopupWindow(builder.context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is transparent, so the content view's own background is the only one
        // seen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        // Returns this, so show can be chained onto create.
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        /**
         * Both flags stay false unless set.
         */
        private boolean focusable;
        private boolean outsideTouchable;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
