package com.talvario.malllib.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SampleRoomResponesBean implements Serializable {
    /**
     * original_sequence : 0
     * sequence : 1
     * name : 01-SketchUp for Web
     * id : 200143307576330240
     * asset_id : 61fb4fa4-974d-456d-ba3d-059a7ed458b5
     * asset_version : 0
     * date : 1498723319717
     * brandResponseBean : {"brandId":"ee6efea1-7408-4917-b5c1-9f89ceae9f13","brandName":"Autodesk","brandDealer":"示例经销商","brandOwner":"示例品牌方"}
     * productResponseBeans : [{"catalogEntryId":"200139079531414528","partNumber":"0290","isAvailable":true}]
     * type : 3
     * describe : SketchUp for Web test
     * sequence_tag : 1_4
     * sampleiImgResponseBean : {"default":"https://images.example/admin/sample_default.png","_20":"https://images.example/admin/sample_20.png","0":"https://images.example/admin/sample_0.png"}
     * tpye : 3
     * sampleSpaceResponseBeans : []
     */

    public Brand brandResponseBean;
    public String name;
    public int type;
    public String describe;
    public SampleiImgResponseBean sampleiImgResponseBean;
    /**
     * Plain String; any structure inside it is left for callers to parse.
     */
    public String spatialStructure;
    public List<Product> productResponseBeanList;
    public List<SampleSpaceResponseBean> sampleSpaceResponseBeans;
    /**
     * View count, kept as a String.
     */
    @SerializedName("pv_num")
    public String pvNum;
    public String id;
    @SerializedName("asset_id")
    public String assetId;
    @SerializedName("asset_version")
    public int assetVersion;
    /**
     * Kept as a String even though the sample value is numeric.
     */
    public String date;
    /**
     * A primitive int, so an absent key reads as 0.
     */
    public int sequence;
    /**
     * The annotation repeats the field's own name, so the key is the same with or without it.
     */
    @SerializedName("designerId")
    public String designerId;
    @SerializedName("designer_icon")
    public String designerIcon;
    @SerializedName("designer_name")
    public String designerName;
    /**
     * Same element type as SampleRoom.caseList.
     */
    public List<CaseStyleBean> caseStyle;
}
