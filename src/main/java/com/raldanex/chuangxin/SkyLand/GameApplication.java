/*
 * Starts push registration on a background thread as soon as the application process is created,
 * and receives the Huawei client's connection callbacks, which only log under the tag
 * GameApplication. The static huaweiApiClient is shared state that the tests reset and read around
 * RegisterThread runs. shouldInit answers whether the current process is the package's main
 * process rather than a secondary one.
 */
package com.raldanex.chuangxin.SkyLand;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;

import java.util.List;

public class GameApplication extends Application
        implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    public static HuaweiApiClient huaweiApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration runs on its own thread so onCreate returns without waiting for it;
        // PushTest's setUp polls for the result for up to about five seconds.
        new Thread(new RegisterThread(this)).start();
    }

    // 只在主进程中注册推送
    public boolean shouldInit() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // getRunningAppProcesses may give null; then no entry can match and the method answers
        // false.
        if (processInfos != null) {
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Both must match. A secondary process such as "pkg:remote" carries this pid under
                // another name, and another process may carry the package name under another pid.
                if (info.pid == myPid && getPackageName().equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onConnected() {
        Log.i("GameApplication", "HuaweiApiClient connected");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("GameApplication", "HuaweiApiClient connection failed: " + result);
    }
}
