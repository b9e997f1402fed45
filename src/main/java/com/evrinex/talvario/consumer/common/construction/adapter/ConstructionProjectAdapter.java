/*
 * Binds a growing list of construction project records to RecyclerView rows, each showing project
 * number, owner name, address, phone and housing estate text. Callers fill the list through
 * update, which appends, or reset, which clears first; both end with notifyDataSetChanged so every
 * row is redrawn. Tapping a row's detail area looks up the record at that row's current position
 * and opens the project detail screen with its project number.
 */
package com.evrinex.talvario.consumer.common.construction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.construction.entity.Data;
import com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ConstructionProjectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Backing list owned by the adapter; it starts empty, so getItemCount returns 0 before the
     * first update.
     */
    private List<Data> constructionProjects = new ArrayList<>();

    public ConstructionProjectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so loading pages one after another grows the list: 10 rows
     * followed by another 10 gives 20. A null argument makes addAll throw.
     */
    public void update(List<Data> dataList) {
        constructionProjects.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Clears before delegating to update, so afterwards the list holds exactly the records in
     * dataList.
     */
    public void reset(List<Data> dataList) {
        constructionProjects.clear();
        update(dataList);
    }

    /**
     * Returns the display width in pixels from the application context's resources.
     */
    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_construction_project, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder nHolder = (ViewHolder) holder;
        Data constructionProject = constructionProjects.get(position);
        if (constructionProjects != null) {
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

    /**
     * Non-static inner class so the click listener can read the enclosing adapter's list and
     * context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_project_number;
        TextView tv_name;
        TextView tv_address;
        TextView tv_phone;
        TextView tv_cell_address;
        LinearLayout ll_show_detail;

        public ViewHolder(final View itemView) {
            super(itemView);
            tv_project_number = (TextView) itemView.findViewById(R.id.tv_project_number);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_cell_address = (TextView) itemView.findViewById(R.id.tv_cell_address);
            ll_show_detail = (LinearLayout)itemView.findViewById(R.id.ll_show_detail);

            ll_show_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or a
                    // data change is pending; indexing the list with it would throw, so such
                    // clicks are dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read at click time, not captured at bind time, so the record
                    // matches the list even after rows have shifted.
                    Data dataItem = constructionProjects.get(getAdapterPosition());
                    ConstructionProjectDetailActivity.start(mContext, false, dataItem.getProjectNum());
                }
            });
        }
    }
}
