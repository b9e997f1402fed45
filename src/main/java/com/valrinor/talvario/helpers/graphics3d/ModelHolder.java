/*
 * Wraps a product's jPCT geometry: a single model, or an array of part models plus one current
 * model that most calls forward to. attachModel sets up the array case: it marks mask and flare
 * parts by sort offset, records the selected, glass and mask indices, picks one part as parent,
 * attaches the others to it as children and makes that parent the current model. addTo and
 * removeFromWorld put the array parts, an assembly's children or the lone model into a World, and
 * the remaining setters act directly on the current model.
 */
package com.valrinor.talvario.helpers.graphics3d;

import com.valrinor.talvario.helpers.debug.DebugLog;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * This class holds the geometry models of a product
 *
 */
public class ModelHolder {

    private Object3D model = null;
    private Object3D[] models = null;
    /**
     * These indices stay -1 until attachModel finds a match; selectedIndex and glassIndex are set
     * only when there are more than two parts.
     */
    private int selectedIndex = -1;
    private int glassIndex = -1;
    private int maskIndex = -1;

    /**
     * Constructor
     *
     * @param model
     */
    public ModelHolder(Object3D model) {
        this(model, null);
    }

    /**
     * Constructor
     *
     * @param loaded
     * @param selected
     */
    public ModelHolder(Object3D loaded, Object3D[] selected) {
        this.model = loaded;
        this.models = selected;
    }

    /**
     * Requires models to be non-null and non-empty. With three or more parts the parent is the
     * first that is neither selected, glass nor mask: for [body, glass, mask, sel] with sel
     * selected, selectedIndex is 3, glassIndex 1, maskIndex 2 and the parent is body.
     */
    public Object3D attachModel(Object3D selectedMesh, String productId) {
        Object3D parent = this.model;

        // hideMasks returns the last matching index, so with several masks only the last one is
        // excluded when choosing the parent.
        maskIndex = hideMasks(models);

        showFlares(models);

        if (models.length >= 2) {
            if (selectedMesh != null) {

                selectedMesh.d(1);

                selectedMesh.c(255);
            }

            if (models.length > 2) {
                for (int i = 0; i < models.length; i++) {

                    if (models[i] == selectedMesh) {
                        selectedIndex = i;
                    } else {
                        // With several "glass" names glassIndex ends on the last, so earlier glass
                        // parts can still be picked as parent.
                        if (models[i].getName().toLowerCase().contains("glass")) {
                            models[i].d(1);
                            models[i].c(255);
                            glassIndex = i;
                        }
                    }
                }

                for (int i = 0; i < models.length; i++) {
                    if ((selectedIndex != i) && (glassIndex != i) && (maskIndex != i)) {
                        parent = models[i];
                        break;
                    }
                }
                // parent started as the current model, so models[0] is used only when no candidate
                // was found and the current model was null as well.
                if (parent == null) {
                    DebugLog.logDebug("parent model not found");
                    parent = models[0];
                }

            } else {

                // With exactly two parts the parent is simply the one that is not selected.
                if (models[0] != selectedMesh) {
                    parent = models[0];
                } else {
                    parent = models[1];
                }

            }
            // Every part, the parent included, is prepared, built and given a bounding box; all
            // parts except the parent are then attached as its children.
            for (Object3D m : models) {
                m.b(false);
                m.b(productId);
                m.build();
                m.calcBoundingBox();
                if (parent != m) {
                    parent.addChild(m);
                }
            }
        } else {
            // A single part becomes the parent directly and skips the building and child
            // attachment above.
            parent = models[0];
            parent.b(productId);
        }

        parent.b(1);
        // The chosen parent replaces the model given to the constructor, so later setters act on
        // it.
        this.model = parent;

        return parent;
    }

    /**
     * Adds the model contained to an instance of World <br>
     *
     * @param world The World instance
     */
    public void addTo(final World world) {
        // The part array takes precedence; without one, an assembly adds its children rather than
        // itself.
        if (this.models != null) {
            for (Object3D model : models)
                world.addObject(model);
        } else {
            if (this.model instanceof Object3DAssembly) {
                ((Object3DAssembly) this.model).addChildrenTo(world);
            } else if (this.model != null) {
                world.addObject(this.model);
            }
        }

    }

