/*
 * Adapts a list of ERP project entries for an AdapterView. When the list is null or empty it
 * reports a single row and inflates an empty-state layout. Otherwise each row shows a sequence
 * number padded to two digits, the owner name, address, designer and store with dashes for empty
 * values, and a background with a 1dp border. Tapping a row stores its position in selectedIndex
 * and refreshes every row.
 */
package com.evrinex.talvario.consumer.designer.project.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.entity.ERPListBean;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

public class ErpProjectAdapter extends BaseAdapter {
    private Context context;
    private List<ERPListBean.ErpProjectBean> projects;
    /**
     * Starts from the constructor argument and changes only when a row is tapped.
     */
    private int selectedIndex = 0;

    public ErpProjectAdapter(Context context, List<ERPListBean.ErpProjectBean> projects, int selectIndex) {
        this.context = context;
        this.projects = projects;
        this.selectedIndex = selectIndex;
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so that the empty-state row is drawn.
        return projects != null && projects.size() > 0 ? projects.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so it is only valid for real positions of a non-empty list.
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        if (projects != null && projects.size() > 0) {
            ErpProjectViewHolder viewHolder;
            // A fresh or placeholder row stores its holder in the view tag, and a recycled project
            // row reads the holder back from the tag.
            if (convertView == null || !(convertView.getTag() instanceof ErpProjectViewHolder)) {
                view = View.inflate(context, R.layout.item_erp_project_list, null);
                viewHolder = new ErpProjectViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ErpProjectViewHolder) convertView.getTag();
                view = convertView;
            }
            // Example: position 0 gives "01", position 8 gives "09" and position 9 gives "10";
            // three-digit numbers stay unpadded.
            if ((position + 1) >= 10) {
                viewHolder.projectNo.setText(position + 1 + "");
            } else {
                viewHolder.projectNo.setText("0" + (position + 1));
            }
            viewHolder.ownerName.setText(ProjectUtils.dashIfEmpty(projects.get(position).getName()));
            viewHolder.address.setText(ProjectUtils.dashIfEmpty(projects.get(position).getAddress()));
            viewHolder.designer.setText(ProjectUtils.dashIfEmpty(projects.get(position).getDesignerName()));
            viewHolder.store.setText(ProjectUtils.dashIfEmpty(projects.get(position).getServiceStoreName()));

            // The row background must be a GradientDrawable for this cast; its stroke is set to
            // 1dp in c_ebeced.
            GradientDrawable drawable = (GradientDrawable) viewHolder.itemBackground.getBackground();
            int strokeWidth = UIUtils.dip2px(context, 1.0F);
            int strokeColor = ContextCompat.getColor(context, R.color.c_ebeced);
            drawable.setStroke(strokeWidth, strokeColor);

            viewHolder.itemBackground.setBackground(drawable);

            viewHolder.triangle.setBackground(UIUtils.getDrawable(R.drawable.shape_triangle_d8));
            // The checkbox is hidden on every bound project row.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.itemBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the position bound to this row, then redraws the whole list through
                    // notifyDataSetChanged.
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        } else {
            // A new empty-state view is inflated on every call, and convertView is not reused for
            // it.
            view = View.inflate(context, R.layout.item_erp_project_list_empty, null);
        }
        return view;
    }

    /**
     * Used as a plain container for the row's views and stored in the view tag by getView.
     */
    class ErpProjectViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemBackground;
        View triangle;
        TextView projectNo;
        TextView ownerName;
        TextView address;
        TextView designer;
        TextView store;
        CheckBox checkBox;


        public ErpProjectViewHolder(View itemView) {
            super(itemView);
            itemBackground = findView(R.id.item_erp_project_bg);
            triangle = findView(R.id.view_erp_project_triangle);
            projectNo = findView(R.id.tv_erp_project_no);
            ownerName = findView(R.id.tv_erp_project_owner_name);
            address = findView(R.id.tv_erp_project_address);
            designer = findView(R.id.tv_erp_project_designer);
            store = findView(R.id.tv_erp_project_store);
            checkBox = findView(R.id.check_item_erp_project);
        }

        @SuppressWarnings("unchecked")
        protected <T> T findView(int resId) {
            return itemView == null ? null : (T) itemView.findViewById(resId);
        }
    }
}
