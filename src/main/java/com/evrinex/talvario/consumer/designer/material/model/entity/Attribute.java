package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A named attribute of a material ware, such as "Styles" or "customized", with its values; the
 * search facets (FacetResult) carry attributes of the same shape, whose values have an id and name.
 */
public class Attribute implements Serializable {
    public String name;
    public List<Value> values;

    public List<Value> getValues() {
        return values;
    }

    public static class Value implements Serializable {
        public String id;
        public String name;
        public String value;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
