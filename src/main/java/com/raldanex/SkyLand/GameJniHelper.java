/*
 * Returns the device model, the manufacturer, or both joined by one space, read from
 * android.os.Build; manufacturer M and model N give "M N".
 */
package com.raldanex.SkyLand;

public class GameJniHelper {
    //得到设备名称(getDeviceName)
    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }
    //获得设备的生产厂商(getManufacturer)
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }
    //获得设备的生产厂商和设备名称(getDeviceNameAndManufacturer)
    public static String getDeviceNameAndManufacturer() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }
}
