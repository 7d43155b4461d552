/*
 * Tests of the commands about other installed apps: 27 asks whether one is installed, 31 asks its
 * version, and 29 opens one with the user's details. A package is installed into Robolectric's
 * PackageManager first.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.AppLauncher.engineCalls;
import static org.cocos2dx.lib.AppLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {
	@Test
	public void installedGameAndItsVersion() {
		AppActivity a = launch();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.other.game";
		game.versionName = "2.3";
		shadowOf(a.getPackageManager()).installPackage(game);

		engineCalls(27, 0, "com.other.game");
		engineCalls(27, 0, "no.such.game");
		engineCalls(31, 0, "com.other.game");
		engineCalls(31, 0, "no.such.game");
		// 27 answers tag 1 with the version name when the app is installed, and 0,"0" otherwise.
		// 31 always answers tag 0 and falls back to "1.0".
		assertEquals("[27,1,\"2.3\", 27,0,\"0\", 31,0,\"2.3\", 31,0,\"1.0\"]", ShadowInterfaceForNDK.received.toString());
		assertEquals(1, AppActivity.checkAPKInstall("com.other.game"));
		assertEquals(0, AppActivity.checkAPKInstall("no.such.game"));
	}

	@Test
	public void openAnotherGameWithTheUsersExtras() {
		AppActivity a = launch();
		// The param is package|name|password|score. The started intent uses the package as both
		// action and target package, with extras uname, upwd and uscore.
		engineCalls(29, 0, "com.other.game|bob|secret|120");
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals("com.other.game", game.getAction());
		assertEquals("com.other.game", game.getPackage());
		assertEquals("bob", game.getStringExtra("uname"));
		assertEquals("secret", game.getStringExtra("upwd"));
		assertEquals("120", game.getStringExtra("uscore"));

		// With only three fields nothing is started, and the activity stays open.
		engineCalls(29, 0, "com.other.game|bob|secret");
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
