/*
 * Compiles a GLSL shader from the plant vertex and fragment files in the app's assets; an
 * unreadable asset fails the constructor with IOException.
 */
package com.evrinex.valrinor.room3d;

import android.content.Context;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Loader;

import java.io.IOException;

/**
 * Custom shader for plants
 */
public class PlantShader extends GLSLShader {

	public PlantShader(Context context) throws IOException {
		super(Loader.loadTextFile(context.getResources()	.getAssets().open("glsl/plant_vertex.glsl")),
				Loader.loadTextFile(context.getResources().getAssets().open("glsl/plant_fragment.glsl")));
	}
}
