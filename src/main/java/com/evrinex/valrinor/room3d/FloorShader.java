package com.evrinex.valrinor.room3d;

import android.content.Context;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Loader;

import java.io.IOException;

/**
 * Shader for the floor a product stands on, read from the app's assets.
 */
public class FloorShader extends GLSLShader {

	public FloorShader(Context context) throws IOException {
		super(Loader.loadTextFile(context.getResources().getAssets().open("glsl/floor_vertex.glsl")),
				Loader.loadTextFile(context.getResources().getAssets().open("glsl/floor_fragment.glsl")));
	}
}
