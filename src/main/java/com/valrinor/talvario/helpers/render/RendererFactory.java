/*
 * Creates one shared Renderer on the first call, hardware or fallback according to the platform's
 * acceleration flag; later calls return that instance without checking again.
 */
package com.valrinor.talvario.helpers.render;

import com.valrinor.talvario.helpers.platform.PlatformProvider;

public class RendererFactory {

	private static Renderer instance = null;

	public static Renderer getInstance() {

		if (instance == null) {

			if (PlatformProvider.getPlatform().isHardwareAccelerated()) {
				instance = new HardwareRenderer();
			} else {
				instance = new FallbackRenderer();
			}

		}

		return instance;
	}

}
