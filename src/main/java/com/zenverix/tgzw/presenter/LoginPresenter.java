/*
 * Drives sign-in and company switching, and then fills the local store in a fixed chain before
 * reporting success. A successful login or switch stores the company id, records the device and
 * stores the account. It then fetches contacts, departments and system users. After that it
 * fetches groups, which starts one member request per group, loads the mute list and starts IMHub
 * on a new thread. The mute list step saves notification flags for users, groups and system
 * accounts, and only then calls loginSuccess. Each step starts the next only on code 0. Failures
 * along the chain dismiss the loading dialog, and code 3 from contacts or groups also logs the
 * account out.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.contract.LoginContract;
import com.zenverix.tgzw.data.center.ContactCenter;
import com.zenverix.tgzw.data.center.DepartmentCenter;
import com.zenverix.tgzw.data.center.GroupCenter;
import com.zenverix.tgzw.data.center.GroupMemberCenter;
import com.zenverix.tgzw.data.center.SystemCenter;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.User_Table;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.model.GroupMemberModel;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.repository.ApplicationRepository;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.response.ContactsResponse;
import com.zenverix.tgzw.data.response.GroupMemberResponse;
import com.zenverix.tgzw.data.response.GroupResponse;
import com.zenverix.tgzw.data.response.LoginResponse;
import com.zenverix.tgzw.data.response.QuietnessListResponse;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RomUtil;
import com.zenverix.tgzw.utils.SystemUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.utils.VersionUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.Presenter {
    private final AccountRepository accountRepository = new AccountRepository();
    public final ContactRepository contactRepository = new ContactRepository();
    public final ApplicationRepository applicationRepository = new ApplicationRepository();

    public LoginPresenter(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void login(String account, String password, String company) {
        // The loading dialog opened here stays up through the whole chain. It is closed by
        // dismissLoadingDialog on each failure branch, or by the view after loginSuccess.
        showLoading();
        accountRepository.login(account, password, company, new BaseObserver<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {
                if (response.getCode() == 0) {
                    // The company id is stored before the branch, so it is set even when the
                    // company picker is shown.
                    AccountUtil.setCGuid(response.getData().getCompanyId());
                    // A null company means no company was chosen yet. With two or more companies
                    // in the reply, the loading dialog closes and the list goes to the view to
                    // choose from. With one or none, login goes straight on. For example, a reply
                    // listing 2 companies shows the picker, and a reply listing 1 continues at
                    // once.
                    if (company == null) {
                        if (response.getData().getCompanies() != null && response.getData().getCompanies().size() > 1) {
                            view.dismissLoadingDialog();
                            view.loginSelect(response.getData().getCompanies());
                        } else {
                            // The device description is brand, model, ROM name and ROM version,
                            // then " Android" and the system version. ROM name and version are
                            // joined with no space between them.
                            equipmentInfoLoginRecording(RomUtil.getAndroidId(), "android",
                                    VersionUtil.getVerName(Application.getInstance()),SystemUtil.getDeviceBrand() +" "+ SystemUtil.getSystemModel() +" "+ RomUtil.getName() + RomUtil.getVersion()  + " Android" + SystemUtil.getSystemVersion());
                            AccountUtil.login(response.getData());
                            // The contact chain starts only after AccountUtil.login has stored the
                            // reply.
                            getContacts();
                        }
                    } else {
                        // When a company was given, the picker is skipped and the same steps run
                        // as for a single company.
                        equipmentInfoLoginRecording(RomUtil.getAndroidId(), "android",
                                VersionUtil.getVerName(Application.getInstance()),SystemUtil.getDeviceBrand() +" "+ SystemUtil.getSystemModel() +" "+ RomUtil.getName() + RomUtil.getVersion()  + " Android" +SystemUtil.getSystemVersion());
                        AccountUtil.login(response.getData());
                        getContacts();
                    }
                } else {
                    view.dismissLoadingDialog();
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void switchCompany(String companyId) {
        showLoading();
        accountRepository.switchCompany(companyId, new BaseObserver<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {
                if (response.getCode() == 0) {
                    AccountUtil.setCGuid(response.getData().getCompanyId());
                    equipmentInfoLoginRecording(RomUtil.getAndroidId(), "android",
                            VersionUtil.getVerName(Application.getInstance()),SystemUtil.getDeviceBrand() +" "+ SystemUtil.getSystemModel() + " " + RomUtil.getName() + RomUtil.getVersion()  + " Android" + SystemUtil.getSystemVersion());
                    AccountUtil.login(response.getData());
                    getContacts();
                } else {
                    view.dismissLoadingDialog();
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
            }
        });
    }

    private void equipmentInfoLoginRecording(String deviceId, String deviceType, String appVersion, String deviceModel) {
        // The device record uses a plain BaseObserver, so its result is never checked and a
        // failure does not stop login.
        applicationRepository.equipmentInfoLogin(deviceId, deviceType, appVersion, deviceModel, new BaseObserver<>());
    }

    /**
     * The first step after the account is stored. It dispatches departments, users and system
     * users to their centers, then calls getGroups only on code 0.
     */
    private void getContacts() {
        contactRepository.getContacts(new BaseObserver<ContactsResponse>() {
            @Override
            public void onNext(ContactsResponse response) {
                if (response.getCode() == 0) {
                    List<ContactsResponse.DataBean.DepartmentsBean> departmentsBeanList = new ArrayList<>(response.getData().getDepartments());
                    DepartmentCenter.instance().dispatch(departmentsBeanList);

                    List<ContactsResponse.DataBean.UsersBean> usersBeanList = new ArrayList<>(response.getData().getUsers());
                    ContactCenter.instance().dispatch(usersBeanList);

                    // Looks for the signed-in user in the fetched list and stores that user's post
                    // name. If the user is not in the list, the stored post stays unchanged.
                    for (ContactsResponse.DataBean.UsersBean usersBean : response.getData().getUsers()) {
                        if (usersBean.getId().equals(AccountUtil.getUserId())){
                            AccountUtil.setUserPost(usersBean.getPostName());
                        }
                    }

                    List<ContactsResponse.DataBean.SystemUsersBean> systemUsersBeanList = new ArrayList<>(response.getData().getSystemUsers());
                    SystemCenter.instance().dispatch(systemUsersBeanList);

                    getGroups();
                } else if (response.getCode() == 3){
                    ToastUtil.showLongToast("登录信息过期");
                    AccountUtil.logout();
                    view.dismissLoadingDialog();
                } else {
                    ToastUtil.showLongToast(response.getMsg());
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * The second step of the chain. Groups are imported in one batch before any member lists are
     * requested.
     */
    private void getGroups() {
        contactRepository.getAllGroups(new BaseObserver<GroupResponse>() {
            @Override
            public void onNext(GroupResponse response) {
                if (response.getCode() == 0) {
                    List<GroupResponse.DataBean> dataBeans = new ArrayList<>(response.getData());
                    GroupCenter.instance().batchImport(dataBeans);
                    // One member request is fired for each group, without waiting for any of them.
                    // loadQuietnessList and the IMHub start then follow at once, so loginSuccess
                    // can come before the member lists are stored.
                    for (GroupResponse.DataBean dataBean : response.getData()) {
                        loadGroupMember(dataBean.getId());
                    }
                    loadQuietnessList();

                    // IMHub.start runs on a new plain thread rather than on the thread that
                    // delivers this callback.
                    new Thread() {
                        @Override
                        public void run() {
                            IMHub.getInstance().start();
                        }
                    }.start();
                } else if (response.getCode() == 3){
                    ToastUtil.showLongToast("登录信息过期");
                    AccountUtil.logout();
                    view.dismissLoadingDialog();
                } else {
                    ToastUtil.showLongToast(response.getMsg());
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * The last step of the chain. It applies the server's mute list to every stored user except
     * the signed-in one, and to every group and every system account.
     */
    private void loadQuietnessList(){
        contactRepository.getQuietnessList(new BaseObserver<QuietnessListResponse>() {
            @Override
            public void onNext(QuietnessListResponse response) {
                if (response.getCode() == 0) {
                    // ids of muted users, groups and system accounts; all others get notifications
                    List<String> ids = response.getData();
                    List<User> list = SQLite.select().from(User.class).where(User_Table.id.notEq(AccountUtil.getUserId())).queryList();
                    List<Group> groupList = SQLite.select().from(Group.class).queryList();
                    List<SystemDB> systemDBList = SQLite.select().from(SystemDB.class).queryList();
                    // An empty id list turns notifications on for everyone. Otherwise an entry is
                    // muted only if its id is in the list. For example, ids ["g7"] turns
                    // notifications off for g7 and on for all others.
                    for (int i = 0; i < list.size(); i++) {
                        if (ids.size() == 0){
                            list.get(i).changeNotifyState(true);
                        }else{
                            if (ids.contains(list.get(i).getId())){
                                list.get(i).changeNotifyState(false);
                            }else{
                                list.get(i).changeNotifyState(true);
                            }
                        }
                    }
                    // Each whole list is saved back in one call after its flags are set. The same
                    // loop and save are then repeated for groups and for system accounts.
                    DbHelper.save(User.class,list.toArray(new User[0]));
                    for (int i = 0; i < groupList.size(); i++) {
                        if (ids.size() == 0){
                            groupList.get(i).changeNotifyState(true);
                        }else{
                            if (ids.contains(groupList.get(i).getId())){
                                groupList.get(i).changeNotifyState(false);
                            }else{
                                groupList.get(i).changeNotifyState(true);
                            }
                        }
                    }
                    DbHelper.save(Group.class,groupList.toArray(new Group[0]));
                    for (int i = 0; i < systemDBList.size(); i++) {
                        if (ids.size() == 0){
                            systemDBList.get(i).changeNotifyState(true);
                        }else{
                            if (ids.contains(systemDBList.get(i).getId())){
                                systemDBList.get(i).changeNotifyState(false);
                            }else{
                                systemDBList.get(i).changeNotifyState(true);
                            }
                        }
                    }
                    DbHelper.save(SystemDB.class,systemDBList.toArray(new SystemDB[0]));
                    // This is the only place loginSuccess is called. It is reached only after all
                    // three saves.
                    view.loginSuccess();
                } else {
                    view.dismissLoadingDialog();
                    ToastUtil.showLongToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Pairs the group id from the reply with each member id, then dispatches the models under the
     * requested groupId. A failure here closes the loading dialog and shows a toast, but does not
     * stop the other requests in the chain.
     */
    private void loadGroupMember(String groupId) {
        contactRepository.getGroupMembers(groupId, new BaseObserver<GroupMemberResponse>() {
            @Override
            public void onNext(GroupMemberResponse response) {
                if (response.getCode() == 0) {
                    List<GroupMemberModel> memberModels = new ArrayList<>();
                    for (String member : response.getData().getMembers()) {
                        GroupMemberModel model = new GroupMemberModel(response.getData().getId(), member);
                        memberModels.add(model);
                    }
                    GroupMemberCenter.instance().dispatch(memberModels, groupId);
                } else {
                    view.dismissLoadingDialog();
                    ToastUtil.showLongToast(response.getMsg());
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
