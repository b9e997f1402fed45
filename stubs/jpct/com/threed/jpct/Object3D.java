// Stand-in for jPCT-AE's Object3D (the engine is not available): a mesh with its own rotation,
// translation and scale, children and settings. Transforms and bounds are real; nothing is drawn.
// The members whose meaning its callers don't show keep the library's scrambled names: a(int),
// b(int), b(boolean), b(String), a(boolean, boolean), c(float), d(float), u() and y().
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D implements java.io.Serializable {

    private static int nextId = 0;

    final int id = nextId++;
    Mesh mesh;
    int textureId = -1;
    String name = "object" + id;
    Matrix rotation = new Matrix();
    Matrix translation = new Matrix();
    float scale = 1;
    boolean visible = true;
    final List<Object3D> children = new ArrayList<Object3D>();
    final List<Object3D> parents = new ArrayList<Object3D>();
    transient PolygonManager polygons;
    /** The camera of the world that last rendered this object. */
    transient Camera lastCamera;

    /** An empty object for up to maxTriangles triangles. */
    public Object3D(int maxTriangles) {
        mesh = new Mesh(new float[0], new int[0]);
    }

    /** An object of the given vertices (x, y, z each), u/v pairs and triangle indices. */
    public Object3D(float[] coordinates, float[] uvs, int[] indices, int textureId) {
        mesh = new Mesh(coordinates.clone(), indices.clone());
        this.textureId = textureId;
    }

    /** A copy with a mesh of its own. */
    public Object3D(Object3D other) {
        copyFrom(other);
        mesh = other.mesh.copy();
    }

    private void copyFrom(Object3D other) {
        textureId = other.textureId;
        name = other.name;
        rotation = new Matrix(other.rotation);
        translation = new Matrix(other.translation);
        scale = other.scale;
        visible = other.visible;
    }

    /** A copy that shares this mesh. */
    public Object3D cloneObject() {
        Object3D copy = new Object3D(0);
        copy.copyFrom(this);
        copy.mesh = mesh;
        return copy;
    }

    /** Makes child move with this object. */
    public void addChild(Object3D child) {
        if (!children.contains(child)) {
            children.add(child);
            child.parents.add(this);
        }
    }

    /** Whether child moves with this object. */
    public boolean hasChild(Object3D child) {
        return children.contains(child);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // The drawing settings below are taken and not kept: nothing is drawn.

    /** The id of what the object belongs to. */
    public void b(String userId) {
    }

    public void a(int transparency) {
    }

    public void setAdditionalColor(RGBColor color) {
    }

    public void setShader(GLSLShader shader) {
    }

    public void setRenderHook(IRenderHook hook) {
    }

    public void b(int culling) {
    }

    public void b(boolean flag) {
    }

    public void a(boolean visible, boolean unused) {
        this.visible = visible;
    }

    public void c(float alpha) {
    }

    public void d(float opacity) {
    }

    public void setSortOffset(float sortOffset) {
    }

    /** Builds the object (normals, bounds): nothing to do here. */
    public void build() {
    }

    /** Calculates the bounding box: bounds are always computed from the mesh here. */
    public void calcBoundingBox() {
    }

    /** Frees data that is only needed to build the object: nothing is held for it here. */
    public void strip() {
    }

    /** Takes up changes of the mesh. */
    public void touch() {
    }

    /** Takes up changes of the transforms. */
    public void u() {
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setRotationMatrix(Matrix rotation) {
        this.rotation = rotation;
    }

    public void setTranslationMatrix(Matrix translation) {
        this.translation = translation;
    }

    public void translate(float x, float y, float z) {
        translation.translate(new SimpleVector(x, y, z));
    }

    public void clearTranslation() {
        translation = new Matrix();
    }

    /** The translation. */
    public SimpleVector getTranslation() {
        return new SimpleVector(translation.m[3][0], translation.m[3][1], translation.m[3][2]);
    }

    public void rotateX(float angle) {
        rotation.rotateX(angle);
    }

    /** Rotates around the y axis. */
    public void rotateY(float angle) {
        rotation.rotateY(angle);
    }

    public Mesh getMesh() {
        return mesh;
    }

    public PolygonManager getPolygonManager() {
        if (polygons == null) {
            polygons = new PolygonManager(this);
        }
        return polygons;
    }

    /** The translation including that of the objects this one moves with. */
    public SimpleVector y() {
        SimpleVector origin = new SimpleVector();
        return transform(origin);
    }

    /** The centre of the bounding box in world space. */
    public SimpleVector getTransformedCenter() {
        float[] b = mesh.getBoundingBox();
        return transform(new SimpleVector((b[0] + b[1]) / 2, (b[2] + b[3]) / 2, (b[4] + b[5]) / 2));
    }

    /** A point in object space moved to world space by this object's and its parents' transforms. */
    public SimpleVector transform(SimpleVector p) {
        SimpleVector v = new SimpleVector(p);
        v.scalarMul(scale);
        Matrix m = new Matrix(rotation);
        m.matMul(translation);
        v.matMul(m);
        for (Object3D parent : parents) {
            SimpleVector t = parent.transform(new SimpleVector(v));
            return t;
        }
        return v;
    }

    /**
     * The distance along the ray (origin + t * direction, direction normalised) to the nearest
     * triangle of this object, or -1 when it is not hit.
     */
    float intersect(SimpleVector origin, SimpleVector direction) {
        int[] idx = mesh.indices;
        float best = -1;
        for (int i = 0; i + 2 < idx.length; i += 3) {
            SimpleVector a = transform(mesh.vertex(idx[i]));
            SimpleVector b = transform(mesh.vertex(idx[i + 1]));
            SimpleVector c = transform(mesh.vertex(idx[i + 2]));
            SimpleVector e1 = b.calcSub(a);
            SimpleVector e2 = c.calcSub(a);
            SimpleVector p = direction.calcCross(e2);
            float det = e1.calcDot(p);
            if (Math.abs(det) < 1e-9f) {
                continue;
            }
            SimpleVector s = origin.calcSub(a);
            float u = s.calcDot(p) / det;
            if (u < 0 || u > 1) {
                continue;
            }
            SimpleVector qv = s.calcCross(e1);
            float v = direction.calcDot(qv) / det;
            if (v < 0 || u + v > 1) {
                continue;
            }
            float dist = e2.calcDot(qv) / det;
            if (dist >= 0 && (best < 0 || dist < best)) {
                best = dist;
            }
        }
        return best;
    }
}
