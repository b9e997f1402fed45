package com.evrinex.valrinor;

import android.os.Bundle;

import com.evrinex.valrinor.util.AppConfig2;
import com.google.gson.JsonObject;

/**
 * "Follow us" (settings): the designer's page on the web, the config's general.followLink, in the
 * in-app browser.
 */
public class BannerActivity extends BrowserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("site") == null) {
			JsonObject config = AppConfig2.getInstance().getConfig(this);
			if (config != null && config.has("general") && config.getAsJsonObject("general").has("followLink")) {
				getIntent().putExtra("site", config.getAsJsonObject("general").get("followLink").getAsString());
			}
		}
		super.onCreate(savedInstanceState);
	}
}
