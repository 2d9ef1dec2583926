/*
 * Loads the attendance time range for a date on the quick-configuration screen and passes it to
 * the view when the code is 0. For any other code it only shows a toast. A failed call is handled
 * only by the base observer.
 */
package com.zenverix.tgzw.presenter;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ClockInQuickConfigContract;
import com.zenverix.tgzw.data.repository.ClockInRepository;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 考勤一键配置
 */
public class ClockInQuickConfigPresenter extends BasePresenter<ClockInQuickConfigContract.ClockInQuickConfigView> implements ClockInQuickConfigContract.Presenter {

    private final ClockInRepository clockInRepository;

    public ClockInQuickConfigPresenter(ClockInQuickConfigContract.ClockInQuickConfigView view) {
        super(view);
        clockInRepository = new ClockInRepository();
    }

    @Override
    public void getAttendanceRange(String date) {
        clockInRepository.getAttendanceDayRange(date, new BaseObserver<GetClockInDayRangeResponse>() {
            @Override
            public void onNext(GetClockInDayRangeResponse getClockInDayRangeResponse) {
                if (getClockInDayRangeResponse.getCode() == 0) {
                    view.getAttendanceRangeSuc(getClockInDayRangeResponse.getData());
                } else {
                    // The view gets no callback on a non-zero code, so any state it set up while
                    // waiting stays as it is.
                    ToastUtil.showShortToast(getClockInDayRangeResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view is not notified; error handling is left entirely to BaseObserver.
                super.onError(e);
            }
        }, lifecycleOwner);
    }

}
