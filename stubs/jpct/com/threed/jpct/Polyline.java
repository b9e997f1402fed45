// Stand-in for jPCT-AE's Polyline (the engine is not available): a line through points; nothing
// is drawn, so neither its points nor its look are kept.
package com.threed.jpct;

public class Polyline {

    public Polyline(SimpleVector[] points, RGBColor color) {
    }

    public void setWidth(float width) {
    }

    /** Moves the line to new points. */
    public void update(SimpleVector[] points) {
    }
}
