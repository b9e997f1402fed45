package com.evrinex.talvario.consumer.designer.material.model.entity;

/**
 * Posted on EventBus when a material's follow icon is tapped: the material and the list it was
 * tapped in.
 */
public class EventBusBean {
    private Material material;
    private String source;

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
