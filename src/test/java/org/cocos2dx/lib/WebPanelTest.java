/*
 * Tests of bWebView, the web panel that sits in its own window over AppActivity. Open takes
 * "widthShare@heightShare@url", and the window count of the activity's WindowManager shows whether
 * the panel is present. Closing by button or by the back key with no history removes that window
 * and clears mWebView.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.AppLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class WebPanelTest {
	private AppActivity activity;
	private bWebView panel;
	private ShadowWindowManagerImpl windows;
	private int activityWindows;

	@Before
	public void setUp() {
		activity = launch();
		panel = bWebView.getInstance();
		windows = (ShadowWindowManagerImpl) shadowOf(activity.getWindowManager());
		// The windows the activity itself owns; the panel's presence is measured against this
		// baseline.
		activityWindows = windows.getViews().size();
	}

	private void back() {
		panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void openShowsThePageAtItsShareOfTheDisplayAndCloseRemovesIt() {
		// Close with nothing open, and Open without a URL, add no window.
		panel.Close();
		panel.Open("0.5@0.5");
		assertEquals(activityWindows, windows.getViews().size());

		panel.Open("0.8@0.6@http://localhost/panel");
		// A second Open while the panel is shown keeps the first page and adds no second window.
		panel.Open("0.5@0.5@http://localhost/other");
		assertEquals(activityWindows + 1, windows.getViews().size());
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams window = (WindowManager.LayoutParams) panel.newL.getLayoutParams();
		// The panel is centred horizontally. For a 320-pixel-wide display, share 0.8 gives 256
		// pixels and x = (320 − 256) / 2 = 32.
		assertEquals((display.getWidth() - (int) (display.getWidth() * 0.8)) / 2, window.x);
		assertEquals((int) (display.getHeight() * 0.6), panel.mWebView.getLayoutParams().height);
		assertEquals("http://localhost/panel", shadowOf(panel.mWebView).getLastLoadedUrl());

		panel.nButtonClose.performClick();
		assertNull(panel.mWebView);
		assertEquals(activityWindows, windows.getViews().size());
	}

	@Test
	public void backGoesBackInHistoryElseCloses() {
		panel.Open("0.8@0.6@http://localhost/panel");
		shadowOf(panel.mWebView).setCanGoBack(true);
		// With history, back calls goBack and the panel stays; without history, the same key
		// closes the panel.
		back();
		assertEquals(1, shadowOf(panel.mWebView).getGoBackInvocations());
		assertEquals(activityWindows + 1, windows.getViews().size());

		shadowOf(panel.mWebView).setCanGoBack(false);
		back();
		assertNull(panel.mWebView);
		assertEquals(activityWindows, windows.getViews().size());
	}
}
