// Stand-in for jPCT-AE's IRenderHook (the engine is not available): the calls the renderer makes
// around drawing an object. This stand-in draws nothing, so they are not made.
package com.threed.jpct;

public interface IRenderHook {
    void a(int pass);

    void b(int pass);

    void p();

    boolean q();

    void a(Object3D object);

    void a(GLSLShader shader);

    void a(float transparency);
}
