package com.talvario.sso.setting.data;

import com.talvario.sso.setting.contract.BindingPhoneContract.BindingPhoneCallback;

/**
 * Implements BindingPhoneCallback with no fields or methods of its own.
 */
public class PlaceholderModel implements BindingPhoneCallback {
}
