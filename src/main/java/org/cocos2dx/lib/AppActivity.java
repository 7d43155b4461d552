/*
 * Hosts the game and acts as the command target for native code. onCreate makes this instance the
 * shared singleton, reads the device ID, listens for DownloadManager completion broadcasts, sets
 * up InterfaceForNDK and adds itself to a static list of activities. call dispatches on the
 * command id to exit, launch another app, open a URL, start or resume an APK download, install it,
 * or check installed packages and file digests, and it sends most answers back through
 * InterfaceForNDK.callCppFunction. The static fields bInstallOnComplete and strAPKName tie
 * StopDownload and call to the completion receiver.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.LinkedList;

public class AppActivity extends Cocos2dxActivity implements CallListener {

	/**
	 * Folder name given to DownloadUtils.GetFolderFile for both saving downloads and finding them
	 * again at install time.
	 */
	public String downPath = "xbgzs";
	/**
	 * Stays null until onCreate has run.
	 */
	private static String DeviceID;
	public static AppActivity _instance;
	public static AppActivity getInstance() {
		return _instance;
	}

	/**
	 * Every AppActivity adds itself in onCreate and removes itself in onDestroy, and finishAll
	 * empties the list.
	 */
	public static LinkedList<Activity> sAllActivitys = new LinkedList<Activity>();

	private CompleteReceiver completeReceiver;

	public static String GetDeviceID() throws Exception{
		return DeviceID;
	}
	/**
	 * 获取设备ID，需要权限<uses-permission
	 * android:name="android.permission.READ_PHONE_STATE" />
	 */
	public static String getDevice(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A thrown exception, such as the SecurityException raised when the phone-state permission
		// is missing, is caught in onCreate, which then stores "Unknow".
		return telephonyManager.getDeviceId();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the error toasts in call and in handler look up the activity through
		// getInstance.
		_instance = this;
		bWebView.Init(this);
		try {
			DeviceID = getDevice(this);
		}catch(Exception e)
		{
			DeviceID = "Unknow";
		}
		completeReceiver = new CompleteReceiver();
		// This receiver is unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		InterfaceForNDK.init(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sAllActivitys.add(this);
	}

	class CompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("","--\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			// A broadcast without the extra yields -1, which is still passed on to onComplete.
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			Log.i("__down", "\ufffd\ufffd\ufffd!"+completeDownloadId);
			DownloadUtils.GetInstance().onComplete(completeDownloadId);
			// The flag starts as true, so a completed download installs strAPKName. After
			// StopDownload sets it to false, the next completion skips the install and resets the
			// flag, which makes a stop suppress only one install.
			if(bInstallOnComplete) {
				// 下载完成后安装
				call(GConst.Install, 0, strAPKName);
			}
			else
			{
				bInstallOnComplete = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		DownloadUtils.GetInstance().Stop();
		super.onDestroy();
		unregisterReceiver(completeReceiver);
		sAllActivitys.remove(this);
	}
	public static void finishAll() {
		for (Activity activity : sAllActivitys) {
			activity.finish();
		}
		// Clearing the list after the loop keeps finishAll from calling finish again on an
		// activity that has already finished.
		sAllActivitys.clear();
	}
	public static void exit() {
		finishAll();
		System.exit(0);
	}

	public static int checkdownload() {
		int nRes = 0;
		DownloadUtils utils = DownloadUtils.GetInstance();
		if(utils.IsDowning) {
			nRes = 1;
		}
		return nRes;
	}

	public static int checkAPKInstall(String packageName) {
		int nRet = 0;
		PackageInfo appinfo = FileUtils.getInstalledPackage(packageName);
		if (appinfo != null) {
			nRet = 1;
		}
		return nRet;
	}

	/**
	 * strName serves both as the file name and as the expected digest. For "abc" the file read is
	 * xbgzs/abc.apk, and the result is 1 only if that file's lowercased MD5 equals "abc". A null
	 * digest gives 0.
	 */
	public static int checkPathHasPackage(String strName) {
		String apkname = strName + ".apk";
		String path = DownloadUtils.GetInstance().GetFolderFile("xbgzs").getPath() + "/" + apkname;
		String md5 = strName;
		String omd5 = FileUtils.getFileMD5(path);
		int hs = 0;
		if(omd5 != null && md5.equals(omd5.toLowerCase()))
			hs = 1;
		return  hs;
	}
	private static Boolean bInstallOnComplete = true;
	public static String strAPKName;
	public static void StopDownload()
	{
		bInstallOnComplete = false;
		DownloadUtils.GetInstance().Stop();
	}
	@Override
	public void call(int id, int tag, String msg) {
		// Every branch runs inside this try. For example, an OpenApk message with fewer than four
		// '|' fields, or a Download resume whose msg is not a number, ends in the catch below,
		// which logs the error and shows a toast.
		try {
			Log.e("call", "---call--first--11-");
			if (id == GConst.Exit) { // 退出
				Log.e("call", "---call--GConst.Exit-");
				exit();
			}else if (id == GConst.OpenApk) {
				Log.e("call", "---call--GConst.OpenApk-");
				// msg has the form "package|uname|upwd|uscore". The package name becomes both the
				// intent action and its target package, and the other three fields travel as
				// extras.
				String[] pex = msg.split("\\|");
				String apk = pex[0];
				String uname = pex[1];
				String upwd = pex[2];
				String uscore = pex[3];
				Log.e("apk", uscore);
				Log.e("uname", uname);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("uname", uname);
				intent.putExtra("upwd", upwd );
				intent.putExtra("uscore", uscore );
				intent.setAction(apk);
				intent.setPackage(apk);
				startActivity(intent);
				Log.e("1212121", "qqqqqqqqqqqqqqqqwwwwwwwwwwwwwww");
			} else if (id == GConst.OpenWeb) {
				Log.e("call", "---call--GConst.OpenWeb-");
				Uri uri = Uri.parse(msg);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} else if (id == GConst.Download) {
				Log.e("call", "---call--GConst.Download-");
				// When a download is already running, nothing new starts, and native code receives
				// tag 5 on the Download id.
				if (!DownloadUtils.GetInstance().IsDowning) {
					Log.e("call", "---call--GConst.Download-11--");
					// With tag 2, msg holds an existing download ID, which is parsed as a long and
					// handed to checkDowning.
					if (tag == 2) {// 继续下载
						Log.e("call", "---call--GConst.Download-tag--");
						DownloadUtils.GetInstance().checkDowning(
								Long.parseLong(msg));
					} else {
						Log.e("call", "---call--GConst.Download-begin--11--");
						// The name is saved so that the completion receiver can install the same
						// file. It also gives the last segment of the URL and the file name saved
						// under downPath.
						strAPKName = msg;
						String apkname = strAPKName+".apk";
						String url = "http://203.0.113.10:86/" + apkname;
						Log.e("call", "---call--GConst.Download-begin--22--");
						DownloadUtils.GetInstance().SetInfo("12121212", "\ufffd\ufffd\ufffd\u0632\ufffd\ufffd\ufffd");
						DownloadUtils.GetInstance().Start(url, downPath, apkname);
					}
				} else {
					Log.e("call", "---call--GConst.Download-22--");
					InterfaceForNDK.callCppFunction(GConst.Download,5,"");
				}
			} else if (id == GConst.HasDownload) {
				Log.e("call", "---call--GConst.HasDownload-");
				int hs = 0;
				if (DownloadUtils.GetInstance().IsDowning) {
					hs = 1;
				}
				InterfaceForNDK.callCppFunction(GConst.HasDownload, hs, "");
			} else if (id == GConst.Install) {
				Log.e("call", "---call--GConst.Install-");
				String apkname = msg + ".apk";
				String path = DownloadUtils.GetInstance().GetFolderFile(downPath).getPath()
						+ "/" + apkname;
				Log.i("___\ufffd\ufffd\u05f0", path);
				// The APK is looked up under downPath with the same "<name>.apk" rule that the
				// download used.
				FileUtils.Instation(this, path,1);
			} else if (id == GConst.CheckPak) {
				Log.e("call", "---call--GConst.CheckPak-");
				int hs = 0;
				String versionName = "0";
				// Answers 1 with the installed versionName, or 0 with "0" when the package is not
				// installed.
				PackageInfo appinfo = FileUtils.getInstalledPackage(msg);
				if (appinfo != null) {
					hs = 1;
					versionName = appinfo.versionName;
				}
				InterfaceForNDK.callCppFunction(GConst.CheckPak, hs,
						versionName);
			} else if (id == GConst.CheckTempFile) {
				Log.e("call", "---call--GConst.CheckTempFile-");
				// msg has the form "name|md5". The file digest is lowercased before comparison,
				// but the given md5 is not, so it must already be lowercase to match.
				String[] pex = msg.split("\\|");
				String apkname = pex[0] + ".apk";
				String path = DownloadUtils.GetInstance().GetFolderFile(downPath).getPath()
						+ "/" + apkname;
				String md5 = pex[1];
				String omd5 = FileUtils.getFileMD5(path);
				int hs = 0;
				if(omd5 != null && md5.equals(omd5.toLowerCase()))
					hs = 1;
				InterfaceForNDK.callCppFunction(GConst.CheckTempFile, hs, "");
			} else if(id == GConst.GetVersion) {
				Log.e("call", "---call--GConst.GetVersion-");
				// Falls back to "1.0" when the package is missing, and the tag sent back is always
				// 0.
				String versionName = "1.0";
				PackageInfo appinfo = FileUtils.getInstalledPackage(msg);
				if (appinfo != null) {
					versionName = appinfo.versionName;
				}
				InterfaceForNDK.callCppFunction(GConst.GetVersion,0,
						versionName);
			}
		}catch(Exception  c)
		{
			Log.i("___xx", c.getMessage());
			Toast.makeText(AppActivity.getInstance(), "___xx:"+c.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: {
                        int id = msg.getData().getInt("id");
                        int tag = msg.getData().getInt("tag");
                        String param = msg.getData().getString("param");
                        InterfaceForNDK.callCppFunction(id, tag, param);
                    }
                    break;
                    default:
                        break;
                }
            } catch (Exception c) {
                Toast.makeText(AppActivity.getInstance(), "callError12:"+c.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    };
}
