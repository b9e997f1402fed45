package com.evrinex.valrinor.room3d;

import android.content.Context;

import com.threed.jpct.q;
import com.threed.jpct.z;

import java.io.IOException;

/**
 * Shader for the floor a product stands on, read from the app's assets.
 */
public class FloorShader extends q {

	public FloorShader(Context context) throws IOException {
		super(z.a(context.getResources().getAssets().open("glsl/floor_vertex.glsl")),
				z.a(context.getResources().getAssets().open("glsl/floor_fragment.glsl")));
	}
}
