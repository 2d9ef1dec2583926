package com.zenverix.tgzw.data.repository;

import com.zenverix.tgzw.data.api.TodoApi;
import com.zenverix.tgzw.data.response.TodoResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TodoRepository {

    /**
     * 获取我的代办
     */
    public void getTodo(String tab, String page,String limit, String formTitle,String wfTitle,String createName,BaseObserver<TodoResponse> observer) {
        // page and limit are Strings like the other filters, and all six are passed by position in
        // the same order.
        RetrofitFactory.getInstance().create(TodoApi.class)
                .getTodo(tab,page, limit,formTitle,wfTitle,createName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

}
