/*
 * Serializable sort option from a search result, adding nothing to FacetBaseEntity.
 */
package com.evrinex.talvario.consumer.material.search.model.entity;

import java.io.Serializable;

public class SortListItemEntity extends FacetBaseEntity implements Serializable {
    private static final long serialVersionUID = 4543081054811471778L;
}
