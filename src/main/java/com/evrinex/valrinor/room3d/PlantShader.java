package com.evrinex.valrinor.room3d;

import android.content.Context;

import com.threed.jpct.q;
import com.threed.jpct.z;

import java.io.IOException;

/**
 * Custom shader for plants
 */
public class PlantShader extends q {

	public PlantShader(Context context) throws IOException {
		// Throws IOException if either GLSL asset cannot be opened.
		super(z.a(context.getResources()	.getAssets().open("glsl/plant_vertex.glsl")),
				z.a(context.getResources().getAssets().open("glsl/plant_fragment.glsl")));
	}
}
