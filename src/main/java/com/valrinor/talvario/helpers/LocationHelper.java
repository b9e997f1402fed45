/*
 * Turns the location tracker's last known position into an android.location.Address holding city,
 * province and country, and hands it to a listener on the calling thread.
 */
package com.valrinor.talvario.helpers;

import android.app.Activity;
import android.location.Address;

import com.amap.api.location.AMapLocation;
import com.evrinex.valrinor.util.LocationTracker;
import com.valrinor.talvario.helpers.device.AddressListener;

import java.util.Locale;

/**
 * Use Location API to get the current city and province
 */

public class LocationHelper {

    public static void requestAddress(final Activity activity, final AddressListener listener) {
        // A null listener skips the whole lookup, so no tracker call is made.
        if (listener != null) {
            AMapLocation locate = LocationTracker.getInstance(activity).getLastLocation();
            // Only locality, admin area and country are set; every other Address field stays
            // empty.
            Address tempAddress = new Address(Locale.getDefault());
            tempAddress.setLocality(locate.getCity());
            tempAddress.setAdminArea(locate.getProvince());
            tempAddress.setCountryName(locate.getCountry());
            listener.onAddressResolved(tempAddress);
        }
    }
}
