package com.evrinex.valrinor.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/**
 * The device's last known place, from AMap's location client (LocationHelper fills the profile's
 * city, province and country from it).
 */
public class LocationTracker {

	private static LocationTracker instance;
	private final AMapLocationClient client;

	private LocationTracker(Context context) {
		client = new AMapLocationClient(context.getApplicationContext());
	}

	public static synchronized LocationTracker getInstance(Context context) {
		if (instance == null) {
			instance = new LocationTracker(context);
		}
		return instance;
	}

	/**
	 * The last fix AMap knows; an empty one (no city) when there is none yet.
	 */
	public AMapLocation getLastLocation() {
		AMapLocation location = client.getLastKnownLocation();
		return location != null ? location : new AMapLocation("");
	}
}
