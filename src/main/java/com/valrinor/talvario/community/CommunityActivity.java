package com.valrinor.talvario.community;

import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * The community designs screen. Not built yet: the designer's start reaches it only by name
 * (ActivityResultHelper); CommunityFragment holds its list.
 */
public class CommunityActivity extends PermissionActivity {
}
