/*
 * Reports a download's outcome: either a result object, or an exception with a hint.
 */
package org.cocos2dx.lib;

public interface DownloadFileCallback {

	void downloadSuccess(Object object);

	void downloadError(Exception exception, String hint);

}
