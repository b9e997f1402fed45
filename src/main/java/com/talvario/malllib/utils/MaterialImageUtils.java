/*
 * Builds an image address from a stored url by adding the image service domain when needed, then
 * appending HtmlUtils.getImageUrl called with 0 and MATERIAL_DEFAULT_SIZE.
 */
package com.talvario.malllib.utils;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

/**
 * 图片URL转码Util
 */

public class MaterialImageUtils {
   //素材图片默认尺寸
    public  static final  int MATERIAL_DEFAULT_SIZE=800;
    public static String getImageUrl(String url,int dstWidth, int dstHeight) {
        String resultUrl="";
        if (!StringUtils.isEmpty(url)) {
            int index1 = url.indexOf('/');
            // Only a url that starts with "/" gets EnvironmentConfig.IMAGE_SERVICE_API_DOMAIN in
            // front, and a null or empty url returns an empty string.
            if (index1 == 0) {
                resultUrl += EnvironmentConfig.IMAGE_SERVICE_API_DOMAIN;
            }
            resultUrl +=HtmlUtils.getImageUrl(url,0,MATERIAL_DEFAULT_SIZE);
        }
        return resultUrl;
    }

}
