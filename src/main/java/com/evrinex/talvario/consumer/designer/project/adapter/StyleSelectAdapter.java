/*
 * Fills a grid of selectable styles through the shared BaseAdapter, which takes the row layout
 * from getLayoutId, builds holders with initHolder and binds cells with initItem. A Boolean list,
 * with one flag per style set at construction, decides whether each cell shows its selection mark.
 * toggleSelection flips those flags and refreshes the grid, and Glide loads each style image into
 * a PolygonImageView.
 */
package com.evrinex.talvario.consumer.designer.project.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.entity.StyleBean;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StyleSelectAdapter extends BaseAdapter {
    private Context context;
    private List<StyleBean>  styles = new ArrayList<StyleBean>();
    /**
     * Indexed like styles and sized only in the constructor, with every flag starting false.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public StyleSelectAdapter(Context context, List<StyleBean> styles) {
        super(context, styles);
        this.context = context;
        for (int i = 0; i < styles.size(); i++) {
            selectedFlags.add(false);
        }
        this.styles = styles;
    }

   /**
    * Clears and refills the list object the adapter already holds instead of replacing the
    * reference; the selection flags are not touched.
    */
   public void replaceStyles(List<StyleBean> newStyles){
        styles.clear();
        styles.addAll(newStyles);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_style_grid;
    }

    @Override
    public Holder initHolder(View view) {
        StyleViewHolder viewHolder = new StyleViewHolder();
        viewHolder.styleName = view.findViewById(R.id.tv_style_name);
        viewHolder.picture = view.findViewById(R.id.piv_style_pic);
        viewHolder.selectMark = view.findViewById(R.id.iv_style_select);
        viewHolder.choiceLayout = view.findViewById(R.id.ll_style_choice);
        return viewHolder;
    }

    @Override
    public void initItem(View view, Holder holder, int position) {

        //根据选中的状态设置ItemView是否可见
        if(selectedFlags.get(position)){
            ((StyleViewHolder)holder).selectMark.setVisibility(View.VISIBLE);
        } else {
            ((StyleViewHolder)holder).selectMark.setVisibility(View.GONE);
        }

        ((StyleViewHolder) holder).styleName.setText(styles.get(position).getStyleName());
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(context).load(styles.get(position).getStyleImageUrl()).into(((StyleViewHolder) holder).picture);
    }

    /**
     * Flips the flag at lastSelectedPosition when it is not -1, and always flips the flag at
     * position. Example: with only index 2 set, calling (2, 5) clears 2 and sets 5; calling (-1,
     * 3) then also sets 3.
     */
    public void toggleSelection(int lastSelectedPosition,int position) {
        if (lastSelectedPosition != -1) {
            selectedFlags.set(lastSelectedPosition, !selectedFlags.get(lastSelectedPosition));
            selectedFlags.set(position, !selectedFlags.get(position));
        } else {
            selectedFlags.set(position, !selectedFlags.get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * Extends the shared Holder so that initHolder can return it and initItem can cast it back.
     */
    public class StyleViewHolder extends Holder {
        TextView styleName;
        PolygonImageView picture;
        RelativeLayout choiceLayout;
        ImageView selectMark;
    }


}
