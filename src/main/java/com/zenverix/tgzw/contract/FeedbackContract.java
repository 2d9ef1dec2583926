/*
 * Presenter and view pair that submits feedback made of title, content and contact strings and
 * reports only success.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;

public interface FeedbackContract {

    interface Presenter extends BaseContract.Presenter {
        void setFeedback(String title, String content, String contact);
    }

    interface FeedbackView extends BaseContract.View<Presenter> {
        void sendFeedbackSuc();
    }
}
