/*
 * Robolectric tests of what launching AppActivity sets up. They cover the instance the rest of the
 * code reaches statically, the device id, the download-complete receiver, the kept-on screen, and
 * the main-thread bridge for engine commands. They also exercise finishAll over every tracked
 * activity and the device and screen helpers in GameJniHelper and ViewHelper.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.AppLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.raldanex.SkyLand.GameJniHelper;
import com.raldanex.SkyLand.ViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Robolectric's application for the manifest; the telephony shadow is configured on it before
	 * each launch.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private TelephonyManager phone() {
		return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void launchSetsUpTheActivity() throws Exception {
		// Set before launch; GetDeviceID afterwards must return exactly this value.
		shadowOf(phone()).setDeviceId("860123456789012");
		AppActivity a = launch();

		assertSame(a, AppActivity.getInstance());
		assertSame(a, bWebView.getInstance()._activity);
		assertEquals("860123456789012", AppActivity.GetDeviceID());
		boolean registered = false;
		// Passes if any registered receiver's filter includes the download-complete action.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			registered |= w.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		}
		assertTrue(registered);
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(AppActivity.sAllActivitys.contains(a));
	}

	@Test
	public void deviceIdIsUnknowWhenItCannotBeRead() throws Exception {
		// Without the phone-state permission the id cannot be read, and GetDeviceID falls back to
		// the literal "Unknow".
		shadowOf(phone()).setReadPhoneStatePermission(false);
		launch();
		assertEquals("Unknow", AppActivity.GetDeviceID());
	}

	@Test
	public void bridgeQueuesCommandsToTheLaunchedActivityOnTheMainThread() {
		ReflectionHelpers.setStaticField(InterfaceForNDK.class, "callHandler", null);
		// With no launched activity the handler is null and the call answers -1. After launch it
		// answers 0 but only posts the command, so nothing has started until the looper idles.
		assertEquals(-1, InterfaceForNDK.callJavaFunction(22, 0, "http://localhost/"));

		AppActivity a = launch();
		assertEquals(0, InterfaceForNDK.callJavaFunction(22, 0, "http://localhost/"));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/", view.getDataString());
	}

	@Test
	public void finishAllFinishesEveryTrackedActivity() {
		AppActivity first = launch();
		// Built directly rather than through launch, yet it is still tracked and finished by
		// finishAll.
		AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
		AppActivity.finishAll();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		assertTrue(AppActivity.sAllActivitys.isEmpty());
	}

	@Test
	public void handlerMessageOneReachesTheEngine() {
		AppActivity a = launch();
		Message other = new Message();
		other.what = 2;
		// A message with what 2 goes first, so only the what 1 message may reach callCppFunction,
		// carrying the bundle's id, tag and param unchanged.
		a.handler.sendMessage(other);
		Message msg = new Message();
		msg.what = 1;
		msg.getData().putInt("id", 25);
		msg.getData().putInt("tag", 3);
		msg.getData().putString("param", " ");
		a.handler.sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[25,3,\" \"]", ShadowInterfaceForNDK.received.toString());
	}

	@Test
	public void deviceName() {
		ShadowBuild.setModel("P30");
		ShadowBuild.setManufacturer("HUAWEI");
		assertEquals("P30", GameJniHelper.getDeviceName());
		assertEquals("HUAWEI", GameJniHelper.getManufacturer());
		// Manufacturer, then model, joined by one space.
		assertEquals("HUAWEI P30", GameJniHelper.getDeviceNameAndManufacturer());
	}

	@Test
	public void screenHelpersReadWidthInLandscapeAndHeightInPortrait() {
		for (String orientation : new String[] { "land", "port" }) {
			// 640×360 dp in both orientations. In landscape the helpers give widths, in portrait
			// heights; the with-virtual-key value comes from the real metrics and the other from
			// getSize.
			RuntimeEnvironment.setQualifiers("w640dp-h360dp-" + orientation);
			AppActivity a = launch();
			boolean land = orientation.equals("land");
			Point size = new Point();
			a.getWindowManager().getDefaultDisplay().getSize(size);
			DisplayMetrics real = new DisplayMetrics();
			a.getWindowManager().getDefaultDisplay().getRealMetrics(real);
			assertEquals(land, ViewHelper.isScreenChange(a));
			assertEquals(land ? size.x : size.y, ViewHelper.getNoHasVirtualKeyHeight(a));
			assertEquals(land ? real.widthPixels : real.heightPixels, ViewHelper.getHasVirtualKeyHeight(a));
		}
	}
}
