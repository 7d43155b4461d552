// Stand-in for the MiPush SDK (not served here): registerPush keeps the registration (app id, key,
// and the context, whose package it is) where a run can read it. No server is contacted.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static volatile String appId;
    public static volatile String appKey;
    public static volatile Context context;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
        MiPushClient.context = context;
    }
}
