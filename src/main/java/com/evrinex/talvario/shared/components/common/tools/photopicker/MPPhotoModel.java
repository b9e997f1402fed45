/*
 * Data holder for one image: id, thumbnail and full-image URIs, orientation and a selection flag.
 */
package com.evrinex.talvario.shared.components.common.tools.photopicker;

public class MPPhotoModel {
    public Integer imageId;      //图片ID
    public String  thumbnailUri; //缩略图的地址
    public String  fullImageUri; //原图地址
    public Integer orientation;  //图片方向
    public boolean isSelected;
}
