/*
 * Tells the owner of an EmptyRoomPresenter that its onPopped was called.
 */
package com.valrinor.talvario.emptyroom;

public interface EmptyRoomCallback {
  void onChanged();
}
