package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.TodoResponse;

import java.util.List;

public interface TodoContract {
    /**
     * All filter and paging values, including startPage and pageSize, are passed as strings.
     */
    interface Presenter extends BaseContract.Presenter {
        //获取待办列表
        void getTodo(String startTime,String endTime,String title,String startPage, String pageSize, String key);
    }

    interface TodoView extends BaseContract.View<Presenter> {
        //获取待办列表成功
        void getTodoSuccess(List<TodoResponse.DataBean> data);

    }
}
