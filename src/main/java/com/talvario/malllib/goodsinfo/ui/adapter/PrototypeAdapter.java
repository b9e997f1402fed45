/*
 * Pages through sample rooms in a pager: each page shows the room's default image and case text,
 * and tapping the image opens the room's url in H5WebActivity. Pages are inflated on demand and
 * added to the container. The inflated view itself is returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.SampleRoom;

import java.util.List;

public class PrototypeAdapter extends PagerAdapter {

    private List<SampleRoom> mSampleRooms;
    private Context mContext;

    public PrototypeAdapter(Context context, List<SampleRoom> list) {
        this.mContext = context;
        this.mSampleRooms = list;
    }


    @Override
    public int getCount() {

        // An empty list gives zero pages, so buildItemView is not called for it.
        return CollectionUtils.isEmpty(mSampleRooms) ? 0 : mSampleRooms.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        return buildItemView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    private View buildItemView(ViewGroup container, int position) {

        final SampleRoom sampleRoom = mSampleRooms.get(position);
        // Inflated with no parent and added to the container at the end of this method; that
        // addView is what puts the page on screen.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_vp_prototype, null);
        RoundImageView img_item_goods_prototype = (RoundImageView) itemView.findViewById(R.id.img_item_goods_prototype);
        TextView txt_item_goods_prototype = (TextView) itemView.findViewById(R.id.txt_item_goods_prototype);
        ImageUtils.loadSquareImage(img_item_goods_prototype, sampleRoom.defaultImg);
        txt_item_goods_prototype.setText(UIUtils.getNoStringIfEmpty(sampleRoom.caseInformation));
        img_item_goods_prototype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps do nothing when the url is empty; the page title is passed as an empty
                // string.
                if (sampleRoom != null && !StringUtils.isEmpty(sampleRoom.url)) {

                    H5WebActivity.start(mContext, "", true, sampleRoom.url);
                }

            }
        });

        // The view is both added here and returned as the key object that destroyItem later
        // receives.
        container.addView(itemView);
        return itemView;
    }

}
