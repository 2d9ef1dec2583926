/*
 * Presenter and view pair for a screen that loads chat sessions, checks whether a device is online
 * and sends a hello message. The view gets back the sessions and an online flag.
 */
package com.zenverix.tgzw.contract;

import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.data.db.Session;

import java.util.List;

public interface ActiveContract {

    interface Presenter extends BaseContract.Presenter {

        void loadSession();

        void getOnlineDevice();

        void sendHelloMsg();
    }

    interface ActiveView extends BaseContract.View<Presenter> {

        void loadSessionSuccess(List<Session> sessions);

        void getOnlineDeviceSuccess(boolean isOnline);
    }
}
