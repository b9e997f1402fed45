/*
 * Feeds a ViewPager with one card per designer, followed by a final card that links to the full
 * designer list. instantiateItem builds each page with buildItemView, adds it to the container and
 * returns the view itself as the page key, which isViewFromObject and destroyItem rely on.
 * Designer cards show a background, avatar, name, styles and years of work, and open the designer
 * detail screen on tap. Card image sizes are computed once in the constructor from the screen
 * width.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.newhome.activity.DesignerListActivity;
import com.evrinex.talvario.consumer.newhome.entity.Designers;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingDesignerAdapter extends PagerAdapter {

    private List<Designers> designersList = new ArrayList<>();
    private int imageWidth, imageHeight;
    private Context context;

    public MeetingDesignerAdapter(Context context, List<Designers> designersList) {
        this.context = context;
        this.designersList = designersList;
        // Image width is the screen width minus the size_50 dimension, and height is that width
        // divided by 2.2 and truncated; for example, a 1080px screen and a 150px offset give 930
        // by 422.
        imageWidth = DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_50);
        double GRID_IMG_RATIO = 2.2;
        imageHeight = (int) (imageWidth / GRID_IMG_RATIO);

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as changed on
        // notifyDataSetChanged, so all pages are rebuilt with fresh data.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // One page more than the list holds, because the extra last position is the list-link
        // card; an empty list still yields that one page.
        return designersList.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages use their own view as the key object, so this identity check matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return buildItemView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //构建viewpager的条目的布局view
    @NonNull
    private View buildItemView(ViewGroup container, final int position) {
        // Inflated with no root, then added to the container by hand in the branch taken below.
        View views = LayoutInflater.from(context).inflate(R.layout.item_vp_meet_designer, null);

        RelativeLayout bottomMoreRLView = (RelativeLayout) views.findViewById(R.id.rl_consumer_home_bottom_more);
        RelativeLayout bottomDesignerRLView = (RelativeLayout) views.findViewById(R.id.ll_choice);

        ImageView iv_pic = (ImageView) views.findViewById(R.id.img_big);
        TextView bottomMoreTvView = (TextView) views.findViewById(R.id.tv_consumer_home_bottom_more);
        PolygonImageView poly_small_photo = (PolygonImageView) views.findViewById(R.id.poly_small_photo);
        TextView tv_designer_name = (TextView) views.findViewById(R.id.tv_designer_name);
        TextView tv_style = (TextView) views.findViewById(R.id.tv_style);
        TextView tv_work_year = (TextView) views.findViewById(R.id.tv_work_year);

        TextView view = (TextView) views.findViewById(R.id.tv_attention_count);


        iv_pic.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);

        // Any position at or past the list size gets the list-link card, which hides the designer
        // section.
        if (position >= designersList.size()) {
            bottomMoreRLView.setVisibility(View.VISIBLE);
            bottomDesignerRLView.setVisibility(View.GONE);

            bottomMoreTvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DesignerListActivity.start(context);
                }
            });


            // The link panel is twice the image height minus 62 pixels tall; for example, an image
            // height of 422 gives 782.
            bottomMoreRLView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight * 2 - 62));
            container.addView(views);
        } else {

            bottomDesignerRLView.setVisibility(View.VISIBLE);
            bottomMoreRLView.setVisibility(View.GONE);

            // A null entry skips filling the card's images and texts.
            final Designers designers = designersList.get(position);
            if (designers != null) {
                ImageUtils.loadImageIcon(iv_pic, HtmlUtils.getFinalUrl(designers.getBackgroundImage()));
                ImageUtils.displayAvatarImage(HtmlUtils.getFinalUrl(designers.getDesigner_avatar()), poly_small_photo);


                tv_designer_name.setText(designers.getDesigner_name());
                // Prefixes a fixed label to the styles and appends a year suffix to the work
                // years.
                tv_style.setText("擅长风格：" + designers.getStyles());
                tv_work_year.setText(designers.getWork_years() + "年");
            }

            // Resizes the pager container itself to twice the image height plus 32 pixels each
            // time a designer card is built; for example, 422 gives 876.
            container.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, (imageHeight) * 2 + 32));

            views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tapped position to the analytics helper before opening the
                    // detail screen.
                    UmengUtils.umengConsumerHomeDesignerEvent(context, position);
                    startToDesignerDetail(designers);
                }
            });
            container.addView(views);
        }
        return views;
    }


    /**
     * Opens the designer detail screen for the id read from the given designer.
     */
    public void startToDesignerDetail(Designers designers) {
        String designer_id = designers.getDesigner_id();
        DesignerDetailActivity.start(context, designer_id);
    }

}
