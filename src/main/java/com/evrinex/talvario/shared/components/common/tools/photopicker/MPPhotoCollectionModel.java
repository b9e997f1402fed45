/*
 * Data holder pairing an album's id, name and local-or-cloud type with the list of photo models it
 * contains.
 */
package com.evrinex.talvario.shared.components.common.tools.photopicker;

import java.util.ArrayList;

public class MPPhotoCollectionModel {

    public enum AlbumType {
        // 本地相册
        LOCAL_ALBUM,

        // 云相册
        CLOUD_ALBUM
    }

    public Integer albumId;              //相册的id
    public String albumName;             //相册的名字
    public ArrayList<MPPhotoModel> photos;  //相册对应的图片
    public AlbumType albumType;
}
