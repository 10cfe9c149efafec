/*
 * Declares a service whose behaviour comes entirely from JCommonService.
 */
package com.syrevan.snail.thirdpart.push.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
