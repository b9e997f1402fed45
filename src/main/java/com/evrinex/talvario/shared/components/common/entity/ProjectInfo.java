/*
 * Serializable pair of a construction project's PlanInfo and its member list. Both are read
 * through getters only, so they stay null unless deserialization fills them.
 */
package com.evrinex.talvario.shared.components.common.entity;

import com.evrinex.talvario.shared.components.common.entity.microbean.Member;
import com.evrinex.talvario.shared.components.common.entity.microbean.PlanInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A construction project: its plan and its members.
 */
public class ProjectInfo implements Serializable {

    private PlanInfo plan;
    private List<Member> members;

    public PlanInfo getPlan() {
        return plan;
    }

    public List<Member> getMembers() {
        return members;
    }
}
