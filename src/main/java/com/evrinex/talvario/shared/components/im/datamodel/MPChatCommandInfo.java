package com.evrinex.talvario.shared.components.im.datamodel;

import java.io.Serializable;

/**
 * A workflow command shown as a cell in a chat thread; handed to
 * IWorkflowDelegate.onCommandCellClicked when the cell is tapped.
 */
public class MPChatCommandInfo implements Serializable {
}
