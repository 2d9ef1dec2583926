package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.response.HomePhotoResponse;

import java.util.List;

/**
 * Pages are selected by an integer page number.
 */
public interface HomePhotoContract {
    interface Presenter extends BaseContract.Presenter {
        void getHomePhotoList(int page);
    }

    interface HomePhotoView extends BaseContract.View<Presenter> {
        void getHomePhotoListSuccess(List<HomePhotoResponse.DataBean> data);
    }
}
