package com.valrinor.talvario.emptyroom;

import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * The empty rooms a new design can start from. Not built yet: the designer's start reaches it only
 * by name (NewDesignDialog); EmptyRoomFragment holds its list.
 */
public class EmptyRoomActivity extends PermissionActivity {
}
