package com.evrinex.valrinor;

import com.valrinor.talvario.helpers.activity.FullScreenActivity;

/**
 * The camera screen a new design can start from (NewDesignDialog). Not built yet: the designer's
 * start reaches it only by name.
 */
public class CameraActivity extends FullScreenActivity {
}
