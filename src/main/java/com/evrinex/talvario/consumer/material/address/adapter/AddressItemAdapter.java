/*
 * Binds a list of saved addresses to RecyclerView rows, each with name, phone, full address, a
 * primary-address radio button and edit and delete buttons. The adapter owns its list:
 * addAddresses appends to it and reset empties it, and both then refresh every row. Row actions
 * are not handled here; they are forwarded, with the entity and its position, to one optional
 * OnAddressItemEditListener. While no listener is set, taps and checks do nothing.
 */
package com.evrinex.talvario.consumer.material.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 收货地址列表Adapter
 */
public class AddressItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty and is never replaced, so getItemCount is 0 until addAddresses is called.
     */
    private List<AddressEntity> mAddressEntities = new ArrayList<>();
    private OnAddressItemEditListener mOnAddressItemEditListener;

    /**
     * 收货地址操作 - 监听器
     * 删除、修改、设置为默认收货地址
     */
    public interface OnAddressItemEditListener {
        void onDelete(AddressEntity addressEntity, int position);

        void onEdit(AddressEntity addressEntity, int position);

        /**
         * 设为默认收货地址
         *
         * @param addressEntity 作用对象
         * @param position      对象索引
         */
        void onSetPrimary(AddressEntity addressEntity, int position);
    }

    public void setOnAddressItemEditListener(OnAddressItemEditListener onAddressItemEditListener) {
        mOnAddressItemEditListener = onAddressItemEditListener;
    }

    public AddressItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * 创建指定布局结构Item的ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_address_manage, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AddressEntity addressEntity = mAddressEntities.get(position);

        // A recycled holder still carries the listener from its previous row; clearing it first
        // stops the setChecked call below from firing onSetPrimary for that old row.
        viewHolder.mCbxPrimary.setOnCheckedChangeListener(null);       //避免机制冲突
        viewHolder.mCbxPrimary.setChecked(addressEntity.isPrimary);
        // The four parts are joined with single spaces; by Java string concatenation a null part
        // prints as "null".
        viewHolder.mTvAddress.setText(addressEntity.province + " " + addressEntity.city + " " + addressEntity.district + " "
                + addressEntity.addressInfo);
        viewHolder.mTvPhone.setText(addressEntity.phone);
        viewHolder.mTvUsername.setText(addressEntity.name);

        // Only a change to checked reports anything, and unchecking is ignored. The position used
        // is the one captured at bind time, while the buttons read getAdapterPosition when
        // clicked. This adapter does not uncheck other rows itself; their radio state changes only
        // when the data is bound again.
        viewHolder.mCbxPrimary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mOnAddressItemEditListener != null){
                    AddressEntity addressEntity = mAddressEntities.get(position);
                    mOnAddressItemEditListener.onSetPrimary(addressEntity,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddressEntities.size();
    }

    /**
     * 重置列表数据，更新UI
     */
    public void reset() {
        mAddressEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加收货地址到列表中
     *
     * @param addressList
     */
    public void addAddresses(List<AddressEntity> addressList) {
        // Appends after the current rows, so replacing the list needs reset first.
        mAddressEntities.addAll(addressList);
        notifyDataSetChanged();
    }

    /**
     * Item布局的ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTvUsername, mTvPhone, mTvAddress;
        public RadioButton mCbxPrimary;
        public Button mBtnEdit, mBtnDelete;

        /**
         * Looks up the row views once per holder and sends both button clicks to onClick. The
         * radio button gets its listener in onBindViewHolder instead, because that listener
         * depends on the bound item.
         */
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
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION when the row was removed or a full data
                // change is still waiting for layout; the click is dropped rather than indexing
                // the list with -1.
                if (position == RecyclerView.NO_POSITION) return;
                AddressEntity addressEntity = mAddressEntities.get(position);
                // The clicked view's id picks the callback; any other id falls to default and does
                // nothing.
                switch (id) {
                    case R.id.btn_address_manage_edit:
                        mOnAddressItemEditListener.onEdit(addressEntity, position);
                        break;
                    case R.id.btn_address_manage_del:
                        mOnAddressItemEditListener.onDelete(addressEntity, position);
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
