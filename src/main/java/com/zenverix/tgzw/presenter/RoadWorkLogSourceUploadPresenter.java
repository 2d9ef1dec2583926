/*
 * Uploads a list of files one after another through ChatRepository, each as a multipart part named
 * "file". Once all succeed, the view gets the returned addresses in the same order.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.RoadWorkLogSourceUploadContract;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.response.UploadResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传施工日志的图片。上传接口一次收一个文件，这里逐个上传，全部成功后按原顺序交回地址；任何一个失败即停止并提示。
 */
public class RoadWorkLogSourceUploadPresenter extends BasePresenter<RoadWorkLogSourceUploadContract.RoadWorkSourceUploadView>
        implements RoadWorkLogSourceUploadContract.Presenter {

    private final ChatRepository chatRepository = new ChatRepository();

    public RoadWorkLogSourceUploadPresenter(RoadWorkLogSourceUploadContract.RoadWorkSourceUploadView view) {
        super(view);
    }

    @Override
    public void uploadSource(List<File> file) {
        showLoading();
        // Copies the caller's list, so changes made to it while uploads run do not shift the
        // indexes; the address list starts empty.
        upload(new ArrayList<>(file), 0, new ArrayList<String>());
    }

    private void upload(final List<File> files, final int index, final List<String> urls) {
        // Each step stops when the presenter no longer holds a view, which ends the chain.
        if (view == null) {
            return;
        }
        // Reached after the last file, or at once for an empty list, which reports an empty
        // address list.
        if (index >= files.size()) {
            view.dismissLoadingDialog();
            view.uploadSourceSuccess(urls);
            return;
        }
        File file = files.get(index);
        // Sent as a generic binary stream under the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        chatRepository.uploadSource(part, new BaseObserver<UploadResponse>() {
            @Override
            public void onNext(UploadResponse response) {
                if (view == null) {
                    return;
                }
                if (response.getCode() == 0 && response.getData() != null) {
                    urls.add(response.getData().getSrc());
                    // The next upload starts only from this callback, so one call never has two
                    // requests running; with three files and a rejected second one, the third is
                    // never sent and the first address is discarded.
                    upload(files, index + 1, urls);
                } else {
                    view.dismissLoadingDialog();
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // BaseObserver's onError has already logged and toasted; the chain stops here too.
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });
    }
}
