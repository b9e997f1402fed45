/*
 * Binds recommended sample rooms into square cards showing a cover, a 3D marker, a description, a
 * price, a package tag and the designer's details. Tapping a card opens the case detail screen.
 * The card size is computed once from the screen width. Each bind applies that size, fills the
 * fields from the room and installs a click handler that passes the case id and a flag derived
 * from the case type.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.newhome.entity.RecommedSampleRoom;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class SampleRoomAdapter extends BaseAdapter {
    private List<RecommedSampleRoom> rooms = new ArrayList<>();
    private int screenWidth;
    private int cardSize;

    public SampleRoomAdapter(Context context, List<RecommedSampleRoom> list) {
        super(context, list);
        this.rooms = list;
        screenWidth = DensityUtils.getScreenWidth(context);
        // Cards are square, with a side of the screen width divided by 2.3, truncated. A
        // 1080-pixel screen gives 1080/2.3 = 469.6, so each card is 469 by 469.
        cardSize = (int) (screenWidth / 2.3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sample_room;
    }

    @Override
    public Holder initHolder(View view) {
        SampleRoomHolder holder = new SampleRoomHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_title);
        holder.coverImage = (ImageView) view.findViewById(R.id.iv_sample_room);
        holder.threeDTag = view.findViewById(R.id.iv_3d_tag);
        holder.infoText = view.findViewById(R.id.tv_info);
        holder.priceText = view.findViewById(R.id.tv_price);
        holder.tagText = view.findViewById(R.id.tv_tag);
        holder.designerAvatar = view.findViewById(R.id.piv_img_header);
        holder.designerNameText = view.findViewById(R.id.tv_designer_name);
        holder.sampleRoomLayout = view.findViewById(R.id.cl_sample_room);
        return holder;
    }

    @Override
    public void initItem(View convertView, Holder holder, final int position) {
        // The params are replaced on every bind so the cover always matches cardSize.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cardSize,
                cardSize);
        ((SampleRoomHolder) holder).coverImage.setLayoutParams(params);
        ((SampleRoomHolder) holder).coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        final RecommedSampleRoom room = rooms.get(position);
        // A null room leaves every field as the previous bind set it. The click handler below is
        // still installed, and it ignores the tap.
        if(room != null){
            // The constant-first comparison is null-safe and case-sensitive. Only the exact value
            // "3d" shows the marker, while "3D" or null hides it.
            if("3d".equals(room.getCase_type())){
                ((SampleRoomHolder) holder).threeDTag.setVisibility(View.VISIBLE);
            }else{
                ((SampleRoomHolder) holder).threeDTag.setVisibility(View.GONE);
            }
            ((SampleRoomHolder) holder).titleText.setText(room.getSampleroom_name());
            ImageUtils.loadHomeFilletTwoImage(((SampleRoomHolder) holder).coverImage, HtmlUtils.getImageUrl(room.getSampleroom_image(), 3, 0));
            ((SampleRoomHolder) holder).infoText.setAutoSplitText(room.getDescription());
            ((SampleRoomHolder) holder).priceText.setText(room.getPrice());
            // Visibility is set in both branches, so a card never keeps the package name from an
            // earlier bind.
            if(StringUtils.isEmpty(room.getPackage_name())){
                ((SampleRoomHolder) holder).tagText.setVisibility(View.GONE);
            }else{
                ((SampleRoomHolder) holder).tagText.setVisibility(View.VISIBLE);
                ((SampleRoomHolder) holder).tagText.setText(room.getPackage_name());
            }
            PicLoader.load(room.getDesigner_image(), ((SampleRoomHolder) holder).designerAvatar);
            ((SampleRoomHolder) holder).designerNameText.setText(room.getDesigner_name());
        }
        ((SampleRoomHolder) holder).sampleRoomLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                openCaseDetail(room);
            }
        });
    }

    /**
     * Does nothing for a null room or an empty case id. Otherwise it starts the detail screen with
     * the id and the result of FilterTagHelper.isTypeTwoOrThreeD for the case type.
     */
    public void openCaseDetail(RecommedSampleRoom room) {
        if(room == null || StringUtils.isEmpty(room.getCase_id())){
            return;
        }
        String caseId = room.getCase_id();
        String caseType = room.getCase_type();
        CaseLibraryDetailActivity.start(mContext, caseId, FilterTagHelper.isTypeTwoOrThreeD(caseType), "1");
    }

    public class SampleRoomHolder extends Holder{
        ImageView coverImage;
        ImageView threeDTag;
        TextView titleText;
        AutoSplitTextView infoText;
        TextView priceText;
        TextView tagText;
        PolygonImageView designerAvatar;
        TextView designerNameText;
        ConstraintLayout sampleRoomLayout;
    }
}
