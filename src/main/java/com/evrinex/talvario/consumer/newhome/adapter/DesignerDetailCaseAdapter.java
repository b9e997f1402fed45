/*
 * Lists a designer's cases through CommonRcyAdapter with one fixed item layout. convert casts each
 * item and hands it to bindCase, which loads the thumbnail, shows title and area, and sets a tap
 * handler on the image that reports the position to CaseClickListener.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.MyDesignerCase2dBean;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class DesignerDetailCaseAdapter extends CommonRcyAdapter {

    /**
     * May be null; the tap handler checks it before calling it.
     */
    CaseClickListener clickListener;

    @Override
    public void convert(CommonRcyViewHolder holder, Object o, int position) {
        // Every element of mData must be a DataBeanX or null, or the cast throws
        // ClassCastException.
        bindCase(holder, (MyDesignerCase2dBean.DataBeanX) o, position);
    }

    public interface CaseClickListener {
        void onCaseClick(int position);
    }


    public DesignerDetailCaseAdapter(Context context, List mData, CaseClickListener clickListener) {
        super(context, R.layout.item_lv_seek_designer_detail, mData);
        this.clickListener = clickListener;
    }

    public void bindCase(CommonRcyViewHolder holder, MyDesignerCase2dBean.DataBeanX bean, final int position) {
        ImageView caseImage = (ImageView) holder.getView(R.id.img_seek_designer_detail_case);
        // A null entry gets placeholder text for three fields and an empty thumbs-up text, and no
        // tap handler is set for it.
        if (bean == null) {
            holder.setText(R.id.img_seek_designer_detail_living_room, UIUtils.getString(R.string.temporarily_no_data));
            holder.setText(R.id.img_seek_designer_detail_style, UIUtils.getString(R.string.temporarily_no_data));
            holder.setText(R.id.img_seek_designer_detail_area, UIUtils.getString(R.string.temporarily_no_data));
            holder.setText(R.id.tv_thumb_up, "");
        } else {
            // An empty thumbnail path is passed to ImageUtils as "", not skipped.
            if (StringUtils.isEmpty(bean.getThumbnailMainPath())) {
                ImageUtils.loadImageIcon(caseImage, "");
            } else {
                ImageUtils.loadImageIcon(caseImage, bean.getThumbnailMainPath());
            }
            holder.setText(R.id.img_seek_designer_detail_style, UIUtils.getOtherStringIfEmpty(bean.getTitle()));
            // "m²" is appended to whatever getOtherStringIfEmpty returns for the area.
            holder.setText(R.id.img_seek_designer_detail_area, UIUtils.getOtherStringIfEmpty(bean.getRoomArea()) + "m²");
            holder.setOnItemClickListener(R.id.img_seek_designer_detail_case, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    if (clickListener != null) {
                        // position is the value captured when this entry was bound.
                        clickListener.onCaseClick(position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
