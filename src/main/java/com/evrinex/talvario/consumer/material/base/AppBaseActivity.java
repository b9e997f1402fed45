package com.evrinex.talvario.consumer.material.base;

import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * Base of the old mall screens; the setup order, toolbar and loading dialog come from BaseActivity.
 */
public abstract class AppBaseActivity extends BaseActivity {
}
