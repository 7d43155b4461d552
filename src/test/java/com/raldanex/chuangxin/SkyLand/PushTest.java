/*
 * Robolectric tests of push registration. The app's own start must register MiPush with its
 * context and keys from the main process, a secondary process must register nothing, and an EMUI
 * build must create and connect one shared Huawei client and skip MiPush. The MiPushClient and
 * HuaweiApiClient used here record what happened in static fields, so each test clears them and
 * then runs RegisterThread directly on the test thread.
 */
package com.raldanex.chuangxin.SkyLand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.huawei.hms.api.HuaweiApiClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private GameApplication app;

	/** Waits for the registration that the app's own start runs on its thread. */
	@Before
	public void setUp() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		// MiPushClient.context becomes the app once onCreate's background registration finishes.
		// After 100 × 50 ms the loop simply stops, and a missed registration then fails the first
		// test.
		for (int i = 0; i < 100 && MiPushClient.context != app; i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void startRegistersMiPushInTheMainProcess() {
		assertSame(app, MiPushClient.context);
		assertEquals("com.raldanex.chuangxin.SkyLand", MiPushClient.context.getPackageName());
		assertEquals("YOUR_MIPUSH_APP_ID", MiPushClient.appId);
		assertEquals("YOUR_MIPUSH_APP_KEY", MiPushClient.appKey);
	}

	@Test
	public void otherProcessesRegisterNothing() {
		// Cleared first so the registration left over from onCreate cannot satisfy the final
		// assertNull.
		MiPushClient.context = null;
		// Two entries: the package name under another pid, and this pid under a ":remote" name, so
		// this process does not count as the main one.
		ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid() + 1, null);
		ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":remote", Process.myPid(), null);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(main, me));
		new RegisterThread(app).run();
		assertNull(MiPushClient.context);
	}

	@Test
	public void emuiConnectsOneHuaweiClient() {
		MiPushClient.context = null;
		ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
		GameApplication.huaweiApiClient = null;
		new RegisterThread(app).run();
		HuaweiApiClient client = GameApplication.huaweiApiClient;
		// A second run must reuse the first client, which the assertSame below checks.
		new RegisterThread(app).run();

		assertNotNull(client);
		assertSame(client, GameApplication.huaweiApiClient);
		// The first log entry is available at once because connect() here calls onConnected
		// synchronously.
		assertEquals("HuaweiApiClient connected", ShadowLog.getLogsForTag("GameApplication").get(0).msg);
		assertNull(MiPushClient.context);
	}
}
