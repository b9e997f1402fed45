/*
 * Binds home-feed banner entries into rows built from a shared case layout. The cover size is
 * computed once from the screen width. Each bind applies that size, fills the author, style, like
 * and comment texts and images from the banner's extend data, then styles a type tag according to
 * operation_type.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends BaseAdapter {
    /**
     * The same list instance that was passed to the base class, so positions index into it
     * directly.
     */
    private List<Banner> banners = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;

    public BannerAdapter(Context context, List<Banner> list) {
        super(context, list);
        this.banners = list;
        // Width is the screen width divided by 1.09, and height is that width divided by 2.8, both
        // truncated. On a 1080-pixel screen, 1080/1.09 = 990.8 gives 990, and 990/2.8 = 353.6
        // gives 353.
        imageWidth = (int) (DensityUtils.getScreenWidth(context) / 1.09);
        imageHeight =  (int)(imageWidth / 2.8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_case;
    }

    @Override
    public Holder initHolder(View view) {
        BannerHolder holder = new BannerHolder();
        holder.designerName = (TextView) view.findViewById(R.id.txt_home_case_designer_name);
        holder.coverImage = (ImageView) view.findViewById(R.id.img_home_case);
        holder.likeCount = (TextView) view.findViewById(R.id.txt_home_case_like);
        holder.commentCount = (TextView) view.findViewById(R.id.txt_home_case_comment);
        holder.designerAvatar =view.findViewById(R.id.img_home_case_designer_avatar);
        holder.typeTag = view.findViewById(R.id.txt_home_case_type);
        holder.designerLayout = view.findViewById(R.id.item_home_case_designer);
        holder.stylesText = view.findViewById(R.id.txt_home_case_styles);
        return holder;
    }

    @Override
    public void initItem(View convertView, Holder holder, final int position) {
        // New layout params are applied on every bind, so each cover gets the computed size
        // whatever the layout file sets. FIT_XY stretches the image to fill that size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth,
                imageHeight);
        ((BannerHolder) holder).coverImage.setLayoutParams(params);
        ((BannerHolder) holder).coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        final Banner banner = banners.get(position);
        // All texts and images come from the extend data. A null banner or null extend data leaves
        // these views as they were.
        if(banner != null && banner.getExtend_dic() != null){
            ((BannerHolder) holder).designerName.setText(banner.getExtend_dic().author_name);
            ((BannerHolder) holder).stylesText.setText(banner.getExtend_dic().esportTag);
            ((BannerHolder) holder).likeCount.setText(banner.likeCount);
            ((BannerHolder) holder).commentCount.setText(banner.commentCount);
            PicLoader.load(banner.getExtend_dic().author_avatar, ((BannerHolder) holder).designerAvatar);
            ImageUtils.loadHomeFilletTwoImageButtom(((BannerHolder) holder).coverImage, HtmlUtils.getImageUrl(banner.getExtend_dic().image, 3, 0));
        }
        // A null banner or null type becomes an empty string, which matches no case, so the tag
        // and the visibilities stay unchanged. Switching on a null String would throw a
        // NullPointerException.
        switch(banner == null || banner.operation_type == null ? "" : banner.operation_type){
            case "EXAMPLE_DATAIL":
                ((BannerHolder) holder).typeTag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_bottom_tag_blue));
                ((BannerHolder) holder).typeTag.setText("案例");
                ((BannerHolder) holder).designerLayout.setVisibility(View.VISIBLE);
                ((BannerHolder) holder).stylesText.setVisibility(View.VISIBLE);
                break;
            case "H5_BBS":
                ((BannerHolder) holder).typeTag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_bottom_tag_yellow));
                ((BannerHolder) holder).typeTag.setText("社区");
                ((BannerHolder) holder).designerLayout.setVisibility(View.VISIBLE);
                ((BannerHolder) holder).stylesText.setVisibility(View.GONE);
                break;
            // This branch hides the author block but does not change the visibility of stylesText.
            case "H5":
                ((BannerHolder) holder).typeTag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_bottom_tag_grey));
                ((BannerHolder) holder).typeTag.setText("广告");
                ((BannerHolder) holder).designerLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * View references are looked up once in initHolder and reused on each bind.
     */
    public class BannerHolder extends Holder{
        ImageView coverImage;
        TextView designerName;
        TextView typeTag;
        TextView likeCount;
        TextView commentCount;
        PolygonImageView designerAvatar;
        TextView stylesText;
        ConstraintLayout designerLayout;
    }
}
