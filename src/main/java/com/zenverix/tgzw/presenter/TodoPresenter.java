/*
 * Requests one page of to-do items through the to-do repository, filtered by tab, form title,
 * workflow title and creator name, and passes the response data to the view. The response code is
 * not checked before the data is forwarded, and no lifecycle owner is given to the observer.
 */
package com.zenverix.tgzw.presenter;

import android.util.Log;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.TodoContract;
import com.zenverix.tgzw.data.repository.TodoRepository;
import com.zenverix.tgzw.data.response.TodoResponse;
import com.zenverix.tgzw.rx.BaseObserver;

public class TodoPresenter extends BasePresenter<TodoContract.TodoView>
        implements TodoContract.Presenter {

    private final TodoRepository todoRepository = new TodoRepository();

    public TodoPresenter(TodoContract.TodoView view) {
        super(view);
    }

    @Override
    public void getTodo(String tab, String page, String limit, String formTitle, String wfTitle, String createName) {
        // Page and limit are strings passed through as given. This method does not show the
        // loading dialog itself, yet both of its end paths dismiss it, and errors are also written
        // to the log with their text.
        todoRepository.getTodo(tab, page, limit, formTitle, wfTitle, createName, new BaseObserver<TodoResponse>() {
            @Override
            public void onNext(TodoResponse todoResponse) {
                super.onNext(todoResponse);
                view.getTodoSuccess(todoResponse.getData());
            }

            @Override
            public void onComplete() {
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // onComplete does not follow an error, so the dialog is closed here too.
                view.dismissLoadingDialog();
                Log.e("errorTodo","" + e.toString());
            }
        });
    }
}
