/*
 * Finds a project member by role name. Each member's role is compared case-insensitively, and the
 * first match is returned, or null if none matches.
 */
package com.evrinex.talvario.shared.components.nodeprocess.utility;

import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Member;

import java.util.List;

public class ProjectUtils {
    /**
     * @param projectInfo
     * @param role        值为consumer / designer / inspectorcompany / clientmanager 任选其中之一
     */
    public static Member getMemberByRole(ProjectInfo projectInfo, @NonNull String role) {
        Member member = null;
        // The short form inspector is rewritten to inspectorcompany, so both spellings find the
        // same member.
        if (role.equalsIgnoreCase("inspector")) {
            role = "inspectorcompany";
        }
        // A null member list throws here, while an empty list falls through and returns null.
        List<Member> members = projectInfo.getMembers();
        for (Member memberTemp : members) {
            if (role.equalsIgnoreCase(memberTemp.getRole())) {
                member = memberTemp;
                break;
            }
        }
        return member;
    }

}
