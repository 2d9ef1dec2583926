/*
 * Contract between screens and presenters: presenters can be destroyed, views show dialogs.
 */
package com.zenverix.tgzw.baselibrary.base;

public interface BaseContract {

    interface Presenter {

        void destroy();
    }

    interface View<T extends Presenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showErrorDialog(String msg);
    }
}
