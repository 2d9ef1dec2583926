package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;

import java.util.List;

/**
 * Contract for the message notification list: paged by start and end page within a time window.
 */
public interface MyNewsContract {
    interface Presenter extends BaseContract.Presenter {
        //获取消息通知
        void getMessageNotificationList(int startPage, int endPage, String startTime, String endTime);
    }

    interface MyNewsView extends BaseContract.View<Presenter> {
        //获取消息通知成功
        void getMessageNotificationListSuccess(List<MessageNotificationResponse.DataBean> data);

    }
}
