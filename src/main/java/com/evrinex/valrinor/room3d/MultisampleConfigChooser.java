/*
 * Picks the EGL config for an OpenGL ES 2.0 surface. It tries, in turn, a multisampled config with
 * counts from MultisampleSettings, then a config with the NVIDIA coverage attributes, then a plain
 * one, and throws when none match. Each attempt first asks EGL only for the number of matches. The
 * attribute list that gave a nonzero count is then reused to fetch the configs. mConfigValue is
 * shared scratch space for these counts and for attribute reads, and the two flags record which
 * attempt succeeded so it can be logged.
 */
package com.evrinex.valrinor.room3d;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import com.evrinex.valrinor.util.Logger;
import com.valrinor.talvario.helpers.graphics.MultisampleSettings;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private int[] mConfigValue;

	private final int mRedSize;
	private final int mGreenSize;
	private final int mBlueSize;
	private final int mAlphaSize;
	private final int mDepthSize;
	private final int mStencilSize;

	/**
	 * When false, the multisample and coverage attempts are skipped and only the plain attribute
	 * list is tried.
	 */
	private boolean preferMultisample;
	/**
	 * Set true as soon as the multisample attempt starts and cleared only on the fall back to the
	 * plain list, so it stays true when the coverage list succeeds.
	 */
	private boolean multisampleEnabled;
	private boolean coverageSupported;

	MultisampleConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
		mRedSize = r;
		mGreenSize = g;
		mBlueSize = b;
		mAlphaSize = a;
		mDepthSize = depth;
		mStencilSize = stencil;
		preferMultisample = true;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		mConfigValue = new int[1];

		// Get the number of minimally matching EGL configurations

		int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
		int EGL_COVERAGE_SAMPLES_NV = 0x30E1;

		int[] attribs = null;

		if (preferMultisample) {
			attribs = new int[] { EGL10.EGL_RED_SIZE, mRedSize,
					EGL10.EGL_GREEN_SIZE, mGreenSize, EGL10.EGL_BLUE_SIZE,
					mBlueSize, EGL10.EGL_ALPHA_SIZE, mAlphaSize,
					EGL10.EGL_DEPTH_SIZE, mDepthSize, EGL10.EGL_STENCIL_SIZE,
					mStencilSize, EGL10.EGL_RENDERABLE_TYPE,
					EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_SAMPLE_BUFFERS, MultisampleSettings.getInstance().getSampleBuffers(),
					EGL10.EGL_SAMPLES, MultisampleSettings.getInstance().getSamples(),
					EGL10.EGL_NONE };
			// With a null config array, eglChooseConfig only writes the number of matches into
			// mConfigValue[0].
			if (!egl.eglChooseConfig(display, attribs, null, 0, mConfigValue)) {
				throw new IllegalArgumentException("eglChooseConfig failed");
			}
			int numConfigs = mConfigValue[0];
			multisampleEnabled = true;

			if (numConfigs <= 0) {
				attribs = new int[] { EGL10.EGL_RED_SIZE, mRedSize,
						EGL10.EGL_GREEN_SIZE, mGreenSize, EGL10.EGL_BLUE_SIZE,
						mBlueSize, EGL10.EGL_ALPHA_SIZE, mAlphaSize,
						EGL10.EGL_DEPTH_SIZE, mDepthSize,
						EGL10.EGL_STENCIL_SIZE, mStencilSize,
						EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
						// NVIDIA COVERAGE
						EGL_COVERAGE_BUFFERS_NV, 1, EGL_COVERAGE_SAMPLES_NV, 2,
						0x30E2, 0x30E3,
						EGL10.EGL_NONE };
				if (!egl.eglChooseConfig(display, attribs, null, 0,
						mConfigValue)) {
					throw new IllegalArgumentException(
							"2nd eglChooseConfig failed");
				}

				numConfigs = mConfigValue[0];

				// Neither the multisample nor the coverage list matched, so depth and stencil
				// sizes are kept and all sample requests are dropped.
				if (numConfigs <= 0) {
					multisampleEnabled = false;
					attribs = new int[] { EGL10.EGL_RED_SIZE, mRedSize,
							EGL10.EGL_GREEN_SIZE, mGreenSize,
							EGL10.EGL_BLUE_SIZE, mBlueSize, EGL10.EGL_ALPHA_SIZE,
							mAlphaSize, EGL10.EGL_DEPTH_SIZE, mDepthSize,
							EGL10.EGL_STENCIL_SIZE, mStencilSize,
							EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
							EGL10.EGL_NONE };
					if (!egl.eglChooseConfig(display, attribs, null, 0,
							mConfigValue)) {
						throw new IllegalArgumentException(
								"3rd eglChooseConfig failed");
					}

					numConfigs = mConfigValue[0];

					if (numConfigs <= 0) {
						throw new IllegalArgumentException(
								"No configs match configSpec");
					}
				} else {
					coverageSupported = true;
				}
			}
		} else {
			attribs = new int[] { EGL10.EGL_RED_SIZE, mRedSize,
					EGL10.EGL_GREEN_SIZE, mGreenSize, EGL10.EGL_BLUE_SIZE,
					mBlueSize, EGL10.EGL_ALPHA_SIZE, mAlphaSize,
					EGL10.EGL_DEPTH_SIZE, mDepthSize, EGL10.EGL_STENCIL_SIZE,
					mStencilSize, EGL10.EGL_RENDERABLE_TYPE,
					EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
			if (!egl.eglChooseConfig(display, attribs, null, 0, mConfigValue)) {
				throw new IllegalArgumentException("3rd eglChooseConfig failed");
			}

			int numConfigs = mConfigValue[0];

			if (numConfigs <= 0) {
				throw new IllegalArgumentException("No configs match configSpec");
			}
		}

		// Allocate then read the array of minimally matching EGL configs

		int numConfigs = mConfigValue[0];

		// attribs still holds whichever list last produced a nonzero count, so this second call
		// fetches exactly those configs.
		EGLConfig[] configs = new EGLConfig[numConfigs];
		if (!egl.eglChooseConfig(display, attribs, configs, numConfigs,
				mConfigValue)) {
			throw new IllegalArgumentException("data eglChooseConfig failed");
		}

		// Now return the "best" one
		int config_index = -1;

		// Prefers the first config whose red size equals the requested one; with 8 requested, a
		// 5-bit red config listed earlier is skipped.
		for (int i = 0; i < configs.length; i++) {
			if (getConfigAttrib(egl, display, configs[i],
					EGL10.EGL_RED_SIZE) == mRedSize) {
				config_index = i;
				break;
			}
		}

		// Falling back to index 0 is possible because every branch above throws on a zero count,
		// so the array has at least one entry.
		if (config_index == -1) {
			Logger.error("GDC11", "Did not find sane config, using first");
			config_index = 0;
		}
		EGLConfig config = configs.length > 0 ? configs[config_index] : null;

		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		}

		Logger.info("MultisampleAA",multisampleEnabled ? "YES" : "NO");
		if (multisampleEnabled){
			Logger.info("MultisampleAA",(coverageSupported ? "CoverageAA" : "Regular"));
		}

		return config;
	}

	/**
	 * Reads one attribute through the shared mConfigValue array, overwriting the count held there,
	 * and returns 0 when the query fails.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display,
			EGLConfig config, int attribute) {
		return egl.eglGetConfigAttrib(display, config, attribute, mConfigValue)
				? mConfigValue[0] : 0;
	}
}
