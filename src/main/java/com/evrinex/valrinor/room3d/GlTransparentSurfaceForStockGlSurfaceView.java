/*
 * Sets up a transparent GLSurfaceView for an OpenGL ES 2.0 renderer that redraws continuously and
 * is layered as a media overlay. Its EGL config comes from MultisampleConfigChooser, asking for
 * 8-bit RGBA plus the given depth and stencil bits.
 */
package com.evrinex.valrinor.room3d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * Used for making a transparent view for OpenGL surface
 */
public class GlTransparentSurfaceForStockGlSurfaceView extends GLSurfaceView {
	public GlTransparentSurfaceForStockGlSurfaceView(Renderer renderer, Context context, int depthBits, int stencilBits, boolean preserveEglContextOnPause) {
		super(context);

		configure(renderer, depthBits, stencilBits, preserveEglContextOnPause);

		this.setZOrderMediaOverlay(true);
	}

	@SuppressLint("NewApi")
	private void configure(Renderer renderer, int depthBits, int stencilBits, boolean preserveEglContextOnPause) {
		this.getHolder().setFormat(PixelFormat.TRANSPARENT);
		this.setEGLContextClientVersion(2);
		// Unlike the fixed-size chooser in GLWallPaperSurfaceView, this chooser falls back from
		// multisample to coverage to plain configs.
		this.setEGLConfigChooser(new MultisampleConfigChooser(8, 8, 8, 8, depthBits, stencilBits));
		this.setRenderer(renderer);
		this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		this.setPreserveEGLContextOnPause(preserveEglContextOnPause);
	}
}
