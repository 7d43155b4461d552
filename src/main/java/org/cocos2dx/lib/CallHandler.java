/*
 * Unpacks a Message into a command id (arg1), a tag (arg2) and a String payload (obj) and hands
 * them to its CallListener, showing any exception as a toast.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CallHandler extends Handler {
	private CallListener listener;
	public CallHandler(CallListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			if(listener!=null){
				listener.call(message.arg1, message.arg2, (String) message.obj);
			}
		}catch (Exception ex)
		{
			Toast.makeText(AppActivity.getInstance(), "callError2:"+ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
