// Stand-in for jPCT-AE's GenericVertexController (the engine is not available): lets a subclass
// rewrite a mesh's vertices in apply().
package com.threed.jpct;

public abstract class GenericVertexController implements java.io.Serializable {

    private SimpleVector[] destination = new SimpleVector[0];

    void init(Mesh mesh) {
        destination = new SimpleVector[mesh.vertexCount()];
        for (int i = 0; i < destination.length; i++) {
            destination[i] = mesh.vertex(i);
        }
    }

    public SimpleVector[] getDestinationMesh() {
        return destination;
    }

    public abstract void apply();
}
