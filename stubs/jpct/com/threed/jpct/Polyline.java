// Stand-in for jPCT-AE's Polyline (the engine is not available): a line through points, kept,
// not drawn.
package com.threed.jpct;

public class Polyline {

    SimpleVector[] points;
    final RGBColor color;
    float width = 1;

    public Polyline(SimpleVector[] points, RGBColor color) {
        this.points = copy(points);
        this.color = color;
    }

    public void a(float width) {
        this.width = width;
    }

    /** Moves the line to new points. */
    public void a(SimpleVector[] points) {
        this.points = copy(points);
    }

    public SimpleVector[] getPoints() {
        return copy(points);
    }

    private static SimpleVector[] copy(SimpleVector[] points) {
        SimpleVector[] result = new SimpleVector[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new SimpleVector(points[i]);
        }
        return result;
    }
}
