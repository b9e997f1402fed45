/*
 * Shows a single decoration package page in a ViewPager: one large cover image with house type,
 * area and amount, two thumbnails that swap the large image, and a tap target that opens a
 * panorama link in a web screen. All content comes from the room list handed to the constructor.
 * That list is read at indices 0 and 1 both when the page is inflated and again inside the click
 * handlers, so it must stay in place while the page is shown.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.PackageHomeInfo;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewpagerAdapter extends PagerAdapter{

    private Context context;
    /**
     * The empty list is overwritten by the constructor argument, so this field can hold null;
     * every read below checks for that first.
     */
    private List<PackageHomeInfo.Model_room> model_rooms = new ArrayList<>();
    public BannerViewpagerAdapter(Context context, List<PackageHomeInfo.Model_room> list) {
        this.context = context;
        this.model_rooms = list;
    }

    @Override
    public int getCount() {
        // Always a single page, however many rooms the list holds; only the first two rooms are
        // ever shown.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so that it can be added to the container explicitly further
        // down.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_vp_info, null);
        final LinearLayout ll_choice = (LinearLayout) view.findViewById(R.id.ll_choice);
        final ImageView iv_pic = (ImageView) view.findViewById(R.id.img_big);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        TextView tv_area_money = (TextView)view.findViewById(R.id.tv_area_money);
        final RelativeLayout rl_to_roam = (RelativeLayout)view.findViewById(R.id.rl_to_roam);
        final LinearLayout ll_first = (LinearLayout)view.findViewById(R.id.ll_first);
        final LinearLayout ll_second = (LinearLayout)view.findViewById(R.id.ll_second);
        ImageView img_first = (ImageView)view.findViewById(R.id.img_first);
        TextView tv_first_title = (TextView)view.findViewById(R.id.tv_first_title);
        ImageView img_second = (ImageView)view.findViewById(R.id.img_second);
        TextView tv_second_title = (TextView)view.findViewById(R.id.tv_second_title);
        // A non-null list must hold at least two rooms, because index 1 is read for the second
        // thumbnail; room 0 fills the large image, its text and the first thumbnail.
        if (model_rooms != null) {
            //设置大图
            ImageUtils.loadTenCircleIcon(iv_pic, HtmlUtils.getFinalUrl(model_rooms.get(0).getCover()));
            tv_type.setText(model_rooms.get(0).getHouse_type());
            // Area and decoration amount share one text view, joined by a single space.
            tv_area_money.setText(model_rooms.get(0).getHouse_area() + " " + model_rooms.get(0).getDecoration_amount());
            //设置第一个标题
            tv_first_title.setText(model_rooms.get(0).getStyle() + " " + model_rooms.get(0).getHouse_type());
            //第一个缩略图
            ImageUtils.loadTenCircleIcon(img_first, HtmlUtils.getFinalUrl(model_rooms.get(0).getCover()));
            //第二个缩略图
            ImageUtils.loadTenCircleIcon(img_second, HtmlUtils.getFinalUrl(model_rooms.get(1).getCover()));
            tv_second_title.setText(model_rooms.get(1).getStyle() + " " + model_rooms.get(1).getHouse_type());
        }
        // The adapter itself must attach the page to the container; destroyItem later removes this
        // same view.
        container.addView(view);
        ll_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model_rooms == null) return;
                // Only the large image changes here and in the second handler; the type and area
                // text keep showing room 0.
                ImageUtils.loadTenCircleIcon(iv_pic, HtmlUtils.getFinalUrl(model_rooms.get(0).getCover()));
            }
        });
        ll_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model_rooms == null) return;
                ImageUtils.loadTenCircleIcon(iv_pic, HtmlUtils.getFinalUrl(model_rooms.get(1).getCover()));
            }
        });
        rl_to_roam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model_rooms == null) return;
                //web查看漫游
                Intent intent = new Intent(context, H5WebActivity.class);
                // Always the panorama link of room 0, with hidearea=true appended after an
                // ampersand as a further query parameter, passed to the web screen under the "url"
                // extra.
                String url = model_rooms.get(0).getPanorama_link()+"&hidearea=true";
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }
}
