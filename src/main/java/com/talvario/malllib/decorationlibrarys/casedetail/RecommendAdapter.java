/*
 * Turns a list of ProductListBean items into RecyclerView cells, choosing between two item layouts
 * by the line value given to the constructor. That value also sets how many text lines each name
 * gets. onBindViewHolder loads the image URL and sets the split name. It also makes a tap on the
 * cell's detail container open GoodsInfoActivity with that item's catentry id. The list is kept by
 * reference, not copied, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.entity.ProductListBean;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    private List<ProductListBean> productListBeen;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten by every constructor call. A value of 1 picks the single-line item layout, and
     * any other value picks the list layout. The same number is passed to setLines on the name
     * view.
     */
    private int line = 1;

    public RecommendAdapter(Context context, List<ProductListBean> productListBeen,int line) {
        this.context = context;
        this.productListBeen = productListBeen;
        inflater = LayoutInflater.from(context);
        this.line = line;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if(line == 1){
            View view = inflater.inflate(R.layout.item_recomment_layout, null);
            holder = new ViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_recomment_list_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;

        ImageUtils.loadMaterialSpuareImageIcon(myHolder.ivRecommentImage, productListBeen.get(position).getImgUrl());

        myHolder.tvRecommentName.setLines(line);
        myHolder.tvRecommentName.setAutoSplitText(productListBeen.get(position).getSkuName());
        // The listener captures the position it was bound with and looks up productListBeen at
        // that index only when tapped. The trace-engine enter and exit calls bracket the
        // navigation and the toast.
        myHolder.recommendDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                GoodsInfoActivity.start(context, productListBeen.get(position).getCatentryId(),null);
                ToastUtil.showCentertoast("跳转商品详情");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    @Override
    public int getItemCount() {
        // Size of the shared list; a null list passed to the constructor throws here.
        return productListBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRecommentImage;
        AutoSplitTextView tvRecommentName;
        View viewItemRecomment;
        LinearLayout recommendDetail;

        /**
         * Looks up the image, the name view and the clickable container by id. Both item layouts
         * must define all three ids, or binding meets a null view.
         */
        ViewHolder(View view) {
            super(view);
            ivRecommentImage = (ImageView) view.findViewById(R.id.iv_recomment_image);
            tvRecommentName = (AutoSplitTextView) view.findViewById(R.id.tv_recomment_name);
            recommendDetail = (LinearLayout) view.findViewById(R.id.recommend_detail);
        }
    }
}
