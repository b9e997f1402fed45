/*
 * Sets up a GLSurfaceView for an OpenGL ES 2.0 renderer with a transparent surface, an 8-bit RGBA
 * config with the given depth and stencil bits, and on-demand redraws.
 */
package com.evrinex.valrinor.room3d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

public class GLWallPaperSurfaceView extends GLSurfaceView {

	public GLWallPaperSurfaceView(final Renderer renderer, Context context, final int depthBits, final int stencilBits,
					final boolean preserveContext) {

		super(context);
		configure(renderer, depthBits, stencilBits, preserveContext);
	}

	@SuppressLint("NewApi")
	private void configure(final Renderer renderer, final int depthBits, final int stencilBits, final boolean preserveContext) {

		getHolder().setFormat(PixelFormat.TRANSPARENT);
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, depthBits, stencilBits);
		// GLSurfaceView needs the context version and config chooser set before setRenderer, and
		// the render mode set after it.
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		setPreserveEGLContextOnPause(preserveContext);
	}
}
