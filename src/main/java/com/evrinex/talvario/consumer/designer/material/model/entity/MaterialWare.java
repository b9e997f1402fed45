/*
 * Full product detail held by MaterialDetailBean. Unlike Material it has an image list, a top
 * field, attributes, an sku and a nested Model with three URLs. It extends BlurKeep rather than
 * implementing Serializable, though Model does.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import com.evrinex.talvario.consumer.router.bean.BlurKeep;

import java.io.Serializable;
import java.util.List;

public class MaterialWare extends BlurKeep {
    public String id;

    public String name;

    public Bound boundingBox;

    public String description;

    public String productType;

    public String vendor;

    public String vendorId;

    public String top;

    public String vendorUrl;

    public List<String> images;

    public Model model;

    public List<Attribute> attributes;

    public String sku;

    public class Model implements Serializable {
        public String modelUrl;
        public String textureUrl;
        public String objUrl;
    }
}
