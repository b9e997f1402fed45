/*
 * Shows a list of construction projects in a RecyclerView, one row per Data item, and opens a
 * project's detail screen when a row's detail area is tapped. update appends a page of items and
 * refreshes the whole list, while reset empties the list first so that a new first page replaces
 * the old rows. Rows are built by onCreateViewHolder and filled by onBindViewHolder. The click
 * handler in ViewHolder reads the same list that update and reset change, so both must run on the
 * UI thread with the RecyclerView.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.entity.Data;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.ui.ConstructionProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工项目列表的的适配器.
 */
public class ConstructionProjectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Backing list for all rows, created empty so getItemCount returns 0 before any data arrives.
     */
    private List<Data> constructionProjects = new ArrayList<>();

    public ConstructionProjectAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends instead of replacing, so calling it once per loaded page builds the list up page by
     * page.
     */
    public void update(List<Data> dataList) {

        constructionProjects.addAll(dataList);
        notifyDataSetChanged();
    }


    /**
     * Clears before delegating to update, so only the single notifyDataSetChanged inside update
     * runs.
     */
    public void reset(List<Data> dataList) {

        constructionProjects.clear();
        update(dataList);
    }



    /**
     * Reads the width in pixels from the application context's display metrics, so the result does
     * not depend on which Activity context is passed.
     */
    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm;
        dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so its layout params
        // apply and RecyclerView still attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_construction_project,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder nHolder= (ViewHolder)holder;

        final Data constructionProject = constructionProjects.get(position);

        if(null!= constructionProjects){
            nHolder.tv_project_number.setText(constructionProject.getProjectNum());
            nHolder.tv_name.setText(constructionProject.getOwnerName());
            nHolder.tv_address.setText(constructionProject.getAddress());
            nHolder.tv_phone.setText(constructionProject.getPhoneNum());
            nHolder.tv_cell_address.setText(constructionProject.getHousingEstate());
        }

    }

    @Override
    public int getItemCount() {
        return constructionProjects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_project_number;
        TextView tv_name;
        TextView tv_address;
        TextView tv_phone;
        TextView tv_cell_address;
        LinearLayout ll_show_detail;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_project_number=(TextView)itemView.findViewById(R.id.tv_project_number);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_address=(TextView)itemView.findViewById(R.id.tv_address);
            tv_phone=(TextView)itemView.findViewById(R.id.tv_phone);
            tv_cell_address=(TextView)itemView.findViewById(R.id.tv_cell_address);
            ll_show_detail=(LinearLayout)itemView.findViewById(R.id.ll_show_detail);

            ll_show_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time rather than kept from binding, so
                    // it stays right after items are added or removed; NO_POSITION appears while
                    // the row is detached or a layout update is pending.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Data dataItem = constructionProjects.get(position);
                    // Only the project number is handed to the detail screen, together with a
                    // false flag.
                    ConstructionProjectDetailActivity.start(mContext,false,dataItem.getProjectNum());
                }
            });

        }
    }
}
