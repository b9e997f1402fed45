package com.talvario.malllib.materialhome.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

/**
 * One banner page: the banner's image, stretched over the page. A banner without extend_dic keeps
 * an empty image.
 */
public class LocalImageHolderView implements Holder<Banner> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        if (data != null && data.getExtend_dic() != null) {
            ImageUtils.loadImage(imageView, data.getExtend_dic().image);
        }
    }
}
