/*
 * Pairs one image String with a list of FittingRoom entries. The setter stores the given list
 * reference, so later changes to that list show through the getter, and the list is null until it
 * is set.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;
import java.util.List;

public class RecommedFittingRoom implements Serializable {

    private  String fengmianImage;
    private  List<FittingRoom> caseContent;

    public String getFengmianImage() {
        return fengmianImage;
    }

    public void setFengmianImage(String fengmianImage) {
        this.fengmianImage = fengmianImage;
    }

    public List<FittingRoom> getCaseContent() {
        return caseContent;
    }

    public void setCaseContent(List<FittingRoom> caseContent) {
        this.caseContent = caseContent;
    }
}
