/*
 * Data holder for one photo album entry: id, name, size, thumbnail and its orientation, local or
 * cloud type, and a selection flag.
 */
package com.evrinex.talvario.shared.components.common.tools.photopicker;

public class MPPhotoAlbumModel {

    public enum eAlbumType {
        // 本地相册
        LOCAL_ALBUM,

        // 云相册
        CLOUD_ALBUM
    }

    // id
    public Integer albumId;
    public String albumName;
    // 大小
    public Integer albumSize;
    // 缩略图
    public String thumbnailUri;
    // 缩略图方向
    public Integer thumbnailOrientation;

    public eAlbumType albumType;

    // 状态
    public boolean isSelected;
}
