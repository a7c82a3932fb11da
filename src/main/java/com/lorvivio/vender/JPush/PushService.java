/*
 * Subclasses JCommonService without adding or overriding anything, so all its behaviour comes from
 * JPush.
 */
package com.lorvivio.vender.JPush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
