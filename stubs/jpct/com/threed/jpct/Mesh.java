// Stand-in for jPCT-AE's Mesh (the engine is not available; its scrambled class name is never
// written by callers): an object's vertices and triangles, and an optional vertex controller.
package com.threed.jpct;

public class Mesh implements java.io.Serializable {

    float[] vertices;
    int[] indices;
    transient GenericVertexController controller;

    Mesh(float[] vertices, int[] indices) {
        this.vertices = vertices;
        this.indices = indices;
    }

    Mesh copy() {
        return new Mesh(vertices.clone(), indices.clone());
    }

    int vertexCount() {
        return vertices.length / 3;
    }

    SimpleVector vertex(int i) {
        return new SimpleVector(vertices[i * 3], vertices[i * 3 + 1], vertices[i * 3 + 2]);
    }

    /** Sets the vertex controller. */
    public void setVertexController(GenericVertexController controller, boolean modifyMesh) {
        this.controller = controller;
        controller.init(this);
    }

    /** Runs the controller and writes what it made into the vertices. */
    public void applyVertexController() {
        if (controller == null) {
            return;
        }
        controller.apply();
        SimpleVector[] dest = controller.getDestinationMesh();
        for (int i = 0; i < dest.length && i < vertexCount(); i++) {
            vertices[i * 3] = dest[i].x;
            vertices[i * 3 + 1] = dest[i].y;
            vertices[i * 3 + 2] = dest[i].z;
        }
    }

    /** Removes the vertex controller. */
    public void removeVertexController() {
        controller = null;
    }

    /** The bounds in object space: {minX, maxX, minY, maxY, minZ, maxZ}. */
    public float[] getBoundingBox() {
        if (vertexCount() == 0) {
            return new float[] { 0, 0, 0, 0, 0, 0 };
        }
        float[] b = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE,
                -Float.MAX_VALUE };
        for (int i = 0; i < vertexCount(); i++) {
            for (int axis = 0; axis < 3; axis++) {
                float v = vertices[i * 3 + axis];
                b[axis * 2] = Math.min(b[axis * 2], v);
                b[axis * 2 + 1] = Math.max(b[axis * 2 + 1], v);
            }
        }
        return b;
    }
}
