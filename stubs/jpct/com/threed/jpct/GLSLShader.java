// Stand-in for jPCT-AE's GLSLShader (the engine is not available): nothing is compiled or drawn,
// so neither its sources nor its uniforms are kept.
package com.threed.jpct;

public class GLSLShader {

    public GLSLShader(String vertexSource, String fragmentSource) {
    }

    /** Sets a uniform's values. */
    public void setUniform(String name, float[] values) {
    }
}
