/*
 * Reports screen orientation and measures the screen's length along the current orientation, once
 * without and once with the system navigation keys, so the difference between the two gives the
 * size of the virtual key bar. Both measuring methods call isScreenChange so that each of them
 * reads the same axis. testVirtualKey logs the two heights and their difference.
 */
package com.raldanex.SkyLand;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

public class ViewHelper {

    // 判断是否是横屏，true为横屏，false 为竖屏
    public static boolean isScreenChange(Context context) {

        // Any orientation other than landscape, such as portrait or undefined, leaves this false,
        // so callers treat it as portrait.
        boolean bRet = false;
        Configuration mConfiguration = context.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            bRet = true;

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            bRet = false;
        }
        return bRet;
    }

    public static int getNoHasVirtualKeyHeight(Activity activity) {
        int height = 0;
        Point size = new Point();
        // getSize reports the area available to the app, which leaves out system decorations such
        // as the navigation bar.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // In landscape the x size runs along the screen, so it is taken as the height to match
        // what the portrait case reads from y.
        if(ViewHelper.isScreenChange(activity)) {
            height = size.x;
        }
        else {
            height = size.y;
        }
        return height;
    }

    public static int getHasVirtualKeyHeight(Activity activity) {
        int heightPixels = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics is reached by reflection only above API 13; on older versions, or if the
        // reflective call throws, the method returns 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                if (ViewHelper.isScreenChange(activity)) {
                    heightPixels = dm.widthPixels;
                }
                else {
                    heightPixels = dm.heightPixels;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return heightPixels;
    }

    public static void testVirtualKey(Activity activity) {
        Log.e("testVirtualKey", "不包含虚拟键的高度="+getNoHasVirtualKeyHeight(activity));
        Log.e("testVirtualKey", "包含虚拟键的高度="+getHasVirtualKeyHeight(activity));
        // A zero or negative difference means there is no virtual key bar, or that the real size
        // could not be read.
        Log.e("testVirtualKey", "虚拟键的高度="+(getHasVirtualKeyHeight(activity)-getNoHasVirtualKeyHeight(activity)));
    }
}
