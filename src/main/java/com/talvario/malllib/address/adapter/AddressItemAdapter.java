/*
 * Shows addresses for management, one row per entry with the name, the phone, a single-line
 * address and a primary-address radio button, plus edit and delete buttons. Rows come from an
 * internal list that callers fill through reset and addAddresses, and both redraw the whole list.
 * User actions go out through OnAddressItemEditListener. The view holder handles the edit and
 * delete buttons, and onBindViewHolder handles the radio button. The adapter only reports these
 * actions and never changes the list or the primary flag itself.
 */
package com.talvario.malllib.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Backing list owned by the adapter; addAddresses copies the given entries into it, so later
     * changes to the caller's list are not seen here.
     */
    private List<AddressEntity> mAddressEntities = new ArrayList<>();
    private OnAddressItemEditListener mOnAddressItemEditListener;

    public void setOnAddressItemEditListener(OnAddressItemEditListener onAddressItemEditListener) {
        mOnAddressItemEditListener = onAddressItemEditListener;
    }

    /**
     * Each callback carries the entity and its row index; all three are skipped when no listener
     * is set.
     */
    public interface OnAddressItemEditListener {
        void onEdit(AddressEntity addressEntity, int position);
        void onDelete(AddressEntity addressEntity, int position);
        void onSetPrimary(AddressEntity addressEntity, int position);
    }

    public AddressItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AddressEntity entity = mAddressEntities.get(position);
        viewHolder.mCbxPrimary.setOnCheckedChangeListener(null);//先置空监听器，避免设置默认值时回调onCheckedChanged
        viewHolder.mCbxPrimary.setChecked(entity.isPrimary);
        // Province, city, district and the street detail are joined with single spaces, so A, B,
        // C, D becomes "A B C D"; a null field prints as "null" by Java string concatenation.
        viewHolder.mTvAddress.setText(entity.province + " "
                + entity.city + " "
                + entity.district + " "
                + entity.addressInfo);
        viewHolder.mTvPhone.setText(entity.phone);
        viewHolder.mTvUsername.setText(entity.name);
        viewHolder.mCbxPrimary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to checked is reported, so choosing a primary address fires once
                // and a button becoming unchecked sends nothing.
                if (isChecked && mOnAddressItemEditListener != null) {
                    AddressEntity entity = mAddressEntities.get(position);
                    mOnAddressItemEditListener.onSetPrimary(entity, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddressEntities.size();
    }

    @NBSInstrumented
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTvUsername;
        public TextView mTvPhone;
        public TextView mTvAddress;
        public RadioButton mCbxPrimary;

        public Button mBtnEdit;
        public Button mBtnDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvUsername = (TextView) itemView.findViewById(R.id.tv_address_manage_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_address_manage_phone);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address_manage_address);
            mCbxPrimary = (RadioButton) itemView.findViewById(R.id.cb_address_manage_primary);

            mBtnEdit = (Button) itemView.findViewById(R.id.btn_address_manage_edit);
            mBtnDelete = (Button) itemView.findViewById(R.id.btn_address_manage_del);

            mBtnEdit.setOnClickListener(this);
            mBtnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnAddressItemEditListener != null) {
                int id = v.getId();
                // The position is read at click time, so it reflects moves and removals since
                // binding; NO_POSITION, as while the row is being removed, ends the click without
                // a callback.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                AddressEntity addressEntity = mAddressEntities.get(position);
                if (id == R.id.btn_address_manage_edit) {
                    mOnAddressItemEditListener.onEdit(addressEntity, position);
                } else if (id == R.id.btn_address_manage_del) {
                    mOnAddressItemEditListener.onDelete(addressEntity, position);
                }
            }
        }
    }

    /**
     * Empties the list and redraws; call it before addAddresses to replace the content rather than
     * append to it.
     */
    public void reset() {
        mAddressEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries, so two calls without reset show both batches one after
     * the other.
     */
    public void addAddresses(List<AddressEntity> addressEntities) {
        mAddressEntities.addAll(addressEntities);
        notifyDataSetChanged();
    }
}
