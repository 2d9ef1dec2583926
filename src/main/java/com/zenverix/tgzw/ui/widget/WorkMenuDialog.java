/*
 * showDialog builds a new Dialog on each call from the item's child list and stores it in dialog,
 * which the row and close handlers dismiss. A row is added for every child. A tap on a child with
 * an empty url is ignored and leaves the dialog open.
 */
package com.zenverix.tgzw.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.model.WorkMenuModel;
import com.zenverix.tgzw.ui.activity.WebViewActivity;

/**
 * 没有链接的工作台菜单项：弹窗列出它的下级功能，有链接的下级功能点开进入网页；没有下级功能时提示暂未开放。
 */
public class WorkMenuDialog {
    private final Activity activity;
    /**
     * Set near the end of showDialog. The click handlers read it only when tapped, and by then it
     * is assigned.
     */
    private Dialog dialog;

    public WorkMenuDialog(Activity activity) {
        this.activity = activity;
    }

    public Dialog showDialog(WorkMenuModel.WorkMenuItem item) {
        // Inflated without a parent because the view is handed to the Dialog below, which supplies
        // its layout params.
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_work_menu, null);
        ((TextView) root.findViewById(R.id.tv_dialog_title)).setText(item.getTitle());
        LinearLayout llItems = root.findViewById(R.id.ll_menu_items);
        TextView tvEmpty = root.findViewById(R.id.tv_menu_empty);
        // Records whether any row was added, so a null or empty list shows tv_menu_empty.
        boolean hasChild = false;
        if (item.getList() != null) {
            for (final WorkMenuModel.WorkMenuItem.WorkMenuChildItem child : item.getList()) {
                View row = LayoutInflater.from(activity).inflate(R.layout.item_work_menu_dialog, llItems, false);
                ((TextView) row.findViewById(R.id.tv_title)).setText(child.getTitle());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(child.getUrl())) {
                            return;
                        }
                        dialog.dismiss();
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        // The child url loses its first character and is appended to the fixed
                        // site prefix: "/a/b" becomes the prefix plus "a/b". An empty url never
                        // reaches this line.
                        intent.putExtra("BUNDLE_KEY_WEB_URL", "https://www.portal.example/" + child.getUrl().substring(1));
                        intent.putExtra("title", child.getTitle());
                        activity.startActivity(intent);
                    }
                });
                llItems.addView(row);
                hasChild = true;
            }
        }
        tvEmpty.setVisibility(hasChild ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(activity);
        // This must come before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back or a tap outside also closes the dialog.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
