package com.evrinex.valrinor.ar;

import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * The AR screen (place a product in the camera view, photo or video). Not built yet: the
 * designer's start reaches it only by name (NewDesignWithArDialog); ARActivity$1..$45 describe it.
 */
public class ARActivity extends PermissionActivity {
}
