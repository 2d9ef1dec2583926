package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MessageNotificationResponse;

import java.util.List;

/**
 * Same signatures as MyNewsContract: one page of rows, filtered by keyword and type.
 */
public interface SearchNewsContract {
    interface Presenter extends BaseContract.Presenter {
        //获取消息通知
        void getMessageNotificationList(int page, int rows, String keyword, String type);
    }

    interface SearchNewsView extends BaseContract.View<Presenter> {
        //获取消息通知成功
        void getMessageNotificationListSuccess(List<MessageNotificationResponse.DataBean> data);

    }
}
