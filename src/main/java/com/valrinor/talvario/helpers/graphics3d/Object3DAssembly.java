/*
 * An Object3D that keeps its own list of added children and forwards a, b, colour and shader calls
 * to each child instead of applying them to itself. The children can be added to or removed from a
 * World as a group, and computeBounds merges their boxes into one min/max array.
 */
package com.valrinor.talvario.helpers.graphics3d;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;

import java.util.LinkedList;

public class Object3DAssembly extends Object3D {

    /**
     * Mirrors every object passed to addChild, in insertion order; only these receive the
     * forwarded calls.
     */
    private LinkedList<Object3D> children = new LinkedList<Object3D>();

    public Object3DAssembly(int size) {
        super(size);
    }

    @Override
    public void addChild(Object3D o) {
        super.addChild(o);
        children.add(o);
    }

    @Override
    public void a(int transparency) {
        for(Object3D x : children) {
            x.a(transparency);
        }
    }

    @Override
	public void setAdditionalColor(RGBColor color) {
		for (Object3D x : children) {
			x.setAdditionalColor(color);
		}
	}

	@Override
	public void setShader(GLSLShader filter) {
		for (Object3D x : children) {
			x.setShader(filter);
		}
	}

    @Override
    public void b(int priority) {
        for(Object3D x : children) {
            x.b(priority);
        }
    }

    public void removeChildrenFrom(World world) {
        for(Object3D x : children) {
            world.removeObject(x);
        }
    }

    void addChildrenTo(World world) {
        for(Object3D x : children) {
            world.addObject(x);
        }
    }


    /**
     * Result order is min x, max x, min y, max y, min z, max z, matching the box layout read from
     * each child; with no children the mins stay Float.MAX_VALUE and the maxes -Float.MAX_VALUE.
     */
    float[] computeBounds() {
        float min_x = Float.MAX_VALUE, max_x = -Float.MAX_VALUE;
        float min_y = Float.MAX_VALUE, max_y = -Float.MAX_VALUE;
        float min_z = Float.MAX_VALUE, max_z = -Float.MAX_VALUE;

            for(Object3D x : children) {

                float bound[] = x.getMesh().getBoundingBox();

                min_x = Math.min(bound[0],min_x);
                min_y = Math.min(bound[2],min_y);
                min_z = Math.min(bound[4],min_z);

                max_x = Math.max(bound[1],max_x);
                max_y = Math.max(bound[3],max_y);
                max_z = Math.max(bound[5],max_z);

            }

            return new float[] { min_x, max_x, min_y, max_y, min_z, max_z };

    }
}
