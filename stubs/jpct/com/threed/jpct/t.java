// Stand-in for jPCT-AE's IRenderHook under its scrambled name t (the engine is not available).
package com.threed.jpct;

public interface t {
    void a(int pass);

    void b(int pass);

    void p();

    boolean q();

    void a(Object3D object);

    void a(q shader);

    void a(float transparency);
}
