package com.evrinex.talvario.consumer.newhome.fragment.material.model.entity;

import java.util.List;

/**
 * Result of the 3D case search: the total count and one page of cases.
 */
public class MaterialHomeCaseBean {
    private int count;
    private List<CasesBean> cases;

    public int getCount() {
        return count;
    }

    public List<CasesBean> getCases() {
        return cases;
    }
}
