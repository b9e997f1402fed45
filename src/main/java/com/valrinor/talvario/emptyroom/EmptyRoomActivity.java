package com.valrinor.talvario.emptyroom;

import android.os.Bundle;

import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * The empty rooms a new design can start from (NewDesignDialog, extra itemsType "4"). The list,
 * its room-type filter, sorting and paging live in EmptyRoomPresenter; a room's detail opens over
 * the list, and its button starts the design tool. Back from the list closes the screen.
 */
public class EmptyRoomActivity extends PermissionActivity {

	private EmptyRoomPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new EmptyRoomPresenter(new EmptyRoomCallback() {
			@Override
			public void onChanged() {
				finish();
			}
		});
		setContentView(presenter.createView(this));
		presenter.loadPage();
	}

	@Override
	protected void onDestroy() {
		presenter.clearCallback();
		super.onDestroy();
	}
}
