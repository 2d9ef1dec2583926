package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.TodoResponse;

import java.util.List;

public interface TodoContract {
    /**
     * All filter and paging values, including page and limit, are passed as strings.
     */
    interface Presenter extends BaseContract.Presenter {
        //获取待办列表
        void getTodo(String tab,String page,String limit,String formTitle, String wfTitle, String createName);
    }

    interface TodoView extends BaseContract.View<Presenter> {
        //获取待办列表成功
        void getTodoSuccess(List<TodoResponse.DataBean> data);

    }
}
