/*
 * Shows a web page in a window-manager overlay above the activity, with a close button below it.
 * Init must run before getInstance returns an object. Open builds the views only while no page is
 * shown, and Close removes them and resets mWebView so that Open can build them again.
 */
package org.cocos2dx.lib;

import android.graphics.PixelFormat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TableLayout;

public class bWebView {
	WebView mWebView;
	public AppActivity _activity;
	Button nButtonClose;

	TableLayout newL;

	private static bWebView _instance;

	public static void Init(AppActivity act) {
		_instance = new bWebView(act);
	}
	
	public static bWebView getInstance() {
		return _instance;
	}
	
	public bWebView(AppActivity act) {
		_activity = act;
	}

	public void Open(String params) {
		String[] vs = params.split("@");
		if (vs.length >= 3) {
			double w = Double.parseDouble(vs[0]);
			double h = Double.parseDouble(vs[1]);

			Display display = AppActivity.getInstance().getWindowManager().getDefaultDisplay();
			int iw = (int)(display.getWidth() * w);
			int ih = (int)(display.getHeight() * h);
			String url = vs[2];

			if (null == mWebView) {
				newL = new TableLayout(_activity);

				// For the 1000x500 example this gives width 900, height 400 and offsets x 100, y
				// 100, which centres the page.
				_activity.getWindowManager().addView(newL,
						new WindowManager.LayoutParams(iw + (display.getWidth() - iw) / 2, display.getHeight() - (display.getHeight() - ih) / 2, (display.getWidth() - iw) / 2, (display.getHeight() - ih) / 2, 
								WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSPARENT));

				mWebView = new WebView(_activity);

				mWebView.getSettings().setJavaScriptEnabled(true);

				mWebView.loadUrl(url);
				// Sets the initial zoom as a percentage of an 800-pixel-wide page, so iw 800 gives
				// 100.
				int sc = (int) (iw/800.0 * 100);
				
				mWebView.setInitialScale(sc);

				newL.addView(mWebView, new WindowManager.LayoutParams(iw, ih,
						WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
						PixelFormat.TRANSPARENT));

				nButtonClose = new Button(_activity);
				nButtonClose.setText("关闭");
				nButtonClose.setId(1);

				int ibw = iw;
				// The button height is half the vertical margin: (500-300)/2 = 100. It sits at y =
				// 300/2 + 100/2 = 200.
				int ibh = (display.getHeight() - ih) / 2;
				newL.addView(nButtonClose, new WindowManager.LayoutParams(ibw, ibh, 0, (ih / 2 + ibh / 2), 
						WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSPARENT));
				nButtonClose.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Close();

					}

				});
			}

		}
	}
	
	public void Close(){
		if (null != mWebView) {
			newL.removeView(mWebView);
			newL.removeView(nButtonClose);
			mWebView.destroy();
			
			nButtonClose.destroyDrawingCache();
			// Cleared so the next Open builds a new overlay.
			mWebView = null;

			_activity.getWindowManager().removeView(newL);
			
			newL.destroyDrawingCache();
		}

		
	}

	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Needs an open page, because mWebView is read without a check. It always returns true, so
		// the key counts as handled.
		if (mWebView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			Close();
		}
		return true;
	}

	

}
