/*
 * One sample-room entry of a product: an image URL and a type, plus a default image and case
 * information read from snake_case keys through @SerializedName. caseList is deprecated and,
 * unlike those two, carries no @SerializedName.
 */
package com.talvario.malllib.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SampleRoom implements Serializable {

    /**
     * url : https://images.example/admin/sample_room.JPEG
     * type : 2
     */

    public String url;
    /**
     * A primitive, so an absent key reads as 0.
     */
    public int type;
    /**
     * default_img : http://assets.example/pic/uploadImg/sample_default.png
     * case_information : PhotoView ,是photoView 基于图片,背景图片使用的是二维码图片,所以需要明确它的类别,因为 3D 的
     * PhotoView 查看图片原图,查看原图呢,使用的是photoView,请参照mICub
     * case_list : [{"name":"黄色","type":1},{"name":"黑色","type":2},{"name":"蓝色","type":3}]
     */

    @SerializedName("default_img")
    public String defaultImg;
    @SerializedName("case_information")
    public String caseInformation;

    /**
     * Same element type as SampleRoomResponesBean.caseStyle.
     */
    @Deprecated
    public List<CaseStyleBean> caseList;


}
