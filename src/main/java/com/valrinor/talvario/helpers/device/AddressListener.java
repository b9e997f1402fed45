/*
 * Callback through which a resolved Android Address is handed to the listener.
 */
package com.valrinor.talvario.helpers.device;

import android.location.Address;

public interface AddressListener {
    void onAddressResolved(Address address);
}
