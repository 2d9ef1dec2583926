/*
 * Each showAsDropDown call builds a new PopupWindow from the items gathered by addMenuItem, so
 * items added later appear only on the next show. Each row keeps its own index. A tap first closes
 * the popup held in popupWindow and then passes that index to the listener. The popup is focusable
 * and outside-touchable, so a tap elsewhere or Back closes it with no callback.
 */
package com.zenverix.tgzw.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.model.TopRightMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under the top-right button: one row (icon and text) per added item; a tap on a
 * row closes the menu and reports the row's position.
 */
public class TopRightMenu {
    private final Activity activity;
    /**
     * The insertion order here is the position the listener receives. Duplicates are allowed and
     * each one gets its own row.
     */
    private final List<TopRightMenuModel> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;
    private PopupWindow popupWindow;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu addMenuItem(TopRightMenuModel item) {
        menuItems.add(item);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < menuItems.size(); i++) {
            // Copied to a final local so each click handler keeps its own index instead of sharing
            // the loop variable.
            final int position = i;
            TopRightMenuModel item = menuItems.get(i);
            View row = inflater.inflate(R.layout.item_top_right_menu, content, false);
            ((ImageView) row.findViewById(R.id.iv_menu_icon)).setImageResource(item.getIcon());
            ((TextView) row.findViewById(R.id.tv_menu_text)).setText(item.getText());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the callback, so a listener that opens another
                    // screen or menu finds it already gone.
                    dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            content.addView(row);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a non-null background drawable the popup handles touches outside it, which
        // setOutsideTouchable depends on. The transparent drawable leaves the white content as the
        // only visible surface.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
