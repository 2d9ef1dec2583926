/*
 * Presenter and view pair that fetches a message's details by id and type string and returns the
 * response data bean to the view.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.MessageDetailsResponse;

public interface MessageDetailsContract {

    interface Presenter extends BaseContract.Presenter {
        void getDetails(String messageId, String messageType);
    }

    interface NewsDetailsView extends BaseContract.View<Presenter> {
        void getDetailsSuccess(MessageDetailsResponse.DataBean data);
    }
}
