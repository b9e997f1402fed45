/*
 * Pairs each enum constant with an icon drawable id and a promise label, and getAllCommitment
 * turns every constant, in declaration order, into a Commitment entity, giving callers the full
 * list of service promises to show.
 */
package com.talvario.malllib.goodsinfo.utils;

import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Commitment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品服务承诺：图标与文案
 */

public enum CommitmentRules {

    Commitment0(R.drawable.ic_goods_xxpf, "先行赔付"),
    Commitment1(R.drawable.ic_goods_lshb, "绿色环保"),
    Commitment2(R.drawable.ic_goods_thh, "一个月无理由退换货"),
    Commitment3(R.drawable.ic_goods_tythh, "统一收银\n统一退换货"),
    Commitment4(R.drawable.ic_goods_lyc, "先行赔付\n零延迟"),
    Commitment5(R.drawable.ic_goods_mmsj, "明码实价"),
    Commitment6(R.drawable.ic_goods_typp, "同一品牌\n同一价"),
    Commitment7(R.drawable.ic_goods_lzx, "家装零增项"),
    Commitment8(R.drawable.ic_goods_qbz, "红木全保真"),
    Commitment9(R.drawable.ic_goods_cjk, "进口家具\n100%纯进口"),
    Commitment10(R.drawable.ic_goods_sb, "3年三包服务"),
    Commitment11(R.drawable.ic_goods_sg, "施工服务"),
    Commitment12(R.drawable.ic_goods_gm, "一次消费\n终身服务");


    /**
     * Drawable id and label are passed unchanged into the Commitment that getCommitmentEnum
     * builds.
     */
    private int resId;
    private String commitmentStr;

    CommitmentRules(int resId, String commitmentStr) {
        this.resId = resId;
        this.commitmentStr = commitmentStr;
    }
    /**
     * 获取所有商品详情枚举
     */
    public static List<Commitment> getAllCommitment() {

        // Sized to the number of constants (13), because the loop adds exactly one Commitment per
        // constant; values() keeps declaration order, so Commitment0 comes first.
        List<Commitment> rulesList =
                new ArrayList<Commitment>(CommitmentRules.values().length);
        for (CommitmentRules rule : CommitmentRules.values()) {
            rulesList.add(getCommitmentEnum(rule));
        }
        return rulesList;
    }

    private static Commitment getCommitmentEnum(CommitmentRules data) {
        return new Commitment(data.resId, data.commitmentStr);
    }

}
