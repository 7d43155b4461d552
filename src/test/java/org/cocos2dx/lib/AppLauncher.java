/*
 * Shared by the org.cocos2dx.lib tests. Static fields survive between Robolectric tests in one
 * JVM, so every launch starts from the same state, and engineCalls delivers an engine command the
 * way native code does.
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Launches AppActivity as Android does, after clearing the static state an earlier test left. */
final class AppLauncher {
	static AppActivity launch() {
		ReflectionHelpers.setStaticField(InterfaceForNDK.class, "callHandler", null);
		ReflectionHelpers.setStaticField(DownloadUtils.class, "_instance", null);
		ReflectionHelpers.setStaticField(AppActivity.class, "bInstallOnComplete", true);
		DownloadUtils.IsDowning = false;
		ShadowInterfaceForNDK.received.clear();
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Sends a command as the engine does and lets the main thread run it. */
	static void engineCalls(int id, int tag, String param) {
		InterfaceForNDK.callJavaFunction(id, tag, param);
		// callJavaFunction only queues the command for the main thread; idling the looper runs it
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
