package com.talvario.malllib.juranpay.entity;

import java.util.Map;

/**
 * Opens the installment plugin at an entrance (amount or wallet) for an application in a given
 * state.
 */
public class JuranPayBusinessParam extends JuranPayBase {
    private static final long serialVersionUID = 1L;

    private JuranPayEntranceType entrance;
    //申请编号
    private String applyNo;
    //申请状态
    private String status;

    public void setEntrance(JuranPayEntranceType entrance) {
        this.entrance = entrance;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The entrance goes in as its code ("EDTZ" or "QBTZ").
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        map.put("entrance", entrance == null ? null : entrance.toString());
        map.put("applyNo", applyNo);
        map.put("status", status);
        return map;
    }
}
