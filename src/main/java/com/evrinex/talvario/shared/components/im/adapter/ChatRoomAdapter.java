package com.evrinex.talvario.shared.components.im.adapter;

import com.evrinex.talvario.shared.components.im.widget.SHPopDialogView;

/**
 * The message list of a chat room. A message's popup (SHPopDialogView) hands its recall tap to this
 * adapter with the message position.
 */
public abstract class ChatRoomAdapter implements SHPopDialogView.IDialogOnclickInterface {
}
