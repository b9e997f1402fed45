/*
 * Binds each case in a list to a row view by reusing or inflating the row and filling its cover,
 * its title, one joined info line and its like count; the is3D flag fixed at construction picks
 * which room field goes into that line.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.utils.RoomTypeUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

/**
 * Rows of a designer's cases on the designer page (2D tab, or 3D tab with is3D): cover, name,
 * style, rooms, area and likes. The list is the caller's; it notifies after changing it.
 */
public class DesignerCaseAdapter extends BaseAdapter {

    private final boolean is3D;
    private final Context context;
    private final List<CaseLibraryBean.CasesBean> cases;

    public DesignerCaseAdapter(Context context, List<CaseLibraryBean.CasesBean> cases) {
        // Defaults to the non-3D layout of the info line, so rooms come from the bedroom field.
        this(false, context, cases);
    }

    public DesignerCaseAdapter(boolean is3D, Context context, List<CaseLibraryBean.CasesBean> cases) {
        this.is3D = is3D;
        this.context = context;
        this.cases = cases;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of a failure.
        return cases == null ? 0 : cases.size();
    }

    @Override
    public CaseLibraryBean.CasesBean getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list is reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows handed back for recycling keep their layout, so only the first pass inflates.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_designer_case, parent, false);
        }
        CaseLibraryBean.CasesBean bean = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.img_designer_case_cover);
        TextView name = (TextView) convertView.findViewById(R.id.tv_designer_case_name);
        TextView info = (TextView) convertView.findViewById(R.id.tv_designer_case_info);
        TextView likes = (TextView) convertView.findViewById(R.id.tv_designer_case_likes);
        ImageUtils.loadImageIcon(cover, StringUtils.isEmpty(bean.getDesignCover()) ? "" : bean.getDesignCover());
        // A missing name or style falls back to the same shared placeholder string.
        name.setText(StringUtils.isEmpty(bean.getDesignName()) ? UIUtils.getString(R.string.str_others) : bean.getDesignName());
        String style = StringUtils.isEmpty(bean.getStyle()) ? UIUtils.getString(R.string.str_others) : bean.getStyle();
        // Both parts go through the same prefix conversion and are joined with no separator; is3D
        // swaps bedroom for living room.
        String rooms = RoomTypeUtils.convertChineseNumeralPrefix(bean.getRoomType())
                + RoomTypeUtils.convertChineseNumeralPrefix(is3D ? bean.getLivingRoom() : bean.getBedRoom());
        // The unit is added only when an area exists, so "89" becomes "89m²" and a missing area
        // gives "".
        String area = StringUtils.isEmpty(bean.getArea()) ? "" : bean.getArea() + "m²";
        // Separators are always written, so an empty area still leaves a trailing " · ".
        info.setText(style + " · " + rooms + " · " + area);
        likes.setText(String.valueOf(bean.getFavoriteCount()));
        return convertView;
    }
}
