/*
 * Tests of the APK download commands the engine sends: id 25 with tag 0 starts a download and tag
 * 2 asks its status, 26 installs, 28 checks an MD5, and 30 asks whether a download is active. Each
 * APK lives as <name>.apk in the public folder "xbgzs". Replies to the engine are read from
 * ShadowInterfaceForNDK.received as id,tag,"param" strings. A finished download is imitated by
 * broadcasting ACTION_DOWNLOAD_COMPLETE for DownloadUtils.nDownloadId.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.AppLauncher.engineCalls;
import static org.cocos2dx.lib.AppLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private AppActivity activity;
	private ShadowDownloadManager downloads;
	private File folder;

	@Before
	public void setUp() {
		activity = launch();
		downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		folder = Environment.getExternalStoragePublicDirectory("xbgzs");
	}

	private ShadowDownloadManager.ShadowRequest request() {
		// DownloadUtils.nDownloadId holds the id of the latest enqueued request, so this reads the
		// request queued by the last tag-0 command.
		return shadowOf(downloads.getRequest(DownloadUtils.nDownloadId));
	}

	private void complete() {
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadUtils.nDownloadId));
		// The completion receiver runs on the main looper, so the broadcast has no effect until
		// the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File write(String name, String text) throws Exception {
		// The public folder may not exist yet in a fresh test, hence mkdirs before writing.
		folder.mkdirs();
		File f = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes("UTF-8"));
		}
		return f;
	}

	@Test
	public void downloadQueuesTheApkIntoItsFolderReplacingAnOldFile() throws Exception {
		File old = write("game.apk", "old");
		engineCalls(25, 0, "game");

		assertEquals(1, downloads.getRequestCount());
		assertEquals(new File(folder, "game.apk").toURI().getPath(), request().getDestination().getPath());
		// A leftover game.apk is deleted before queueing, and checkdownload gives 1 while a
		// download is active.
		assertFalse(old.exists());
		assertEquals(1, AppActivity.checkdownload());
		engineCalls(30, 0, "");

		// A second start while one is running queues nothing and answers 25,5. The expected list
		// is the 30,1 from the query above, followed by that refusal.
		engineCalls(25, 0, "other");
		assertEquals(1, downloads.getRequestCount());
		assertEquals("[30,1,\"\", 25,5,\"\"]", ShadowInterfaceForNDK.received.toString());
	}

	@Test
	public void progressIsAWholePercentAndHundredWhenIdle() {
		// With no download the progress is "100". After queueing, 512 of 2048 bytes is reported as
		// the whole number "25".
		assertEquals("100", DownloadUtils.GetDownloadInfo());
		assertEquals(0, AppActivity.checkdownload());
		engineCalls(30, 0, "");
		engineCalls(25, 0, "game");
		request().setTotalSize(2048);
		request().setBytesSoFar(512);
		assertEquals("25", DownloadUtils.GetDownloadInfo());
		// A successful start sends no reply; only the 30,0 from the query made before the download
		// appears.
		assertEquals("[30,0,\"\"]", ShadowInterfaceForNDK.received.toString());
	}

	@Test
	public void tagTwoReportsTheStatusOfADownload() {
		engineCalls(25, 0, "game");
		long id = DownloadUtils.nDownloadId;
		complete();
		int[] statuses = { DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING,
				DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED };
		for (int status : statuses) {
			request().setStatus(status);
			engineCalls(25, 2, "" + id);
		}
		engineCalls(25, 2, "" + (id + 1000));
		// Paused, pending and running answer tag 2, successful answers tag 3, failed answers tag
		// 4, and an id the manager does not know also answers tag 4. The param is always a single
		// space.
		assertEquals("[25,2,\" \", 25,2,\" \", 25,2,\" \", 25,3,\" \", 25,4,\" \", 25,4,\" \"]",
				ShadowInterfaceForNDK.received.toString());
	}

	@Test
	public void completionInstallsTheDownloadedApkUnlessStopped() {
		engineCalls(25, 0, "game");
		// StopDownload removes the request and clears the active flag, so the later completion
		// broadcast starts no installer.
		AppActivity.StopDownload();
		assertEquals(0, downloads.getRequestCount());
		assertEquals(0, AppActivity.checkdownload());
		complete();
		assertNull(shadowOf(activity).getNextStartedActivity());

		engineCalls(25, 0, "game");
		complete();
		// After a normal completion the active flag is clear and the installer opens on
		// folder/game.apk.
		assertEquals(0, AppActivity.checkdownload());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(new File(folder, "game.apk").getPath(), install.getData().getPath());
	}

	@Test
	public void installStartsTheInstallerForTheNamedApk() {
		// Command 26 installs <name>.apk from the same folder without any download.
		engineCalls(26, 0, "game");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(new File(folder, "game.apk").getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void downloadedFileMatchesOnlyByItsMd5() throws Exception {
		String md5 = "08b23036b726919c08cfe8703a339035"; // of "abc5"
		write("game.apk", "abc5");
		write(md5 + ".apk", "abc5");
		// The param is name|md5. It answers 28,1 only when <name>.apk exists and hashes to md5, so
		// a wrong hash and a missing file both answer 28,0.
		engineCalls(28, 0, "game|" + md5);
		engineCalls(28, 0, "game|00000000000000000000000000000000");
		engineCalls(28, 0, "missing|" + md5);
		assertEquals("[28,1,\"\", 28,0,\"\", 28,0,\"\"]", ShadowInterfaceForNDK.received.toString());
		// Answers 1 for md5, whose <md5>.apk was written above, and 0 for a value that differs
		// only in its first digit.
		assertEquals(1, AppActivity.checkPathHasPackage(md5));
		assertEquals(0, AppActivity.checkPathHasPackage("18b23036b726919c08cfe8703a339035"));
	}
}
