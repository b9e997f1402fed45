package com.evrinex.talvario.shared.components.common.uielements.alertview;

/**
 * A button of an AlertView was chosen: position -1 is the cancel button, 0.. the destructive
 * buttons followed by the other buttons.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
