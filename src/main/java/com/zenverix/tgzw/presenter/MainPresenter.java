/*
 * Connects the main screen to the server: each public method starts repository requests and, on a
 * response code of 0, hands the data to the view or to a shared store. In the contact, group,
 * member and update calls, code 3 logs the user out. Contact loading is a chain: getContacts fills
 * the department, contact and system-user stores, then calls getGroups. getGroups imports all
 * groups and starts one loadGroupMember request per group. Clock-in attempts are written to a
 * local log whether the request succeeds or fails, and only some observers are given
 * lifecycleOwner.
 */
package com.zenverix.tgzw.presenter;

import android.text.TextUtils;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.contract.MainContract;
import com.zenverix.tgzw.data.center.ContactCenter;
import com.zenverix.tgzw.data.center.DepartmentCenter;
import com.zenverix.tgzw.data.center.GroupCenter;
import com.zenverix.tgzw.data.center.GroupMemberCenter;
import com.zenverix.tgzw.data.center.SystemCenter;
import com.zenverix.tgzw.data.db.ClockLog;
import com.zenverix.tgzw.data.model.GroupMemberModel;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.repository.ApplicationRepository;
import com.zenverix.tgzw.data.repository.ClockInRepository;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.CheckUpdateResponse;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.data.response.GetClockInDayRangeResponse;
import com.zenverix.tgzw.data.response.GetClockInSettingResponse;
import com.zenverix.tgzw.data.response.GetWiFiConfigListResponse;
import com.zenverix.tgzw.data.response.GroupMemberResponse;
import com.zenverix.tgzw.data.response.GroupResponse;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.data.response.SplashResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.FileDownloadUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;
import com.zenverix.tgzw.utils.RomUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.Presenter {

    private final ClockInRepository clockInRepository = new ClockInRepository();
    private final AccountRepository accountRepository = new AccountRepository();
    /**
     * Public, unlike the clock-in and account repositories, so code holding the presenter can use
     * these two repositories directly.
     */
    public final ContactRepository contactRepository = new ContactRepository();
    public final ApplicationRepository applicationRepository = new ApplicationRepository();

    public MainPresenter(MainContract.MainView mainView) {
        super(mainView);
    }

    /**
     * Decides whether the splash image must be fetched. An empty URL turns the splash flag off;
     * otherwise a download starts when no cached file exists or the flag is false. Non-zero codes
     * are ignored.
     */
    @Override
    public void getSplashImage() {
        applicationRepository.getSplash(new BaseObserver<SplashResponse>() {

            @Override
            public void onNext(SplashResponse response) {
                if (response.getCode() == 0) {
                    // A null or empty URL is handled the same way: no splash, flag cleared.
                    // TextUtils.isEmpty alone would already catch null.
                    if (response.getData() == null || TextUtils.isEmpty(response.getData())) {
                        AccountUtil.setIsLoadSplashImage(false);
                    } else {
                        File file = new File(FileDownloadUtilNew.SPLASH_CACHE_PATH + "/splash");
                        // The condition reduces to "file missing, or flag false". For example, a
                        // cached file with the flag true skips the download, while a cached file
                        // with the flag false, or no file at all, downloads again.
                        if (file.exists() && !AccountUtil.isLoadSplashImage() || !file.exists()) {
                            FileDownloadUtil.downloadSplashImage(Application.getInstance(), response.getData(), "splash", "splash");
                        }
                    }
                }
            }

        }, lifecycleOwner);
    }

    @Override
    public void getClockInSetting(String longitude, String latitude) {
        // Sends the user id with the current position. The view hears back only when the code is 0
        // and latitude, longitude and attendance range are all present; otherwise nothing is
        // reported.
        clockInRepository.getClockInSetting(AccountUtil.getUserId(), longitude, latitude, new BaseObserver<GetClockInSettingResponse>() {

            @Override
            public void onNext(GetClockInSettingResponse getClockInSettingResponse) {
                if (getClockInSettingResponse.getCode() == 0 && getClockInSettingResponse.getData().getLat() != null
                        && getClockInSettingResponse.getData().getLng() != null
                        && getClockInSettingResponse.getData().getAttendanceRange() != null) {
                    // The range arrives as a string and is parsed here, so it must be a plain
                    // decimal integer such as "300". Anything else makes parseInt throw
                    // NumberFormatException inside onNext.
                    view.getClockInSettingSuc(getClockInSettingResponse.getData().getLat(), getClockInSettingResponse.getData().getLng(),
                            Integer.parseInt(getClockInSettingResponse.getData().getAttendanceRange()));
                }
            }

        }, lifecycleOwner);
    }

    @Override
    public void getClockInWiFiList() {
        // Forwards the Wi-Fi list only on code 0; other codes and errors are left to BaseObserver.
        clockInRepository.getWiFiConfigList(new BaseObserver<GetWiFiConfigListResponse>() {

            @Override
            public void onNext(GetWiFiConfigListResponse getWiFiConfigListResponse) {
                if (getWiFiConfigListResponse.getCode() == 0) {
                    view.getClockInWiFiListSuc(getWiFiConfigListResponse.getData());
                }
            }

        }, lifecycleOwner);
    }

    @Override
    public void getAttendanceTime(String time) {
        // Passes the time string through unchanged and forwards the day range only on code 0.
        clockInRepository.getAttendanceDayRange(time, new BaseObserver<GetClockInDayRangeResponse>() {

            @Override
            public void onNext(GetClockInDayRangeResponse getClockInDayRangeResponse) {
                if (getClockInDayRangeResponse.getCode() == 0) {
                    view.getAttendanceTimeSuc(getClockInDayRangeResponse.getData());
                }
            }

        }, lifecycleOwner);
    }

    @Override
    public void sendLocation(String userId, String longitude, String latitude, String address) {
        // The empty observer overrides nothing, so the response is handled only by BaseObserver's
        // defaults and the view is never told.
        clockInRepository.sendLocation(userId, longitude, latitude, address, new BaseObserver<BaseResponse>() {

        }, lifecycleOwner);
    }

    @Override
    public void sendClockIn(String longitude, String latitude, String clockInType, String location) {
        // The log entry is built before the request so that both callbacks below can fill in the
        // outcome on the same object and store it. A clock-in attempt is therefore recorded
        // locally whether or not it reaches the server.
        ClockLog log = new ClockLog();
        log.setCGuid(AccountUtil.getCGuid());
        log.setName(AccountUtil.getUserName());
        log.setLat(latitude);
        log.setLng(longitude);
        // The stored type is always "1", whatever clockInType is sent to the server.
        log.setType("1");
        log.setAddress(location);
        log.setDate(new Date());
        clockInRepository.sendClockIn(longitude, latitude, clockInType, location, RomUtil.getAndroidId(), new BaseObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // The server code is stored as the success value, so 0 marks a successful clock-in
                // and any other code is kept as it is. The response data becomes the normal value.
                log.setIsSuccess(baseResponse.getCode());
                log.setNormal(baseResponse.getData());
                clockInRepository.insertClockLog(log);
                if (baseResponse.getCode() == 0) {
                    view.sendClockInSuc();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport error is stored with success value 1 and an empty normal value, so
                // it reads as failed, like a non-zero server code.
                log.setIsSuccess(1);
                log.setNormal("");
                clockInRepository.insertClockLog(log);
            }

        }, lifecycleOwner);
    }

    @Override
    public void checkUpdate(String version) {
        // Unlike the clock-in calls, this request is made without lifecycleOwner.
        applicationRepository.checkUpdate(version, new BaseObserver<CheckUpdateResponse>() {

            @Override
            public void onNext(CheckUpdateResponse checkUpdateResponse) {
                super.onNext(checkUpdateResponse);
                if (checkUpdateResponse.getCode() == 0) {
                    view.checkUpdateSuc(checkUpdateResponse.getData());
                } else if (checkUpdateResponse.getCode() == 3) {
                    AccountUtil.logout();
                } else {
                    ToastUtil.showShortToast(checkUpdateResponse.getMsg());
                }
            }

        });
    }


    /**
     * Refreshes the stored login. Account data is replaced only when the code is 0 and data is
     * present; otherwise the current login stays as it was.
     */
    private void refreshLogin() {
        accountRepository.loginRefresh(new BaseObserver<LoginResponse>() {
            @Override
            public void onNext(LoginResponse loginResponse) {
                super.onNext(loginResponse);
                if (loginResponse.getCode() == 0 && loginResponse.getData() != null) {
                    AccountUtil.login(loginResponse.getData());
                }
            }
        }, lifecycleOwner);
    }

    @Override
    public void equipmentInfoRecording(String deviceId, String deviceType, String appVersion, String deviceModel) {
        // Reports device details with a plain BaseObserver, so the result is never read here.
        applicationRepository.equipmentInfo(deviceId, deviceType, appVersion, deviceModel, new BaseObserver<>());
    }

    /**
     * 得到通讯录
     */
    @Override
    public void getContacts() {
        // The refresh is started, not awaited. Both requests run at once and their responses may
        // arrive in either order.
        refreshLogin();
        contactRepository.getContacts(new BaseObserver<ContactsResponse>() {
            @Override
            public void onNext(ContactsResponse contactsResponse) {
                if (contactsResponse.getCode() == 0) {
                    // Copies into new lists before dispatching, so each store receives a list
                    // separate from the response's own.
                    ArrayList departments = new ArrayList<>(contactsResponse.getData().getDepartments());
                    DepartmentCenter.instance().dispatch(departments);
                    ArrayList users = new ArrayList<>(contactsResponse.getData().getUsers());
                    ContactCenter.instance().dispatch(users);
                    // Scans every user for the signed-in user id and saves that user's post name.
                    // If no id matches, the stored post is left unchanged. Each user's getId must
                    // be non-null, because equals is called on it.
                    for (ContactsResponse.DataBean.UsersBean usersBean : contactsResponse.getData().getUsers()) {
                        if (usersBean.getId().equals(AccountUtil.getUserId())) {
                            AccountUtil.setUserPost(usersBean.getPostName());
                        }
                    }
                    ArrayList systemUsers = new ArrayList<>(contactsResponse.getData().getSystemUsers());
                    SystemCenter.instance().dispatch(systemUsers);
                    // Groups are requested only after contacts succeed, so a failed contact load
                    // also skips groups and their members.
                    getGroups();

                } else if (contactsResponse.getCode() == 3) {
                    // The toast text says the login has expired before the logout.
                    ToastUtil.showLongToast("登录信息过期");
                    AccountUtil.logout();
                } else {
                    ToastUtil.showLongToast(contactsResponse.getMsg());
                }
            }
        });
    }

    /**
     * Imports all groups into GroupCenter at once, then fetches members separately for each group
     * id. With n groups, n member requests run with no fixed completion order.
     */
    private void getGroups() {
        contactRepository.getAllGroups(new BaseObserver<GroupResponse>() {

            @Override
            public void onNext(GroupResponse groupResponse) {
                if (groupResponse.getCode() == 0) {
                    ArrayList groups = new ArrayList<>(groupResponse.getData());
                    GroupCenter.instance().batchImport(groups);
                    for (GroupResponse.DataBean dataBean : groupResponse.getData()) {
                        loadGroupMember(dataBean.getId());
                    }
                } else if (groupResponse.getCode() == 3) {
                    ToastUtil.showLongToast("登录信息过期");
                    AccountUtil.logout();
                } else {
                    ToastUtil.showLongToast(groupResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Closes the loading dialog when the group request fails in transport; a non-zero
                // code only shows a toast.
                view.dismissLoadingDialog();
            }
        });
    }


    /**
     * Turns the member id list into one GroupMemberModel per user and hands them to
     * GroupMemberCenter under the requested group id.
     */
    private void loadGroupMember(String groupId) {
        contactRepository.getGroupMembers(groupId, new BaseObserver<GroupMemberResponse>() {
            @Override
            public void onNext(GroupMemberResponse groupMemberResponse) {
                if (groupMemberResponse.getCode() == 0) {
                    List<GroupMemberModel> members = new ArrayList<>();
                    for (String userId : groupMemberResponse.getData().getMembers()) {
                        // Each model takes its group id from the response body, while the dispatch
                        // key below is the groupId argument.
                        members.add(new GroupMemberModel(groupMemberResponse.getData().getId(), userId));
                    }
                    GroupMemberCenter.instance().dispatch(members, groupId);
                } else if (groupMemberResponse.getCode() == 3) {
                    ToastUtil.showLongToast("登录信息过期");
                    AccountUtil.logout();
                } else {
                    // Non-zero codes other than 3 close the loading dialog before showing the
                    // server message; code 3 only logs out.
                    view.dismissLoadingDialog();
                    ToastUtil.showLongToast(groupMemberResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
            }
        });
    }

}
