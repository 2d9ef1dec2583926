/*
 * Presenter and view pair for a home photo's detail screen. It loads the photo's details and its
 * comments by id, each with its own success callback, and also declares an add comment action.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.CommentResponse;
import com.zenverix.tgzw.data.response.HomePhotoResponse;

import java.util.List;

public interface HomePhotoDetailsContract {
    interface Presenter extends BaseContract.Presenter {
        void getHomePhotoDetails(String id);

        void getHomePhotoComments(String id);

        /**
         * Takes no arguments, and the view has no matching success callback for it.
         */
        void addHomePhotoComments();
    }

    interface HomePhotoDetailsView extends BaseContract.View<Presenter> {
        void getHomePhotoDetailsSuccess(HomePhotoResponse.DataBean data);

        void getHomePhotoCommentsSuccess(List<CommentResponse.DataBean> dataBeanList);
    }
}
