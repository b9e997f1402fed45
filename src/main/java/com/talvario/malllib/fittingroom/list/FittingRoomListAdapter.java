/*
 * Fills rows of a list of prototype cases from the caller's list. Each row shows the case image,
 * name and description, plus as many feature tags as fit on the line beside the description. Rows
 * are recycled through a ViewHolder kept in the view's tag, and the tag container is rebuilt on
 * every bind.
 */
package com.talvario.malllib.fittingroom.list;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.utils.CaseUtils;
import com.talvario.malllib.view.CaseTypeView;

import java.util.ArrayList;
import java.util.List;

public class FittingRoomListAdapter extends BaseAdapter {

    private Context context;
    private List<Prototype.DataBean> mFittingRoomList;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * after notifyDataSetChanged. The list must be non-null because getCount reads its size.
     */
    public FittingRoomListAdapter(Context context, List<Prototype.DataBean> imageList) {
        this.context = context;
        this.mFittingRoomList = imageList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFittingRoomList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFittingRoomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use inflates the row and caches its child views in a ViewHolder on the tag;
        // recycled rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_prototype_mall, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Prototype.DataBean dataBean = mFittingRoomList.get(position);
        if (dataBean != null) {
            ImageUtils.loadTenCircleIcon(holder.imgPrototypeCase,
                    HtmlUtils.getImageUrl(mFittingRoomList.get(position).defaultImg, 0, 0));
            holder.txtPrototypeCaseDescription.setText(UIUtils
                    .getNoStringIfEmpty(mFittingRoomList.get(position).caseDescription));
            ArrayList<String> strings = CaseUtils.getAvailableTags(dataBean.feature);
            TextPaint textPaint;
            // The description's drawn width (null counted as empty) and 20dp of padding are
            // subtracted from the screen width, which leaves the room for tags. Example: a 1080px
            // screen, a 400px description and 20dp = 60px at density 3 leave 620px.
            int width = (int) holder.txtPrototypeCaseDescription.getPaint().
                    measureText(dataBean.caseDescription == null ? "" : dataBean.caseDescription);
            int screenWidth = DensityUtils.getScreenWidth(BaseApplication.getInstance()) - width - DensityUtils.dp2px(context, 20);
            // One LayoutParams object with a 3dp left margin is shared by every tag view in the
            // row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UIUtils.dip2px(context, 3);
            int viewWidth = 0;
            // A recycled row still holds the previous item's tags, so they are cleared before new
            // ones are added.
            holder.llPrototypeTags.removeAllViews();
            // add tags only while they fit into the space left beside the description
            for (String tag : strings) {
                CaseTypeView view = new CaseTypeView(context);
                textPaint = view.getPaint();
                view.setText(tag);
                view.setLayoutParams(params);
                // Each tag costs its text width plus 3dp and 20dp. The running sum is checked
                // before the tag is added, so the first tag that overflows, and every tag after
                // it, is dropped. Example: 620px free and tags with 90px of text at density 3 cost
                // 90+9+60=159px each. Three tags total 477px, and the fourth reaches 636px, so
                // three are shown.
                viewWidth += (int) (textPaint.measureText(tag) + UIUtils.dip2px(context, 3)) + UIUtils.dip2px(context, 20);
                if (screenWidth < viewWidth) {
                    break;
                }
                holder.llPrototypeTags.addView(view);
            }
            holder.txtPrototypeCaseName.setText(dataBean.caseName);
            return convertView;
        }
        // A null entry returns the row without rebinding any of its views.
        return convertView;
    }

    /**
     * Holds a row's child views, looked up once for each inflated row.
     */
    class ViewHolder {
        ImageView imgPrototypeCase;
        TextView txtPrototypeCaseDescription;
        LinearLayout llPrototypeTags;
        LinearLayout rlPrototypeType;
        TextView txtPrototypeCaseName;
        LinearLayout llPrototypeItem;

        ViewHolder(View view) {
            imgPrototypeCase = (ImageView) view.findViewById(R.id.img_prototype_case);
            txtPrototypeCaseDescription = (TextView) view.findViewById(R.id.txt_prototype_case_description);
            llPrototypeTags = (LinearLayout) view.findViewById(R.id.ll_prototype_tags);
            rlPrototypeType = (LinearLayout) view.findViewById(R.id.rl_prototype_type);
            txtPrototypeCaseName = (TextView) view.findViewById(R.id.txt_prototype_case_name);
            llPrototypeItem = (LinearLayout) view.findViewById(R.id.ll_prototype_item);
        }
    }
}
