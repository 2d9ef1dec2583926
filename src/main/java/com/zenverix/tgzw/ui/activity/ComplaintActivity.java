/*
 * Collects a problem description and confirms its submission. The upload button rejects empty
 * text, then disables itself and waits one second on an RxJava timer. On the main thread it then
 * checks network availability: it closes the screen when the network is available, or re-enables
 * the button otherwise.
 */
package com.zenverix.tgzw.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.NetworkUtils;
import com.zenverix.tgzw.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.ed_problem)
    EditText edProbleam;
    @BindView(R.id.btn_upload)
    Button btnUpload;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_complaint;
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_upload)
    public void onUploadClicked() {
        // TextUtils.isEmpty does not treat whitespace-only text as empty, so such text passes this
        // check.
        if (TextUtils.isEmpty(edProbleam.getText().toString())) {
            ToastUtil.showShortToast("内容不能为空！");
            return;
        }

        // Both flags are cleared so repeated taps cannot start more timers while one is pending.
        btnUpload.setEnabled(false);
        btnUpload.setClickable(false);

        // observeOn the main thread is needed because onNext touches views and shows toasts.
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // The button is re-enabled only in the failure branch; on success the
                        // activity finishes instead.
                        if (NetworkUtils.isNetWorkAvailable(ComplaintActivity.this)) {
                            ToastUtil.showShortToast("提交成功！");
                            ComplaintActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast("网络异常");
                            btnUpload.setEnabled(true);
                            btnUpload.setClickable(true);
                        }
                    }
                });


    }
}
