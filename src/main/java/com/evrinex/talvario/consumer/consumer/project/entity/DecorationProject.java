package com.evrinex.talvario.consumer.consumer.project.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's decoration projects: the total count and the projects of the page.
 */
public class DecorationProject implements Serializable {

    private int count;
    private List<DemandRetrieveRspList> demandRetrieveRspList;

    public int getCount() {
        return count;
    }
}
