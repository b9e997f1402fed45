/*
 * Pages a ViewPager through a list of room models, one inflated card per room. Each card shows a
 * header image, the house type, area and amount, and two style thumbnails taken from the room's
 * first two images. instantiateItem builds and attaches each card and returns the view itself as
 * the page key, which isViewFromObject compares by identity and destroyItem removes. Tapping the
 * card's choice row opens H5WebActivity on the first image's panorama link.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.PackageHomeInfo;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewpagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which is held without
     * copying, so getCount follows that list.
     */
    private List<PackageHomeInfo.Model_room> model_rooms = new ArrayList<>();

    public BannerViewpagerAdapter(Context context, List<PackageHomeInfo.Model_room> model_rooms) {
        this.context = context;
        this.model_rooms = model_rooms;
    }

    @Override
    public int getCount() {
        return model_rooms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own view, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final View views = LayoutInflater.from(context).inflate(R.layout.item_vp_info, null);

        LinearLayout ll_choice = (LinearLayout) views.findViewById(R.id.ll_choice);
        ImageView iv_pic = (ImageView) views.findViewById(R.id.img_big);
        TextView tv_type = (TextView) views.findViewById(R.id.tv_type);
        TextView tv_area_money = (TextView) views.findViewById(R.id.tv_area_money);
        ImageView img_first = (ImageView) views.findViewById(R.id.img_first);
        TextView tv_first_title = (TextView) views.findViewById(R.id.tv_first_title);
        ImageView img_second = (ImageView) views.findViewById(R.id.img_second);
        TextView tv_second_title = (TextView) views.findViewById(R.id.tv_second_title);

        int newPos = position;
        // The position indexes the list directly, with no wraparound, so it must be below
        // getCount.
        final PackageHomeInfo.Model_room model_room = model_rooms.get(newPos);
        // Each room needs at least two images, or get(1) throws. A null room leaves the layout's
        // defaults in place, but the card is still attached.
        if (model_room != null) {
            // 加载头部图片
            ImageUtils.loadTenCircleIcon(iv_pic, "https://api.decor.example" + model_room.getImages().get(0).getCover());
            // 加载户型
            tv_type.setText(model_room.getHouse_type());
            // 加载户型、施工信息
            tv_area_money.setText(model_room.getHouse_area() + " " + model_room.getDecoration_amount());
            // 第一个风格及户型
            tv_first_title.setText(model_room.getImages().get(0).getStyle() + " " + model_room.getHouse_type());
            // 加载第一个图片
            ImageUtils.loadTenCircleIcon(img_first, "https://api.decor.example" + model_room.getImages().get(0).getCover());
            // 加载第二个图片
            ImageUtils.loadTenCircleIcon(img_second, "https://api.decor.example" + model_room.getImages().get(1).getCover());
            // 第二个风格及户型
            tv_second_title.setText(model_room.getImages().get(1).getStyle() + " " + model_room.getHouse_type());
        }

        // The card has to be added to the container here, because the pager only keeps the
        // returned key and never adds the view itself.
        container.addView(views);

        // 点击“选中此户型”
        ll_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model_room is captured as final, so a tap reads the room bound when the page was
                // created. A null room makes the tap do nothing.
                if (model_room == null) {
                    return;
                }
                Intent intent = new Intent(context, H5WebActivity.class);
                // The parameter is joined with "&", so the link is expected to carry a query
                // already: for example "?id=7" becomes "?id=7&hidearea=true".
                String url = model_room.getImages().get(0).getPanorama_link() + "&hidearea=true";
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
        return views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }
}
