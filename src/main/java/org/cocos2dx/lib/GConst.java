/*
 * Integer action codes that tag messages between layers; DownloadUtils sends Download as the id of
 * its status message.
 */
package org.cocos2dx.lib;

public class GConst {

	// 打开WEB页面
	public final static int OpenWeb = 22;
	// 退出
	public final static int Exit = 7;

	// 下载
	public final static int Download = 25;
	// 安装
	public final static int Install = 26;

	// 检查移动pak
	public final static int CheckPak = 27;

	// 检查临时文件
	public final static int CheckTempFile = 28;

	// 打开游戏
	public final static int OpenApk = 29;

	public final static int HasDownload = 30;
	// 获取版本号
	public final static int GetVersion = 31;


}
