/*
 * Static constants for voice recording: cancel-region distance and least time.
 */
package com.evrinex.talvario.shared.components.im.constants;

public class IMChatInfo {

	public final static int VoiceTouchCancelRegion = 37;// 录音提示界面取消区域的距离

	public final static int VoiceLeastTime = 1;

}
