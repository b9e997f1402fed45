/*
 * Shared static constants: request and result codes for image and file screens, a cap on hot
 * spots, and two factors for scaling sub-images.
 */
package com.evrinex.talvario.shared.components.im.constants;

public class HotSpotsInfo {
	public final static int imgChatResultCode = 80;
	public final static int imgSignRequestCode = 100;

	public final static int FileMsgListResultCode = 60;// 聊天界面点击文件msg，跳转到新界面显示result_code

	public final static int MaxHotSpotsNumber = 10;// 最大热点数

	// 缩放系数：先取1/4，再乘以3/2
	public final static float subImg_height_factor = 0.25f;
	/**
	 * The f suffix makes this float division, giving 1.5 rather than the integer 1; applied in
	 * turn, a height of 800 becomes 200 and then 300.
	 */
	public final static float subImg_magnification = 3 / 2f;

}
