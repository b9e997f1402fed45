/*
 * Actions the empty-room fragment sends to its presenter: paging, room clicks, sort and filter
 * changes, and popping.
 */
package com.valrinor.talvario.emptyroom;

import android.view.View;

public interface EmptyRoomView {

  void onPageRequested(int pageIndex);

  void onRoomClicked(View roomView);

  int getSortMode();

  void sortByDefault();

  void sortByPopularity();

  void setFilter(int filter);

  void onPopped();

}
