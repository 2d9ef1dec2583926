// Stand-in for Huawei HMS (com.huawei.hms.aaid.HmsInstanceId): this phone has no HMS Core, so a token
// request is accepted but no token comes (the empty string; HmsMessageService.onNewToken never runs).
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return "";
    }
}
