/*
 * Stateless static helpers for three jobs: looking up an installed package, hashing a file with
 * MD5, and opening the system installer for an APK path. getInstalledPackage depends on
 * AppActivity.getInstance() having been set by a launch.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {

	// 已安装的包信息，未安装时为 null
	public static PackageInfo getInstalledPackage(String packageName) {
		try {
			return AppActivity.getInstance().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	// 文件内容的 MD5（十六进制），文件不存在或读取失败时为 null
	public static String getFileMD5(String path) {
		try (InputStream in = new FileInputStream(path)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			// BigInteger with signum 1 reads the 16 digest bytes as unsigned, and %032x pads
			// leading zeros. A digest whose first byte is 0x00 still gives 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception e) {
			return null;
		}
	}

	// 启动系统安装程序
	public static void Instation(Context context, String path, int type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
