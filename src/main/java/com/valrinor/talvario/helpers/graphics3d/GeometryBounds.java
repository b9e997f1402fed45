/*
 * Computes a box for a product as six floats (min x, max x, min y, max y, min z, max z) by merging
 * the mesh boxes of its geometry, or of each child's geometry for an assembly; null geometry
 * yields all zeros.
 */
package com.valrinor.talvario.helpers.graphics3d;

import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.database.obj.ProductAssembly;
import com.threed.jpct.Object3D;

public class GeometryBounds {

    public static float[] getBounds(Product product) {

        float bounds[] = null;

        if (!(product instanceof ProductAssembly)) {
            if (product.getGeometry() == null) {
                bounds = new float[]{0, 0, 0, 0, 0, 0};
            } else {
                // An empty geometry array leaves the result null here, unlike the null-geometry
                // case above.
                bounds = mergeBounds(product.getGeometry(), null);
            }

        } else {
            ProductAssembly assembly = (ProductAssembly) product;

            for (Product child : assembly.getChildren()) {
                // Children without geometry are skipped; if none has any, bounds stays null and
                // becomes zeros below.
                if (child.getGeometry() != null)
                    bounds = mergeBounds(child.getGeometry(), bounds);
            }

            if (bounds == null) {
                bounds = new float[]{0, 0, 0, 0, 0, 0};
            }
        }

        return bounds;

    }

    private static float[] mergeBounds(Object3D[] objects, float[] mergedBounds) {

        for (Object3D o : objects) {

            float bounds[] = o.getMesh().getBoundingBox();

            if (mergedBounds != null) {
                mergedBounds[0] = Math.min(mergedBounds[0], bounds[0]);
                mergedBounds[1] = Math.max(mergedBounds[1], bounds[1]);
                mergedBounds[2] = Math.min(mergedBounds[2], bounds[2]);
                mergedBounds[3] = Math.max(mergedBounds[3], bounds[3]);
                mergedBounds[4] = Math.min(mergedBounds[4], bounds[4]);
                mergedBounds[5] = Math.max(mergedBounds[5], bounds[5]);
            } else {
                // The first box array becomes the accumulator itself, so later boxes are merged
                // into it in place; x ranges [0,2] and [-1,1] merge to [-1,2].
                mergedBounds = bounds;
            }
        }

        return mergedBounds;
    }

}
