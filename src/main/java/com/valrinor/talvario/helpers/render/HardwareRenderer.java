/*
 * Renderer reporting render mode 0 and priority 0, chosen when acceleration is available.
 */
package com.valrinor.talvario.helpers.render;

public class HardwareRenderer implements Renderer {

	@Override
	public int getRenderMode() {
		return 0;
	}

	@Override
	public int getPriority() {
		return 0;
	}

}
