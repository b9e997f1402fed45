/*
 * Chat limits and names: the audio file name and extension, caps on characters and recording
 * duration, and one bundle key.
 */
package com.evrinex.talvario.shared.components.im.constants;

public class MPChatConstants {

	public static final String MP_AUDIO_FILE_NAME = "M4A.m4a";

	public static final int MAX_CHARACTERS_ALLOWED = 1000;
	public static final int MAX_AUDIO_RECORDING_DURATION = 60;
	public static final String AUDIO_FILE_EXT = "m4a";

	// Bundle Key Values
	public static final String BUNDLE_VALUE_GROUP_CHAT_LIST = "group_chat_list";

}
