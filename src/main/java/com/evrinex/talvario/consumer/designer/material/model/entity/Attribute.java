package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A named attribute of a material ware, such as "Styles" or "customized", with its values.
 */
public class Attribute implements Serializable {
    public String name;
    public List<AttributeValue> values;

    public static class AttributeValue implements Serializable {
        public String value;
    }
}
