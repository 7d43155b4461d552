/*
 * Receives one command as a main id, a sub id and a string payload.
 */
package org.cocos2dx.lib;

public interface CallListener {
	/**
	 * 
	 * @param id 主命令id
	 * @param tag 子命令id
	 * @param msg 消息携带内容
	 */
	void call(int id, int tag, String msg);
	
}
