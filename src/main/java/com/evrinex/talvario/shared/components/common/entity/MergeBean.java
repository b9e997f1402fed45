/*
 * Holds one loginInformation string, set through the constructor or the setter; with no
 * no-argument constructor, creating an instance requires that value.
 */
package com.evrinex.talvario.shared.components.common.entity;

public class MergeBean {

    private String loginInformation;

    public String getLoginInformation() {
        return loginInformation;
    }

    public void setLoginInformation(String loginInformation) {
        this.loginInformation = loginInformation;
    }

    public MergeBean(String loginInformation)
    {
       this.loginInformation= loginInformation;
    }
}
