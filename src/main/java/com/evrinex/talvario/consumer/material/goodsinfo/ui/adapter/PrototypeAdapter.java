/*
 * Feeds a pager one page per SampleRoom. Each page inflates item_vp_prototype, loads the room's
 * default image into a rounded image view and its case text into a text view, and opens the room's
 * url in H5WebActivity when the image is tapped. The inflated page view is itself the key object
 * returned from instantiateItem. That is why isViewFromObject compares by identity and destroyItem
 * removes the object straight from the container.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.SampleRoom;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.consumer.view.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

public class PrototypeAdapter extends PagerAdapter {

    private Context mContext;
    private List<SampleRoom> mSampleRooms;

    public PrototypeAdapter(Context mContext, List<SampleRoom> sampleRooms) {
        this.mContext = mContext;
        mSampleRooms = sampleRooms;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so buildItemView is never asked for a position in
        // that case.
        return CollectionUtils.isEmpty(mSampleRooms) ? 0 : mSampleRooms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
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

    @NonNull
    private View buildItemView(ViewGroup container, int position) {
        SampleRoom sampleRoom = mSampleRooms.get(position);
        // Inflating with a null parent ignores the layout params of the item root; the view is
        // attached to the container only further down.
        View views = LayoutInflater.from(mContext).inflate(R.layout.item_vp_prototype, null);
        RoundImageView prototypeImgView = (RoundImageView) views.findViewById(R.id.img_item_goods_prototype);
        TextView descView = (TextView) views.findViewById(R.id.txt_item_goods_prototype);

        ImageUtils.loadSquareImage(prototypeImgView,sampleRoom.defaultImg);
        // An empty case description is replaced by the placeholder text from
        // UIUtils.getNoStringIfEmpty.
        descView.setText(UIUtils.getNoStringIfEmpty(sampleRoom.caseInformation));

        //点击样板间跳转H5
        prototypeImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A room with an empty url makes the tap do nothing; the page title is passed as
                // an empty string.
                if (sampleRoom != null && !StringUtils.isEmpty(sampleRoom.url)) {
                    H5WebActivity.start(mContext, "", true, sampleRoom.url);
                }
            }
        });
        // PagerAdapter expects instantiateItem to add the page to the container itself; the same
        // view is then returned as the page key.
        container.addView(views);

        return views;

    }

}
