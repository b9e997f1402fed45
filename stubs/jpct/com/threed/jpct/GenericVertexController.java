// Stand-in for jPCT-AE's GenericVertexController (the engine is not available): lets a subclass
// rewrite a mesh's vertices in apply().
package com.threed.jpct;

public abstract class GenericVertexController implements java.io.Serializable {

    private SimpleVector[] source = new SimpleVector[0];
    private SimpleVector[] destination = new SimpleVector[0];

    void init(Mesh mesh) {
        source = new SimpleVector[mesh.vertexCount()];
        destination = new SimpleVector[mesh.vertexCount()];
        for (int i = 0; i < source.length; i++) {
            source[i] = mesh.vertex(i);
            destination[i] = mesh.vertex(i);
        }
    }

    void refresh() {
    }

    public SimpleVector[] getSourceMesh() {
        return source;
    }

    public SimpleVector[] getDestinationMesh() {
        return destination;
    }

    public abstract void apply();
}
