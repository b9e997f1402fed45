package com.valrinor.talvario.helpers.graphics;

/**
 * How many multisample buffers and samples the 3D views ask for.
 */
public class MultisampleSettings {

	private static final MultisampleSettings INSTANCE = new MultisampleSettings();

	private final int sampleBuffers = 1;
	private final int samples = 2;

	public static MultisampleSettings getInstance() {
		return INSTANCE;
	}

	public int getSampleBuffers() {
		return sampleBuffers;
	}

	public int getSamples() {
		return samples;
	}
}
