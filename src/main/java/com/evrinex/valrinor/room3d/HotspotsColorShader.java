package com.evrinex.valrinor.room3d;

import android.content.Context;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Loader;

import java.io.IOException;

/**
 * Shader that is used for rendering the hotspots in colors only
 */
public class HotspotsColorShader extends GLSLShader {
	public HotspotsColorShader(Context context) throws IOException {
		// Both shader sources come from app assets; a missing file throws IOException from the
		// constructor.
		super(
				Loader.loadTextFile(context.getResources().getAssets()
						.open("glsl/hotspots_color_vertex.glsl")),
				Loader.loadTextFile(context.getResources().getAssets()
						.open("glsl/hotspots_color_fragment.glsl")));
	}
}
