/*
 * Grid adapter that shows recommended cases as square cards about a third of the screen wide, each
 * with cover, title, designer avatar and name. It plugs into the shared BaseAdapter through
 * getLayoutId, initHolder and initItem. initItem casts back the holder that initHolder built, and
 * reads cases by position.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.entity.RecommedCase;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendCaseAdapter extends BaseAdapter {

    /**
     * The initial list is replaced in the constructor, so the adapter and its caller share one
     * list.
     */
    private List<RecommedCase> cases = new ArrayList<>();


    private int cardWidth;
    private int cardHeight;

    public RecommendCaseAdapter(Context context, List<RecommedCase> cases) {
        super(context, cases);
        // The base class receives the same reference, and setCases changes that list in place so
        // both stay in step.
        this.cases = cases;

        // Example: a 1080 px wide screen gives 1080 / 3.26 = 331.28, truncated to 331, and the
        // height equals the width, giving square cards.
        cardWidth = (int) (DensityUtils.getScreenWidth(context) / 3.26);
        cardHeight = (int) (cardWidth / 1);

    }

    public void setCases(List<RecommedCase> cases) {
        // Passing the list this adapter already holds empties it before addAll, leaving no items;
        // a null argument throws at addAll.
        this.cases.clear();
        this.cases.addAll(cases);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommed_case_grid;
    }

    @Override
    public Holder initHolder(View view) {
        RecommendCaseHolder holder = new RecommendCaseHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_title);
        holder.caseImage = (ImageView) view.findViewById(R.id.iv_case);
        holder.headerImage = (PolygonImageView) view.findViewById(R.id.piv_img_header);
        holder.designerNameText = (TextView) view.findViewById(R.id.tv_designer_name);
        return holder;
    }

    @Override
    public void initItem(View view, Holder baseHolder, int pos) {
        RecommendCaseHolder holder = (RecommendCaseHolder) baseHolder;
        // New params carrying only the card size are set on every bind, and FIT_XY stretches the
        // cover to fill them.
        holder.caseImage.setLayoutParams(new ConstraintLayout.LayoutParams(cardWidth, cardHeight));
        holder.caseImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RecommedCase recommedCase = cases.get(pos);
        // A null entry skips binding, so a reused view keeps what it showed before.
        if (recommedCase!=null){
            holder.titleText.setText(recommedCase.getCase_name());
            ImageUtils.loadHomeFilletTwoImage(holder.caseImage, HtmlUtils.getImageUrl(recommedCase.getCover(), 3, 0));
            PicLoader.load(recommedCase.getDesigner_image(), holder.headerImage);

            holder.designerNameText.setText(recommedCase.getDesigner_name());
        }


    }

    /**
     * Fields are filled once in initHolder and reused by initItem.
     */
    public class RecommendCaseHolder extends BaseAdapter.Holder {
        ImageView caseImage;
        TextView titleText;
        PolygonImageView headerImage;
        TextView designerNameText;
    }
}
