/*
 * Fills each list row from an AttentionEntity.DesignerListBean with an avatar, a nickname and a
 * verification icon, and turns taps on the cancel button and on the avatar into callbacks.
 * convert, the CommonRcyAdapter override, casts the item and hands it to bindAttentionItem, which
 * sets the views and attaches two new click handlers. The Listener given to the constructor
 * receives only the row position, so the caller must look up the bean itself.
 */
package com.evrinex.talvario.consumer.consumer.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.personal.entity.AttentionEntity;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class AttentionAdapter extends CommonRcyAdapter {

    /**
     * May be null; both click handlers check it before calling, so with no listener a tap only
     * runs the tracing calls.
     */
    private Listener listener;

    public AttentionAdapter(Context context, int layoutId, List<AttentionEntity.DesignerListBean> datas, Listener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, Object item, int position) {
        // The cast relies on every list element being a DesignerListBean, which the constructor's
        // parameter type ensures for the list it is given.
        bindAttentionItem(holder, (AttentionEntity.DesignerListBean) item, position);
    }

    /**
     * An empty avatar skips the image load and leaves the ImageView showing what it already had.
     * The verification icon is shown only when getIsRealName() equals 2; for example, a value of 1
     * hides it. position is captured final, so a tap reports the position the row had when it was
     * last bound.
     */
    public void bindAttentionItem(CommonRcyViewHolder holder, AttentionEntity.DesignerListBean attentionBean, final int position) {
        String avatar = attentionBean.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            ImageUtils.displayAvatarImage(avatar, (ImageView) holder.getView(R.id.piv_attention_piv_head_icon));
        }
        holder.setText(R.id.tv_attention_name, UIUtils.getNoDataIfEmpty(attentionBean.getNickName()));

        //绑定认证图标
        holder.setVisible(R.id.img_attention_attestation_icon, 2 == attentionBean.getIsRealName());

        //取消关注点击事件
        holder.getView(R.id.iv_cancel_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The enter and exit tracing calls bracket the callback, and the exit call is
                // reached only after the callback returns.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.OnItemCancelAttentionClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //头像点击事件
        holder.getView(R.id.piv_attention_piv_head_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.OnItemAvatarClickListener(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public interface Listener {
        void OnItemCancelAttentionClick(int position); //取消关注

        void OnItemAvatarClickListener(int position); //个人详情
    }

}
