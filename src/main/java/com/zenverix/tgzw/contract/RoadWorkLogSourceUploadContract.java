/*
 * Uploads a list of files through the presenter. The view's success callback receives a list of
 * strings named url.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;

import java.io.File;
import java.util.List;

public interface RoadWorkLogSourceUploadContract {
    interface Presenter extends BaseContract.Presenter {
       //添加工作日志资源
        void uploadSource(List<File> file);
    }

    interface RoadWorkSourceUploadView extends BaseContract.View<Presenter> {
        //上传资源成功
        void uploadSourceSuccess(List<String> url);

    }
}
