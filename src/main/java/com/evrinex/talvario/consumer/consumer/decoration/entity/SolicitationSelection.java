/*
 * Holds one EliteBean under elite with plain accessors, and unlike its neighbours it does not
 * implement Serializable.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

public class SolicitationSelection {

    private EliteBean elite;

    public EliteBean getElite() {
        return elite;
    }

    public void setElite(EliteBean elite) {
        this.elite = elite;
    }
}
