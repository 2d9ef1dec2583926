/*
 * Presenter and view pair that loads the message notification list one request at a time and hands
 * each batch of response data beans to the view.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;

import java.util.List;

public interface MessageNotificationContract {
    interface Presenter extends BaseContract.Presenter {
        /**
         * Paged by page and rows, filtered by keyword and type strings.
         */
        void getMessageNotificationList(int page, int rows, String keyword, String type);
    }

    interface MessageNotificationView extends BaseContract.View<Presenter> {
        /**
         * Receives only the data list, not the page, rows or filters that produced it.
         */
        void getMessageNotificationListSuccess(List<MessageNotificationResponse.DataBean> data);
    }
}
