/*
 * Serializable sort option that adds nothing to FacetBaseEntity except a serial version.
 */
package com.talvario.malllib.search.model.entity;

import java.io.Serializable;

/**
 * 排序实体
 */

public class SortListItemEntity extends FacetBaseEntity implements Serializable{
    private static final long serialVersionUID = 4543081054811471778L;

}
