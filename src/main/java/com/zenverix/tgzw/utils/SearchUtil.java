package com.zenverix.tgzw.utils;

import android.text.TextUtils;

import com.zenverix.tgzw.data.model.WorkMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the flat list of work menu items loaded by the work tab, for the search screen.
 */
public class SearchUtil {
    private static volatile SearchUtil mInstance;
    private List<WorkMenuModel.WorkMenuItem> workItems = new ArrayList<>();

    public static SearchUtil getInstance() {
        if (mInstance == null) {
            synchronized (SearchUtil.class) {
                if (mInstance == null) {
                    mInstance = new SearchUtil();
                }
            }
        }
        return mInstance;
    }

    public void setWorkItems(List<WorkMenuModel.WorkMenuItem> items) {
        workItems = items == null ? new ArrayList<WorkMenuModel.WorkMenuItem>() : items;
    }

    /**
     * Items whose title contains the keyword (case ignored), in list order.
     */
    public List<WorkMenuModel.WorkMenuItem> searchWorksByKeyword(String keyword) {
        List<WorkMenuModel.WorkMenuItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) return result;
        String key = keyword.toLowerCase();
        for (WorkMenuModel.WorkMenuItem item : workItems) {
            if (item.getTitle() != null && item.getTitle().toLowerCase().contains(key)) {
                result.add(item);
            }
        }
        return result;
    }
}
