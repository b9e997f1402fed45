/*
 * Shows a list of RadioOptionCell rows in a RecyclerView, picking one of three row layouts from
 * each cell's item type and editable flag. Editable rows host a radio group whose changes go back
 * to the presenter as a position and a qualified flag. The adapter holds the list reference it was
 * given rather than a copy.
 */
package com.evrinex.talvario.shared.components.form.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.form.common.entity.viewmodel.RadioOptionCell;
import com.evrinex.talvario.shared.components.form.contract.MaterialFormContract;

import java.util.List;

/**
 * Adapter to represent the material form data as RecyclerView.
 */

public class MaterialFormListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor takes a raw List, so each element must be a RadioOptionCell or reading a row
     * throws ClassCastException.
     */
    List<RadioOptionCell> mDataList;
    MaterialFormContract.Presenter mPresenter;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int DESCRIBE_TYPE = 1;
    private final int QUALIFIED_TYPE = 2;
    private final int QUALIFIED_AND_DESCRIBE_TYPE = 3;
    private final int RESULT_TYPE = 4;


    public MaterialFormListAdapter(List mDataList, MaterialFormContract.Presenter mPresenter) {
        this.mDataList = mDataList;
        this.mPresenter = mPresenter;
    }

    /**
     * Hidden cells become a qualified button row when editable and a read-only result row
     * otherwise. Check cells get the combined type, and any other item type falls back to a
     * description row.
     */
    @Override
    public int getItemViewType(int position) {
        RadioOptionCell mRadioOptionCell = mDataList.get(position);
        if (mRadioOptionCell.getItemType().equals("hidden")) {

            if (mRadioOptionCell.isEditable()) {
                return QUALIFIED_TYPE;
            } else {
                return RESULT_TYPE;
            }
        } else if (mRadioOptionCell.getItemType().equals("check")) {
            return QUALIFIED_AND_DESCRIBE_TYPE;
        } else {
            return DESCRIBE_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, which getItemViewType never returns.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case QUALIFIED_TYPE:
                View qualifiedButtonCell = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_qualified_button,
                                parent,
                                false);
                vh = new QualifiedButtonCellVH(qualifiedButtonCell);
                break;
            case RESULT_TYPE:
                View resultCell = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_result,
                                parent,
                                false);
                vh = new ResultCellVH(resultCell);
                break;
            // A "check" row shows its standard text as a description row does.
            case QUALIFIED_AND_DESCRIBE_TYPE:
            case DESCRIBE_TYPE:
                View discribeCell = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_describe,
                                parent,
                                false);
                vh = new DiscribeFormListVH(discribeCell);
                break;

            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Dispatch is by holder class rather than view type, so the two types sharing the
        // description holder bind identically.
        if (vh instanceof DiscribeFormListVH) {
            initDescribeItem((DiscribeFormListVH) vh, position);
        } else if (vh instanceof QualifiedButtonCellVH) {
            initQualifiedItem((QualifiedButtonCellVH) vh, position);
        } else if (vh instanceof ResultCellVH) {
            initResultItem((ResultCellVH) vh, position);
        }
    }


    private void initDescribeItem(DiscribeFormListVH holder, int position) {
        RadioOptionCell mRadioOptionCell = mDataList.get(position);
        holder.mTitleTv.setText(mRadioOptionCell.getStandard());
    }

    /**
     * Serves both description and check rows, holding just the text view for the standard.
     */
    static class DiscribeFormListVH extends RecyclerView.ViewHolder {
        private TextView mTitleTv;

        public DiscribeFormListVH(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.describe_textview);
        }
    }

    private void initQualifiedItem(QualifiedButtonCellVH holder, final int position) {
        RadioOptionCell mRadioOptionCell = mDataList.get(position);
        // Removing the listener before check keeps the programmatic selection of a recycled row
        // from reporting a change to the presenter.
        holder.radioGroup.setOnCheckedChangeListener(null);
        holder.radioGroup.check(mRadioOptionCell.getCheckResult());
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reported flag is true only when the qualified button is the checked one. Any
                // other id, including -1 when the group is cleared, reports not qualified.
                mPresenter.onItemStatusChange(position, (checkedId == R.id.qualified));
            }
        });

    }

    static class QualifiedButtonCellVH extends RecyclerView.ViewHolder {
        private RadioGroup radioGroup;

        public QualifiedButtonCellVH(View itemView) {
            super(itemView);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radio_group);
        }
    }

    private void initResultItem(ResultCellVH holder, int position) {
        RadioOptionCell mRadioOptionCell = mDataList.get(position);
        // Read-only rows show the stored result text instead of a radio group.
        holder.textView.setText(mRadioOptionCell.getCheckResultText());
    }

    @Override
    public int getItemCount() {
        // Sized straight from the shared list, so its size must not change without notifying the
        // adapter.
        return mDataList.size();
    }

    static class ResultCellVH extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;

        public ResultCellVH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }


    }
}
