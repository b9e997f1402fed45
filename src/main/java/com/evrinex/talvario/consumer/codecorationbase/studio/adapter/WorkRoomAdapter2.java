/*
 * RecyclerView adapter that binds each designer entry to one row, showing the nickname (or
 * UIUtils' no-data text when it is empty) and the designer's profile cover. The layout id and data
 * list are passed straight to CommonRcyAdapter, and convert fills one holder from one item.
 */
package com.evrinex.talvario.consumer.codecorationbase.studio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.studio.entity.WorkRoomListBeen;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

import java.util.List;

/**
 * 作品间
 */
public class WorkRoomAdapter2 extends CommonRcyAdapter<WorkRoomListBeen.DesignerListBean> {

    public WorkRoomAdapter2(Context mContext, int layoutId, List<WorkRoomListBeen.DesignerListBean> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    public void convert(CommonRcyViewHolder holder, WorkRoomListBeen.DesignerListBean designerListBean, int position) {
        holder.setText(R.id.work_room_name, UIUtils.getNoDataIfEmpty(designerListBean.getNick_name()));
        WorkRoomListBeen.DesignerListBean.DesignerBean designer = designerListBean.getDesigner();

        // When the designer or cover is missing, the image view is cleared.
        if (designer != null && designer.getDesignerProfileCoverAppBean() != null) {
            // Spaces are removed from the URL before loading, so "a b.jpg" becomes "ab.jpg".
            String url = designer.getDesignerProfileCoverAppBean().getPublic_url().replace(" ", "");
            ImageUtils.loadImageIcon((ImageView) holder.getView(R.id.work_room_imageView), url);
        } else {
            // Setting the image even when no cover exists keeps a recycled row from showing the
            // previous item's picture.
            ImageUtils.loadImageIcon((ImageView) holder.getView(R.id.work_room_imageView), "");
        }
    }
}
