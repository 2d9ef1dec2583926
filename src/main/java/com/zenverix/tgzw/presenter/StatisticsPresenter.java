/*
 * Fetches clock-in statistics from the server through the clock-in repository and reports them to
 * the statistics view. getMonthList shows a loading dialog before its request and dismisses it on
 * either completion or error, while getYearDays runs without a dialog. Both treat a response code
 * of 0 as success, and both observers are bound to the presenter's lifecycle owner.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.StatisticsContract;
import com.zenverix.tgzw.data.repository.ClockInRepository;
import com.zenverix.tgzw.data.response.ClockinRecordResponse;
import com.zenverix.tgzw.data.response.YearDaysResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class StatisticsPresenter extends BasePresenter<StatisticsContract.StatisticsView>
        implements StatisticsContract.Presenter {

    private final ClockInRepository clockInRepository = new ClockInRepository();

    public StatisticsPresenter(StatisticsContract.StatisticsView view) {
        super(view);
    }

    /**
     * timeFirst and timeLast are passed through unchanged as the bounds of the range. A non-zero
     * code shows the server message as a toast instead of calling the view.
     */
    @Override
    public void getMonthList(String timeFirst, String timeLast) {
        view.showLoadingDialog();
        clockInRepository.getMonthList(timeFirst, timeLast, new BaseObserver<ClockinRecordResponse>() {
            @Override
            public void onNext(ClockinRecordResponse clockinRecordResponse) {
                if (clockinRecordResponse.getCode() == 0) {
                    view.getMonthListSuccess(clockinRecordResponse.getData());
                } else {
                    ToastUtil.showShortToast(clockinRecordResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
                ToastUtil.showShortToast("网络访问错误");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.dismissLoadingDialog();
            }
        }, lifecycleOwner);
    }

    /**
     * Only a zero code reaches the view, which gets both the data and the message. Any other code
     * makes no view call and no toast, and a failed request shows a fixed network-error toast.
     */
    @Override
    public void getYearDays() {
        clockInRepository.getYearDays(new BaseObserver<YearDaysResponse>() {
            @Override
            public void onNext(YearDaysResponse response) {
                if (response.getCode() == 0) {
                    view.getYearDaysSuccess(response.getData(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showShortToast("网络访问错误");
            }
        }, lifecycleOwner);
    }
}
