package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;

import java.util.List;

/**
 * Same signatures as MyNewsContract: paged by start and end page, filtered by a time window.
 */
public interface SearchNewsContract {
    interface Presenter extends BaseContract.Presenter {
        //获取消息通知
        void getMessageNotificationList(int startPage, int endPage, String startTime, String endTime);
    }

    interface SearchNewsView extends BaseContract.View<Presenter> {
        //获取消息通知成功
        void getMessageNotificationListSuccess(List<MessageNotificationResponse.DataBean> data);

    }
}
