/*
 * Queues one file download through Android's DownloadManager into a public external storage folder
 * and reports its progress and status. Start removes any old copy of the target file, enqueues a
 * request carrying the title and description set by SetInfo, keeps the returned id in a static
 * field and sets the static IsDowning flag; Stop and onComplete clear that flag. GetDownloadInfo
 * and checkDowning look the download up by that stored id, and checkDowning posts its result to
 * the activity's handler. The constructor fills the static downloadManager, so an instance must
 * exist before the static queries run.
 */
package org.cocos2dx.lib;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadUtils {
	private Timer timer;
	private TimerTask task;
	private static DownloadUtils _instance;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static DownloadUtils GetInstance() {
		if (null == _instance)
			_instance = new DownloadUtils();
		return _instance;
	}

	/**
	 * Static, so it is shared by all instances; each constructor call replaces it.
	 */
	public static DownloadManager downloadManager;
	/**
	 * Holds only the id of the most recent Start, so queries and Stop always act on the latest
	 * download.
	 */
	public static long nDownloadId;
	public static Boolean IsDowning = false;
	public String nTitle;
	public String nDesc;

	/**
	 * Looks up the system download service through the activity, so AppActivity must already be
	 * set up.
	 */
	public DownloadUtils() {
		downloadManager = (DownloadManager) AppActivity.getInstance()
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * Resolves the name against the top-level public external storage directory.
	 */
	public File GetFolderFile(String folder) {
		return Environment.getExternalStoragePublicDirectory(folder);
	}

	public Boolean GetDownPath(String folder) {
		File ffolder = GetFolderFile(folder);
		if (ffolder.exists() || ffolder.isDirectory()) {
			return true;
		} else
			return false;
	}

	public void SetInfo(String title, String desc) {
		this.nTitle = title;
		this.nDesc = desc;
	}

	/**
	 * Unlike onComplete, this also removes the download from the manager; any exception is only
	 * logged.
	 */
	public void Stop() {
		try {
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			IsDowning = false;

			downloadManager.remove(nDownloadId);
		} catch (Exception e) {
			Log.e("error:downfinsh:", e.getMessage());
		}
	}

	public void Start(String url, String folder, String file) {
		Log.e("call", "---Start--1111111111111111111--");

		if (!GetDownPath(folder)) {
			File ffolder = GetFolderFile(folder);
			ffolder.mkdirs();
		}

		Log.e("call", "---Start--22222222222222222--");

		// Clears an existing file at the target path before queuing, so that path holds only the
		// new download.
		File appfile = new File(GetFolderFile(folder).getPath() + "/" + file);
		if (appfile.isFile()) {
			appfile.delete();
		}

		Log.e("call", "---Start--33333333333333333333--");

		Log.e("call", url);
		Uri uri = Uri.parse(url);

		Log.e("call", "---Start--666666666666666666666--");

		DownloadManager.Request request = new DownloadManager.Request(uri);

		request.setDestinationInExternalPublicDir(folder, file);// 保存路径

		Log.e("call", "---Start--aaaaaaaaaaaaaaaa--");

		request.setTitle(this.nTitle);

		Log.e("call", "---Start--ssssssssssssssssss--");

		request.setDescription(this.nDesc);

		Log.e("call", "---Start--ddddddddddddddd--");

		request.setMimeType("application/cn.trinea.download.file");

		Log.e("call", "---Start--ffffffffffffffffffff--");

		// Overwrites any earlier id, so an earlier download is no longer tracked.
		nDownloadId = downloadManager.enqueue(request);

		Log.e("123456", "Start down--555");

		// Cancels the previous timer first, so only one repeating task runs at a time.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				try {
					IsDowning.booleanValue();
				} catch (Exception e) {
					Log.e("error:downpross:", e.getMessage());
				}
			}
		};
		// Runs the task immediately and then every 500 ms until cancelled.
		timer.schedule(task, 0, 500);

		// Set only after enqueue succeeds; until then GetDownloadInfo reports "100".
		IsDowning = true;
	}

	/**
	 * Returns whole-number percent as text: "100" when idle, "-1" on a query error, "0" while the
	 * total size is unknown. Example: 512 of 2048 bytes gives "25".
	 */
	public static String GetDownloadInfo() {
		// When idle, a stopped or finished download reads as complete.
		if (!IsDowning)
			return "100";
		else {
			try {
				Log.e("", "GetDownloadInfo----begin--22");

				int[] bytesAndStatus = getBytesAndStatus(nDownloadId);

				int readsize = bytesAndStatus[0];
				int total = bytesAndStatus[1];
				int st = bytesAndStatus[2];

				// -1 表示查询出错
				if (st != -1) {
					// The cast truncates, so 1023 of 2048 bytes (49.95) gives "49".
					int percent = total > 0 ? (int) (((float) readsize * 100) / total) : 0;
					DecimalFormat format = new DecimalFormat("0");

					return format.format(percent);
				}
			} catch (Exception e) {
				Log.e("error:downpross:", e.getMessage());

			}
			// Reached when the status is -1 or the query throws.
			return "-1";
		}
	}

	/**
	 * Stops polling and clears the flag but leaves the download in the manager.
	 */
	public void onComplete(long downId) {
		try {
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}

			IsDowning = false;
		} catch (Exception e) {
			Log.e("error:downfinsh:", e.getMessage());
		}
	}

	public static int[] getBytesAndStatus(long downloadId) {
		// With no matching row the defaults stay: 0 of 100 bytes, status 0, which GetDownloadInfo
		// turns into "0".
		int[] bytesAndStatus = new int[] { 0, 100, 0 };
		try {
			DownloadManager.Query query = new DownloadManager.Query()
					.setFilterById(downloadId);

			Cursor c = null;
			try {
				c = downloadManager.query(query);
				if (c != null && c.moveToFirst()) {
					// 下载了多少字节
					bytesAndStatus[0] = c.getInt(c
							.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

					// 总共多少个字节
					bytesAndStatus[1] = c.getInt(c
							.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

					// 下载状态
					bytesAndStatus[2] = c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} catch (Exception e) {
			// Status -1 marks the failure for callers, and the user also sees a toast.
			bytesAndStatus[2] = -1;
			Toast.makeText(AppActivity.getInstance(),
					"getError:", Toast.LENGTH_LONG).show();
		}
		return bytesAndStatus;
	}

	public void checkDowning(long downloadId) {
		// Stays 4 (failed) when the query returns no row.
		int downloadStatus = 4;
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (c != null && c.moveToFirst()) {
				int status = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));

				// The paused and pending cases have no break, so they fall through and also report
				// 2.
				switch (status) {
				case DownloadManager.STATUS_PAUSED:
					// 下载被暂停
					Log.v("down", "STATUS_PAUSED");
				case DownloadManager.STATUS_PENDING:
					Log.v("down", "STATUS_PENDING");
				case DownloadManager.STATUS_RUNNING:
					Log.v("down", "STATUS_RUNNING");
					downloadStatus = 2;
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					// 下载完成
					Log.v("down", "下载完成");
					downloadStatus = 3;
					break;
				case DownloadManager.STATUS_FAILED:
					// 下载失败
					Log.v("down", "STATUS_FAILED");
					downloadStatus = 4;
					break;
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		// Posts what 1 with id GConst.Download, and with the status code in tag.
		Message msg = new Message();
		msg.what = 1;
		msg.getData().putInt("id", GConst.Download);
		msg.getData().putInt("tag", downloadStatus);
		msg.getData().putString("param", " ");
		AppActivity.getInstance().handler.sendMessage(msg);
	}
}
