/*
 * Shows recommended products in a RecyclerView, one item per ProductListBean, with the product
 * image and name. Tapping an item opens GoodsInfoActivity with the product's catentry id. The line
 * count passed in both picks the item layout and sets how many lines the name takes. ButterKnife
 * binds the holder's views by id when each holder is created.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.ProductListBean;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.activity.GoodsInfoActivity;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.List;

/**
 * 推荐商品adapter
 */
public class RecommendAdapter extends RecyclerView.Adapter {
    /**
     * 商品名称显示的行数，同时决定使用的条目布局
     */
    private int line = 1;

    private Context context;

    /**
     * Held by reference rather than copied, and getItemCount reads its size on every call.
     */
    private List<ProductListBean> productListBeen;

    private LayoutInflater inflater;

    public RecommendAdapter(Context context, List<ProductListBean> productListBeen, int line) {
        this.context = context;
        this.productListBeen = productListBeen;
        inflater = LayoutInflater.from(context);
        this.line = line;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (line == 1) {
            // Inflated with a null parent, so the layout params of the item's root are not applied
            // from the parent.
            View view = inflater.inflate(R.layout.item_recomment_layout, null);
            viewHolder = new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_recomment_list_layout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivRecommentImage, productListBeen.get(position).getImgUrl());
        // The name gets exactly line lines, which matches the layout chosen in onCreateViewHolder.
        viewHolder.tvRecommentName.setLines(line);
        viewHolder.tvRecommentName.setAutoSplitText(productListBeen.get(position).getSkuName());
        // A new listener is set on each bind, replacing the one from the holder's previous item.
        // When tapped, it reads the product at the position captured here.
        viewHolder.recommendDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the product page with the catentry id and null as the third argument,
                // then also shows a fixed toast.
                GoodsInfoActivity.start(context, productListBeen.get(position).getCatentryId(), null);
                ToastUtil.showCentertoast("跳转商品详情");
            }
        });
    }

    @Override
    public int getItemCount() {
        return productListBeen.size();
    }

    /**
     * The fields are filled by the ButterKnife bind call in the constructor, and they must not be
     * private for that binding to assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recomment_image)
        ImageView ivRecommentImage;
        @BindView(R.id.tv_recomment_name)
        AutoSplitTextView tvRecommentName;
        @BindView(R.id.view_item_recomment)
        View viewItemRecomment;
        @BindView(R.id.recommend_detail)
        LinearLayout recommendDetail;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
