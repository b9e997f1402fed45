package com.talvario.malllib.search.model.entity;

import java.io.Serializable;

/**
 * One value of a facet group (FacetList) in a search response.
 */
public class FacetEntryValueList extends FacetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
