// Stand-in for EasyFloat (com.lzf.easyfloat): shows a view floating over the current activity's
// content and hides it again, by tag.
//   EasyFloat.with(activity).setLayout(layoutId, view -> ...).setShowPattern(ShowPattern.CURRENT_ACTIVITY)
//           .setTag("web").setGravity(Gravity.END | Gravity.BOTTOM, 0, -200).show();
//   EasyFloat.dismiss("web");
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, View> SHOWN = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Removes (hides) the floating view shown under tag (null: the default tag), if any.
     */
    public static void dismiss(String tag) {
        View view = SHOWN.remove(tag == null ? DEFAULT_TAG : tag);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private String tag = DEFAULT_TAG;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        /**
         * Where the view sits in the activity's content, moved by offsetX/offsetY pixels.
         */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Inflates the layout, hands it to the OnInvokeView and puts it over the activity's
         * content; a view already shown under the same tag is replaced.
         */
        public void show() {
            dismiss(tag);
            ViewGroup content = activity.findViewById(android.R.id.content);
            View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            view.setTranslationX(offsetX);
            view.setTranslationY(offsetY);
            content.addView(view, params);
            SHOWN.put(tag, view);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
        }
    }
}
