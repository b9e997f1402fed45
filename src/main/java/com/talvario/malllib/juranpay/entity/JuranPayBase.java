package com.talvario.malllib.juranpay.entity;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What every call into the installment plugin carries: the signed-in member's mobile ("phone")
 * and X-Token ("tokenId"), which EvveNiaMyPackage logs in with.
 */
public class JuranPayBase implements Serializable {
    private static final long serialVersionUID = 1L;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        MemberEntity member = AccountManager.getUserInfo();
        if (member != null) {
            map.put("phone", member.getMobile());
            map.put("tokenId", member.getToken());
        }
        return map;
    }
}
