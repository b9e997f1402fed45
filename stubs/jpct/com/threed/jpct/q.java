// Stand-in for jPCT-AE's GLSLShader under its scrambled name q (the engine is not available).
package com.threed.jpct;

public class q extends GLSLShader {

    public q(String vertexSource, String fragmentSource) {
        super(vertexSource, fragmentSource);
    }
}
