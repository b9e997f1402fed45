package com.evrinex.talvario.consumer.newhome.entity;


import java.io.Serializable;
import java.util.List;

/**
 * Recommended cases block of the consumer home: tag words and the cases.
 */
public class RecommedCaseList implements Serializable {

    private List<String> tag;
    private List<RecommedCase> list;

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<RecommedCase> getList() {
        return list;
    }

    public void setList(List<RecommedCase> list) {
        this.list = list;
    }
}
