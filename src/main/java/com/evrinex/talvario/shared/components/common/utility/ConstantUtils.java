package com.evrinex.talvario.shared.components.common.utility;

/**
 * Display names for the member types and project roles the servers send.
 */
public class ConstantUtils {

    /**
     * The Chinese name of a member type or project role; an unknown type is returned as it is, an
     * empty one as "".
     */
    public static String getMemberNameByType(String memberType) {
        if (StringUtils.isEmpty(memberType)) {
            return "";
        }
        switch (memberType) {
            case "member":
            case "consumer":
                return "业主";
            case "designer":
                return "设计师";
            case "clientmanager":
                return "客户经理";
            case "foreman":
                return "项目经理";
            case "inspector":
            case "inspectorcompany":
                return "监理";
            case "materialstaff":
                return "材料员";
            case "observer":
                return "观察者";
            default:
                return memberType;
        }
    }
}
