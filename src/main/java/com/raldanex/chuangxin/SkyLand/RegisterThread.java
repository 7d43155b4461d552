/*
 * On EMUI devices, builds one HuaweiApiClient for the push API with the application as its
 * connection and failure listener, stores it in the static field on GameApplication and connects
 * it. On other devices it registers with MiPush, but only when application.shouldInit() allows.
 */
package com.raldanex.chuangxin.SkyLand;

import com.raldanex.utils.OSUtils;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.xiaomi.mipush.sdk.MiPushClient;

public class RegisterThread implements Runnable{
    private final GameApplication application;

    public RegisterThread(GameApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        if(OSUtils.isEMUI()) {
            // While the shared client field is non-null, a run does nothing on this path, so
            // repeated runs neither rebuild nor reconnect the client.
            if (GameApplication.huaweiApiClient == null) {
                GameApplication.huaweiApiClient = new HuaweiApiClient.Builder(application)
                        .addApi(HuaweiPush.PUSH_API)
                        .addConnectionCallbacks(application)
                        .addOnConnectionFailedListener(application).build();
                GameApplication.huaweiApiClient.connect();
            }
        }
        else
        {
            if (application.shouldInit()) {
                MiPushClient.registerPush(application, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
        }
    }
}