    /**
     * Equal when identical, or when the other holder wraps the very same model reference.
     */
    @Override
    public boolean equals(final Object object) {
        return super.equals(object) || object instanceof ModelHolder
                && this.model == ((ModelHolder) object).model;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getGlassIndex() {
        return this.glassIndex;
    }

    public int getMaskIndex() {
        return this.maskIndex;
    }

    public Object3D getModel() {
        return this.model;
    }

    public Object3D[] getModels() {
        return this.models;
    }

    public void build() {
        this.model.build();
    }

    public void setScale(final float scale) {
        this.model.setScale(scale);
    }

    public void setName(final String name) {
        this.model.setName(name);
    }

    public void setMatrix(final com.threed.jpct.Matrix matrix) {
        this.model.setRotationMatrix(matrix);
    }

    public void setOpacity(final float opacity) {
        this.model.d(opacity);
    }

    public SimpleVector getTranslation() {
        return this.model.getTranslation();
    }

    public void setRotation(final float rad) {
        this.model.rotateY(rad);
    }

    public void applyMatrix(final Matrix matrix) {
        this.model.setTranslationMatrix(matrix);
    }

    public float getScale() {
        return this.model.getScale();
    }

    public void setAlphaValue(final float value) {
        this.model.c(value);
    }

    public void update() {
        this.model.u();
    }

    public void rotateX(final float rad) {
        this.model.rotateX(rad);
    }

    public void resetTranslation() {
        this.model.clearTranslation();
    }

    public void translate(final float dx, final float dy, final float dz) {
        this.model.translate(dx, dy, dz);
    }

    public String getName() {
        return this.model.getName();
    }

    public void setFilter(final GLSLShader filter) {
        this.model.setShader(filter);
    }

    public void setLayer(final int layer) {
        this.model.a(layer);
    }

    public void setColor(final RGBColor color) {
        this.model.setAdditionalColor(color);
    }

    public void setPriority(final int priority) {
        this.model.b(priority);
    }

    public float[] getBounds() {

        if (this.model instanceof Object3DAssembly) {
            return ((Object3DAssembly) this.model).computeBounds();
        } else {
            return this.model.getMesh().getBoundingBox();
        }
    }

    public SimpleVector getCenter() {
        // For an assembly the midpoint of the merged bounds is built, then set from the model's
        // y() before it is returned; other models use the transformed center.
        if (this.model instanceof Object3DAssembly) {

            float[] bounds = getBounds();

            SimpleVector center = new SimpleVector((bounds[0] + bounds[1]) * .5f,
                    (bounds[2] + bounds[3]) * .5f, (bounds[4] + bounds[5]) * .5f);
            center.set(this.model.y());
            return center;

        } else {
            return this.model.getTransformedCenter();
        }
    }

    public void removeFromWorld(final World world) {

        // Unlike addTo, the assembly check comes before the part array here.
        if (this.model instanceof Object3DAssembly) {
            ((Object3DAssembly) this.model).removeChildrenFrom(world);
        } else {
            if (this.models != null) {
                for (Object3D model : models)
                    world.removeObject(model);
            } else {
                world.removeObject(this.model);
            }
        }

    }

    private int hideMasks(final Object3D[] models) {
        int index = -1;
        for (int i = 0, length = models.length; i < length; ++i) {
            if (models[i].getName().toLowerCase().contains("mask")) {
                // Masks get an offset near -100000 and flares one near +100000, placing the two
                // groups at opposite ends of the sort; the added whole number from 0 to 49 spreads
                // offsets within a group.
                models[i].setSortOffset(-100000.0f + (int) (Math.random() * 50));
                index = i;
            }
        }
        return index;
    }

    private void showFlares(final Object3D[] models) {
        for (Object3D model : models) {
            if (model.getName().toLowerCase().contains("flare")) {
                model.setSortOffset(100000.0f + (int) (Math.random() * 50));
                model.d(1);
                model.c(255);
            }
        }
    }

}
