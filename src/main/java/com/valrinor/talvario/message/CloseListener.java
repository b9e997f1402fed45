/*
 * Single callback for closing a screen. NotifyListFragment implements it to remove itself.
 */
package com.valrinor.talvario.message;

public interface CloseListener {

    void onClose();
}
