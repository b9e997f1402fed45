/*
 * Supplies the tag views for one filter category's TagFlowLayout. Each tag is a text item a third
 * of the screen wide. It gets the pressed background and highlight colour when it equals the
 * category's selected tag, and the normal look otherwise. FiltrateContentAdapter creates a fresh
 * instance on every row bind, so the highlight follows the current selection.
 */
package com.evrinex.talvario.consumer.common.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagAdapter;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagFlowLayout;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;

import java.util.List;

/**
 * <p>标签流适配器</p>
 */

public class FiltrateTagAdapter extends TagAdapter {

    private Context context;
    private TagFlowLayout flowLayout;
    private int itemWidth;
    private TagsBeans selected;

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        return createTagView(parent, position, (TagsBeans) o);
    }

    public FiltrateTagAdapter(Context context, TagFlowLayout flowLayout, List<TagsBeans> datas, TagsBeans selected) {
        super(datas);
        this.context = context;
        this.flowLayout = flowLayout;
        // Integer division of the screen width, e.g. a 1080 px screen gives 360 px per tag.
        itemWidth = ScreenUtil.screenWidth / 3;
        // Must not be null, since every createTagView call reads its name.
        this.selected = selected;
    }

    public View createTagView(FlowLayout parent, int position, TagsBeans o) {
        // Inflated without a parent, so the layout root's size attributes are not applied; the
        // explicit LayoutParams below supply the width.
        View infoView = LayoutInflater.from(context).inflate(R.layout.item_filtrate_griditem, null, false);
        TextView tag = (TextView) infoView.findViewById(R.id.text);
        TagsBeans tagsBeans = o;
        tag.setText(tagsBeans.getName());
        // A tag counts as selected only when its name, type and value all match the stored
        // selection, so two tags with the same name are still told apart by type and value.
        if (selected.getName().equals(tagsBeans.getName()) && selected.getType().equals(tagsBeans.getType()) && selected.getValue().equals(tagsBeans.getValue())) {
            tag.setBackgroundResource(R.drawable.bg_btn_type_pressed);
            tag.setTextColor(context.getResources().getColor(R.color.tx_ef));
        } else {
            tag.setBackgroundResource(R.drawable.bg_btn_type_normal);
            tag.setTextColor(context.getResources().getColor(R.color.bg_33));
        }
        //设置grid的宽和高
        infoView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return infoView;
    }

}
