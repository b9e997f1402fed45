/*
 * Adapter for a RecyclerView that shows a list of ProductListBean items as rows with an image and
 * a name. The line value picks one of two row layouts and also sets how many lines the name gets.
 * Tapping a row's detail area opens the goods info screen for that item's catentry id and shows a
 * toast.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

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
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.ProductListBean;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProductListBean> productListBeen;
    /**
     * The constructor always overwrites this. A value of 1 picks item_recomment_layout, and any
     * other value picks item_recomment_list_layout.
     */
    private int line = 1;

    public RecommendAdapter(Context context, List<ProductListBean> productListBeen, int line) {
        this.context = context;
        this.productListBeen = productListBeen;
        inflater = LayoutInflater.from(context);
        this.line = line;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // For example, with line == 2 the list layout is inflated, and in onBindViewHolder the
        // name is set to two lines.
        if (line == 1) {
            view = inflater.inflate(R.layout.item_recomment_layout, null);
            viewHolder = new ViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_recomment_list_layout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The image and the name both come from the bean at the same list position as the row.
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivRecommentImage, productListBeen.get(position).getImgUrl());
        // setLines fixes the name's height at line text lines, which matches the layout chosen in
        // onCreateViewHolder.
        viewHolder.tvRecommentName.setLines(line);
        viewHolder.tvRecommentName.setAutoSplitText(productListBeen.get(position).getSkuName());

        // Each bind sets a new listener, which replaces the one left from the item this recycled
        // row showed before.
        viewHolder.recommendDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*商品详情*/
                GoodsInfoActivity.start(context, productListBeen.get(position).getCatentryId(), null);
                ToastUtil.showCentertoast("跳转商品详情");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so that list must not
        // be null.
        return productListBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_recomment_image)
        ImageView ivRecommentImage;
        @BindView(R.id.tv_recomment_name)
        AutoSplitTextView tvRecommentName;
        @BindView(R.id.view_item_recomment)
        View viewItemRecomment;
        @BindView(R.id.recommend_detail)
        LinearLayout recommendDetail;

        ViewHolder(View view) {
            super(view);
            // This fills the four @BindView fields below, and each is required to exist in the
            // inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
