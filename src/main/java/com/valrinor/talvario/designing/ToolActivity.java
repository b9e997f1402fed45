package com.valrinor.talvario.designing;

import com.valrinor.talvario.helpers.activity.FullScreenActivity;

/**
 * The 3D design tool. Not built yet: the designer's start reaches it only by name
 * (ActivityResultHelper, UploadDesignTask).
 */
public class ToolActivity extends FullScreenActivity {
}
