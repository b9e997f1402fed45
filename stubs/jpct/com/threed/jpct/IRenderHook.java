// Stand-in for jPCT-AE's IRenderHook (the engine is not available): the calls the renderer makes
// around drawing an object. This stand-in draws nothing, so they are not made.
package com.threed.jpct;

public interface IRenderHook {
    void afterRendering(int pass);

    void beforeRendering(int pass);

    void onDispose();

    boolean repeatRendering();

    void setCurrentObject3D(Object3D object);

    void setCurrentShader(GLSLShader shader);

    void setTransparency(float transparency);
}
