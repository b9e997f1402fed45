/*
 * Builds a sized image address by appending a width and height suffix to an image path, putting a
 * fixed host in front only when the path starts with a slash.
 */
package com.evrinex.talvario.consumer.material.utils;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;

/**
 * 功能描述：用于拼接图片地址，得到具体的地址
 */
public class MaterialImageUtils {
    public static final int MATERIAL_DEFAULT_SIZE = 800;

    /**
     * 这里设置图片显示的大小
     */
    public static String getImageUrl(String imageUrl, int w, int h) {
        // Input that StringUtils treats as empty returns this empty string unchanged.
        String url = "";
        if (!StringUtils.isEmpty(imageUrl)) {
            if (imageUrl.indexOf('/') == 0)
                url = "http://img2.images.example/";  //基地址是不同的
            // Example: "/a/b.png" at 800 by 800 gives the host followed by "/a/b.png_800_800.img";
            // "a/b.png" gets only the suffix.
            url = url + imageUrl + String.format("_%d_%d.img", w, h);
        }
        return url;
    }
}
