package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;

import java.util.List;

/**
 * Contract for the message notification list: one page of rows, filtered by keyword and type.
 */
public interface MyNewsContract {
    interface Presenter extends BaseContract.Presenter {
        //获取消息通知
        void getMessageNotificationList(int page, int rows, String keyword, String type);
    }

    interface MyNewsView extends BaseContract.View<Presenter> {
        //获取消息通知成功
        void getMessageNotificationListSuccess(List<MessageNotificationResponse.DataBean> data);

    }
}
