/*
 * A manual driver rather than an assertion test: nothing is checked, and the run only prints the
 * engine's replies and the activities started.
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does (GameApplication, then AppActivity, from the manifest) and plays
 * the engine: each "id,tag,param" of the system property "calls" (split on ';') goes to
 * InterfaceForNDK.callJavaFunction. Prints what the engine receives and each activity started.
 * Run: mvn -q test -Dtest=GameStart -Dcalls="27,0,com.raldanex.chuangxin.SkyLand;22,0,http://localhost/"
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		for (String call : System.getProperty("calls", "").split(";")) {
			// A limit of 3 keeps commas inside the param, so a URL containing commas stays whole.
			// A non-numeric id throws NumberFormatException and fails the run.
			String[] v = call.split(",", 3);
			// With the calls property unset, splitting "" gives one empty entry, and this check
			// skips it.
			if (v.length == 3) {
				InterfaceForNDK.callJavaFunction(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()), v[2]);
			}
		}
		// All calls are queued first, then run here together and in order.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayDeque<Intent> started = new ArrayDeque<Intent>();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			// getNextStartedActivity pops the most recent intent first, so addFirst restores the
			// start order for printing.
			started.addFirst(i);
		}
		for (Intent i : started) {
			System.out.println("activity started: action=" + i.getAction() + " package=" + i.getPackage() + " data=" + i.getData()
					+ " type=" + i.getType() + " extras=" + i.getExtras());
		}
	}
}
