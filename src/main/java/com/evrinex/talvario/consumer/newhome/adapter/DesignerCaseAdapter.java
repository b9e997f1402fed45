/*
 * Binds a designer's case entries into list rows, showing the cover image, name and area. Cover
 * taps are forwarded to the listener with the row position. convert casts every item to the case
 * data bean, so the list must hold only that type or null.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.MyDesignerCaseBean;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

/**
 * 设计师详情页的案例列表
 */
public class DesignerCaseAdapter extends CommonRcyAdapter {

    OnCaseClickListener listener;

    @Override
    public void convert(CommonRcyViewHolder holder, Object item, int position) {
        convertCase(holder, (MyDesignerCaseBean.DataBean) item, position);
    }

    public DesignerCaseAdapter(Context context, List beans, OnCaseClickListener listener) {
        super(context, R.layout.item_lv_seek_designer_detail, beans);
        this.listener = listener;
    }

    /**
     * A null bean shows placeholder text in three fields, blanks the like count and the cover, and
     * removes the cover's click listener so the row stays inert.
     */
    public void convertCase(CommonRcyViewHolder holder, MyDesignerCaseBean.DataBean dataBean, int position) {
        ImageView caseImg = (ImageView) holder.getView(R.id.img_seek_designer_detail_case);
        if (dataBean == null) {
            holder.setText(R.id.img_seek_designer_detail_living_room, UIUtils.getString(R.string.temporarily_no_data));
            holder.setText(R.id.img_seek_designer_detail_style, UIUtils.getString(R.string.temporarily_no_data));
            holder.setText(R.id.img_seek_designer_detail_area, UIUtils.getString(R.string.temporarily_no_data));
            holder.setText(R.id.tv_thumb_up, "");
            ImageUtils.loadImageIcon(caseImg, "");
            caseImg.setOnClickListener(null);
        } else {
            // Covers that StringUtils reports as empty are loaded with an empty path.
            if (StringUtils.isEmpty(dataBean.getCaseCover())) {
                ImageUtils.loadImageIcon(caseImg, "");
            } else {
                ImageUtils.loadImageIcon(caseImg, dataBean.getCaseCover());
            }
            holder.setText(R.id.img_seek_designer_detail_style, UIUtils.getOtherStringIfEmpty(dataBean.getName()));
            holder.setText(R.id.img_seek_designer_detail_area, UIUtils.getOtherStringIfEmpty(dataBean.getArea() + "") + "m\u00B2");
            // position is captured when the row is bound, and the listener receives that index. A
            // null listener makes the tap do nothing.
            holder.setOnItemClickListener(R.id.img_seek_designer_detail_case, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCaseClick(position);
                    }
                }
            });
        }
    }
    /**
     * position is the index that convert was given for the tapped row.
     */
    public interface OnCaseClickListener {

        void onCaseClick(int position);
    }
}
