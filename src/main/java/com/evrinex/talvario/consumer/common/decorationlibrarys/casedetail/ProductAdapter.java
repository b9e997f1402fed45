/*
 * Binds product beans to RecyclerView rows that show an image and a name, and opens the product
 * detail screen when a row's detail area is tapped. The lines value passed at construction decides
 * which row layout is inflated and also how many text lines the name gets, so the two stay in
 * step. The product list is held by reference, not copied.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.ProductListBean;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ProductListBean> products;
    private LayoutInflater inflater;
    /**
     * A value of 1 selects the single-line layout; any other value, including 0 or a negative,
     * selects the list layout.
     */
    private int lines = 1;

    public ProductAdapter(Context context, List<ProductListBean> products, int lines) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
        this.lines = lines;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductViewHolder holder = null;
        if (lines == 1) {
            View view =
                inflater.inflate(R.layout.item_recomment_layout,
                                 null);
            holder = new ProductViewHolder(view);

        } else {
            View view =
                inflater.inflate(R.layout.item_recomment_list_layout,
                                 null);
            holder = new ProductViewHolder(view);
        }
        return holder;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        AutoSplitTextView nameView;
        View divider;
        LinearLayout detailLayout;

        ProductViewHolder(View view) {
            super(view);
            image= findView(R.id.iv_recomment_image);
            nameView= findView(R.id.tv_recomment_name);
            divider= findView(R.id.view_item_recomment);
            detailLayout= findView(R.id.recommend_detail);

        }

        private <T> T findView(int id){
            // Returns null only when itemView is null; otherwise the cast type comes from the
            // field being assigned.
            return itemView==null ? null : (T)itemView.findViewById(id);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        String imageUrl = products.get(position).getImgUrl();
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.image,imageUrl);
        viewHolder.nameView.setLines(lines);
        viewHolder.nameView.setAutoSplitText(products.get(position).getSkuName());

        // A new listener is attached on every bind and replaces the previous one on a recycled
        // row; it captures the position given at bind time.
        viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The enter and exit tracing calls bracket the click handling, so keep the exit
                // call last to keep the two paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);

                // 跳转商品详情页面
                GoodsInfoActivity.start(context, products.get(position).getCatentryId(),null);

                // The toast runs right after the start call above, which receives the row's
                // catentryId and null as its third argument.
                ToastUtil.showCentertoast("跳转商品详情");

                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return products.size();
    }


}
