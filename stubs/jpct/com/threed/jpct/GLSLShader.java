// Stand-in for jPCT-AE's GLSLShader (the engine is not available): keeps its sources and
// uniforms; nothing is compiled or drawn.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class GLSLShader {

    final String vertexSource;
    final String fragmentSource;
    final Map<String, float[]> uniforms = new HashMap<String, float[]>();

    public GLSLShader(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    /** Sets a uniform's values. */
    public void a(String name, float[] values) {
        uniforms.put(name, values.clone());
    }

    public float[] getUniform(String name) {
        return uniforms.get(name);
    }
}
