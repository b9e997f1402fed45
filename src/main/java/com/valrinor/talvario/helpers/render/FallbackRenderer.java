/*
 * Renderer reporting render mode 2 and priority 1, chosen when acceleration is unavailable.
 */
package com.valrinor.talvario.helpers.render;

public class FallbackRenderer implements Renderer {

	@Override
	public int getRenderMode() {
		return 2;
	}

	@Override
	public int getPriority() {
		return 1;
	}

}
