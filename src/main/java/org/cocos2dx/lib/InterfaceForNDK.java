/*
 * Links native code and Java. callJavaFunction packs an id, a tag and a text parameter into a
 * Message and posts it to a CallHandler built by init. It returns 0 when posted, and -1 when init
 * has not run or posting throws. callCppFunction is the native entry point in the other direction.
 */
package org.cocos2dx.lib;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public final class InterfaceForNDK {
	private static CallHandler callHandler;

	// init call handler
	public static void init(CallListener listener) {
		Log.e("11", "---callJavaFunction -77---");
		// Only the first listener is kept; later init calls do nothing.
		if (callHandler == null) {
			callHandler = new CallHandler(listener);
		}
	}

	// 向 java listener 发起消息
	public static int callJavaFunction(int id, int tag, String param) {
		Log.e("11", "---callJavaFunction -11---");

		try {
			Log.e("11", "---callJavaFunction -66---");
			if (null != callHandler) {
				Log.e("11", "---callJavaFunction -55---");

				Message message = new Message();

				// id goes in arg1, tag in arg2 and param in obj, which the handler reads back.
				message.arg1 = id;
				message.arg2 = tag;
				message.obj = param;

				Log.e("11", "---callJavaFunction -22---");
				// 调用java 接口,发送数据到java层

				callHandler.sendMessage(message);

				return 0;
			}
		} catch (Exception ex) {
			Log.e("22", "---callJavaFunction -33---");
			Toast.makeText(AppActivity.getInstance(), "callError:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		
		Log.e("11", "---callJavaFunction -00---");
		
		return -1;

	}

	public static int calltest() {
		Log.e("11", "---111111111111111111111111111111-----------");

		return 0;
	}
	/**
	 * java 向 jni调用的
	 *
	 * @param id
	 *            函数ID
	 * @param tag
	 *            消息TAG
	 * @param param
	 *            可变数据
	 */
	public static native int callCppFunction(int id, int tag, String param);


}
