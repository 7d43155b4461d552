// Stand-in for HMS push's API handle, handed to HuaweiApiClient.Builder.addApi.
package com.huawei.hms.support.api.push;

public class HuaweiPush {
    /**
     * A plain string here, not an HMS Api object.
     */
    public static final Object PUSH_API = "HuaweiPush.API";
}
