/*
 * Detects an EMUI build by reading the hidden android.os.SystemProperties class through
 * reflection, and treats any reflection failure as not EMUI.
 */
package com.raldanex.utils;

import java.lang.reflect.Method;

public class OSUtils {
    // 华为 EMUI 系统：系统属性 ro.build.version.emui 不为空
    public static boolean isEMUI() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String emui = (String) get.invoke(null, "ro.build.version.emui");
            // An empty value means the property is unset on this build.
            return emui != null && emui.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
