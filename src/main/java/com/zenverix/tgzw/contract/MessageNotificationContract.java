package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;

import java.util.List;

public interface MessageNotificationContract {
    interface Presenter extends BaseContract.Presenter {
        /**
         * Paged by page and pageSize, filtered by start and end time strings.
         */
        void getMessageNotificationList(int page, int pageSize, String startTime, String endTime);
    }

    interface MessageNotificationView extends BaseContract.View<Presenter> {
        void getMessageNotificationListSuccess(List<MessageNotificationResponse.DataBean> data);
    }
}
