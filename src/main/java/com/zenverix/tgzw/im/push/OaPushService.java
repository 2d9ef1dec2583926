package com.zenverix.tgzw.im.push;

import com.igexin.sdk.PushService;

/**
 * 继承PushService：个推推送服务
 */

public class OaPushService extends PushService {
}
