/*
 * Lists addresses for picking one and splits them into two groups. Entries whose province and city
 * match the location held in BaseApplication form an enabled group, and the rest form a disabled
 * group shown after a title row. Batches come in through the constructor or add, and both pass
 * every entity through initAddressArray, which groups it and decides whether row 0 starts checked.
 * reset empties both groups. getItemViewType and getAddressEntity map adapter positions onto the
 * two lists, with the title row taking one slot between them. Tapping an enabled row moves the
 * isSelected flag to that entity and reports it through SelectAddressListener.
 */
package com.talvario.malllib.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.SelectAddressEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter {

    /**
     * View types; the title type has no entity behind it, and getAddressEntity returns null for
     * its position.
     */
    private final static int ADDRESS_ENABLED_TYPE = 0;
    private final static int ADDRESS_DISABLE_TYPE = 1;
    private final static int ADDRESS_DISABLE_GROUP_TITLE_TYPE = -1;

    /**
     * Both group lists stay null until the first entity of that group arrives, so readers go
     * through the count helpers or check for null.
     */
    private List<SelectAddressEntity> mEnabledAddresses;
    private List<SelectAddressEntity> mDisabledAddresses;
    /**
     * Location names are read once in the constructor, while the code comparison in
     * initAddressArray reads the live BaseApplication fields on every batch.
     */
    private String mLocationProvince;
    private String mLocationCity;
    Context mContext;

    public interface SelectAddressListener {
        void onAddressSelected(AddressEntity addressEntity, int position);
        void onSelectFirstAddress(AddressEntity addressEntity);
    }

    /**
     * Index into mEnabledAddresses of the row last tapped, or -1 when none; used to clear the
     * previous isSelected flag.
     */
    private int mCurrentSelected = -1;
    private SelectAddressListener mListener;
    /**
     * Rows whose id equals this are drawn checked until the user taps a row.
     */
    private String mPassedAddressId = null;
    private boolean mNeedSelectedFirst = false;

    /**
     * No listener can be set before this runs, so the constructor's batch never triggers
     * onSelectFirstAddress.
     */
    public SelectAddressAdapter(Context context, List<SelectAddressEntity> addressEntities, String addressId) {
        super();
        mContext = context;

        mLocationProvince = BaseApplication.province;
        mLocationCity = BaseApplication.city;
        mPassedAddressId = addressId;
        initAddressArray(addressEntities);
    }

    public void setSelectAddressListener(SelectAddressListener listener) {
        mListener = listener;
    }

    private void initAddressArray(List<SelectAddressEntity> addressEntities) {
        // Turns false once any entity matches the passed id, since that row shows as checked
        // instead of row 0.
        boolean needChecked = true;
        // Taken before the batch is added, so it is true only when both groups are empty, as on
        // the first call or right after reset.
        boolean firstBatch = getRealItemCount() == 0;
        if (addressEntities != null && addressEntities.size() > 0) {
            for (int i = 0; i < addressEntities.size(); i++) {
                SelectAddressEntity entity = addressEntities.get(i);
                AddressEntity addressItem = entity.address;

                //地址编号匹配
                if (!StringUtils.isEmpty(mPassedAddressId) && mPassedAddressId.equals(addressItem.addressId)) {
                    needChecked = false;
                }

                //地址省市名字匹配
                boolean isProvinceAndCityEqual = addressItem.province.equals(mLocationProvince) && addressItem.city.equals(mLocationCity);

                //地址省市编码匹配
                boolean isProvinceCodeAvailable = !StringUtils.isEmpty(addressItem.provinceCode) && !StringUtils.isEmpty(BaseApplication.privinceCode);
                boolean isCityCodeAvailable = !StringUtils.isEmpty(addressItem.cityCode) && !StringUtils.isEmpty(BaseApplication.citycode);
                // The province codes count as equal only when the city codes on both sides are
                // also non-empty, so an entry with province codes but no city code never matches
                // by code.
                boolean isProvinceCodeEqual = isProvinceCodeAvailable && isCityCodeAvailable && addressItem.provinceCode.equals(BaseApplication.privinceCode);
                boolean isCityCodeEqual = isCityCodeAvailable && addressItem.cityCode.equals(BaseApplication.citycode);
                boolean isProvinceAndCodeMatch = isProvinceCodeEqual && isCityCodeEqual;

                // Either test is enough, so names that differ in spelling still enable the entry
                // when both the province and city codes match.
                if (isProvinceAndCityEqual || isProvinceAndCodeMatch) {
                    if (mEnabledAddresses == null) {
                        mEnabledAddresses = new ArrayList<>();
                    }
                    mEnabledAddresses.add(entity);
                } else {
                    if (mDisabledAddresses == null) {
                        mDisabledAddresses = new ArrayList<>();
                    }
                    mDisabledAddresses.add(entity);
                }
            }
            // The callback fires only while row 0 is to be pre-checked: no entity matched the
            // passed id, and this is the first batch or an earlier batch left the flag set.
            if (needChecked && (firstBatch || mNeedSelectedFirst) && mListener != null) {
                // This reports the first enabled entry, which is the checked row, or null when no
                // address is enabled.
                mListener.onSelectFirstAddress(getEnabledAddressCount() > 0 ? mEnabledAddresses.get(0).address : null);
            }
        } else {
            // A null or empty batch always reports null, even when earlier batches are still
            // shown.
            if (mListener != null) {
                mListener.onSelectFirstAddress(null);
            }
        }
        // While this is true, row 0 is drawn as checked until the user taps a row. Later batches
        // can only keep or clear it.
        mNeedSelectedFirst = needChecked && (firstBatch || mNeedSelectedFirst);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ADDRESS_ENABLED_TYPE:
                View enabledView = LayoutInflater.from(mContext).inflate(R.layout.item_select_address,
                        viewGroup, false);
                viewHolder = new ViewHolder(enabledView, viewType);
                break;
            case ADDRESS_DISABLE_TYPE:
                View disabledView = LayoutInflater.from(mContext).inflate(R.layout.item_select_disabled_address,
                        viewGroup, false);
                viewHolder = new ViewHolder(disabledView, viewType);
                break;
            case ADDRESS_DISABLE_GROUP_TITLE_TYPE:
                View groupTitleView = LayoutInflater.from(mContext).inflate(R.layout.item_select_address_title,
                        viewGroup, false);
                viewHolder = new TitleViewHolder(groupTitleView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Title rows get no entity here and are left as inflated.
        SelectAddressEntity addressEntity = getAddressEntity(position);
        if(addressEntity!=null){
            AddressEntity addressItem = addressEntity.address;
            if(addressItem!=null){
                // The cast holds because only the title type uses TitleViewHolder, and a title
                // position never yields an entity.
                ViewHolder holder = (ViewHolder) viewHolder;

                holder.cbxSelected.setOnCheckedChangeListener(null);

                holder.tvUsername.setText(addressItem.name);
                holder.tvPhoneNumber.setText(addressItem.phone);
                holder.tvDetail.setText(addressItem.province + " "
                        + addressItem.city + " "
                        + addressItem.district + " "
                        + addressItem.addressInfo);
                holder.tvPrimaryMark.setVisibility(addressItem.isPrimary ? View.VISIBLE : View.GONE);
                // A row shows checked if it was tapped, if it is row 0 while the first-row flag
                // holds, or if its id equals the passed id. With id X passed and no tap yet, the
                // row with X is checked; after a tap only the isSelected test remains.
                boolean isChecked = addressEntity.isSelected || (mNeedSelectedFirst && position == 0) || addressItem.addressId.equals(mPassedAddressId);
                holder.cbxSelected.setChecked(isChecked);
                // Hides the divider on the last enabled row and the last disabled row. With 2
                // enabled and 3 disabled, rows 0 and 1 are enabled, 2 is the title and 3 to 5 are
                // disabled, so rows 1 and 5 lose their divider.
                if(position == getEnabledAddressCount()-1 || position == getEnabledAddressCount()+getDisabledAddressCount()){
                    holder.mDivider.setVisibility(View.GONE);
                } else {
                    holder.mDivider.setVisibility(View.VISIBLE);
                }

                holder.addCheckBoxListener();
            }
        }
    }

    @Override
    public int getItemCount() {
        int enabledCount = 0;
        int disabledCount = 0;
        int totalCount = 0;
        // The title row is counted only when there is a disabled entry: 2 enabled and 0 disabled
        // give 2 rows, while 2 and 3 give 6.
        if(mEnabledAddresses != null || mDisabledAddresses != null) {
            enabledCount = getEnabledAddressCount();
            disabledCount = getDisabledAddressCount();
            totalCount = enabledCount + disabledCount;
            if(totalCount>0)
                totalCount =  (disabledCount == 0) ? enabledCount : totalCount+1;
        }
        return totalCount;
    }
    /**
     * Counts entities only, without the title row; initAddressArray uses it to detect the first
     * batch.
     */
    public int getRealItemCount(){
        int totalCount=0;
        if(mEnabledAddresses != null || mDisabledAddresses != null) {
            totalCount = getEnabledAddressCount() + getDisabledAddressCount();
        }
        return totalCount;
    }
    @Override
    public int getItemViewType(int position) {
        int enabledCount = 0;
        int disabledCount = 0;
        int itemType = ADDRESS_ENABLED_TYPE;
        // With no enabled entries the title comes first at position 0 and every later position is
        // a disabled row.
        if(mEnabledAddresses == null || mEnabledAddresses.size() == 0) {
            itemType = (position == 0) ? ADDRESS_DISABLE_GROUP_TITLE_TYPE : ADDRESS_DISABLE_TYPE;
        } else {
            enabledCount = getEnabledAddressCount();
            disabledCount = getDisabledAddressCount();
            if(position < enabledCount || disabledCount < 0) {
                itemType = ADDRESS_ENABLED_TYPE;
            } else {
                if(position == enabledCount) {
                    itemType = ADDRESS_DISABLE_GROUP_TITLE_TYPE;
                } else if(position > enabledCount){
                    itemType = ADDRESS_DISABLE_TYPE;
                }
            }
        }

        return itemType;
    }

    private SelectAddressEntity getAddressEntity(int position) {
        SelectAddressEntity addressEntity = null;
        int enabledCount = getEnabledAddressCount();
        int disabledCount = getDisabledAddressCount();
        if(enabledCount > 0 || disabledCount > 0) {
            if(enabledCount == 0) {
                // Here position 0 is the title, so disabled entry k sits at position k+1.
                addressEntity = (position == 0) ? null : mDisabledAddresses.get(position-1);
            } else {
                if(position < enabledCount) {
                    addressEntity = mEnabledAddresses.get(position);
                } else if(position > enabledCount && disabledCount > 0){
                    addressEntity = mDisabledAddresses.get(position-enabledCount-1);
                }
            }
        }
        return addressEntity;
    }

    private int getEnabledAddressCount() {
        return (mEnabledAddresses == null) ? 0 : mEnabledAddresses.size();
    }

    private int getDisabledAddressCount() {
        return (mDisabledAddresses == null) ? 0 : mDisabledAddresses.size();
    }

    @NBSInstrumented
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvUsername;
        public TextView tvPhoneNumber;
        public TextView tvDetail;
        public TextView tvPrimaryMark;
        public CheckBox cbxSelected;
        public LinearLayout mDivider;
        int viewType;
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_select_address_username);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tv_select_address_phone);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_select_address_detail);
            tvPrimaryMark = (TextView) itemView.findViewById(R.id.tv_select_address_primary_mark);

            cbxSelected = (CheckBox) itemView.findViewById(R.id.cbx_select_address);
            mDivider= (LinearLayout) itemView.findViewById(R.id.divider);
            this.viewType=viewType;
            if(viewType==ADDRESS_ENABLED_TYPE) {
                cbxSelected.setEnabled(true);
                itemView.setOnClickListener(this);
            }
        }

        /**
         * Called on every bind; it attaches the click handler again for enabled rows only.
         */
        public void addCheckBoxListener() {
            if(viewType==ADDRESS_ENABLED_TYPE){
                itemView.setOnClickListener(this);
            }
        }
        /**
         * Clearing the passed id and the first-row flag leaves isSelected as the only source of
         * the checked state, so the redraw shows just the tapped row checked. The adapter position
         * is the index in mEnabledAddresses because enabled rows come first.
         */
        private void refreshCheckBox() {
            mPassedAddressId = null;
            mNeedSelectedFirst = false;
            if (-1 != mCurrentSelected) {
                mEnabledAddresses.get(mCurrentSelected).isSelected = false;
            }
            mEnabledAddresses.get(getAdapterPosition()).isSelected = true;
            mListener.onAddressSelected(mEnabledAddresses.get(getAdapterPosition()).address, getAdapterPosition());
            mCurrentSelected = getAdapterPosition();
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Checks the box at once; the full redraw in refreshCheckBox then sets every row from
            // the data.
            cbxSelected.setChecked(true);
            refreshCheckBox();
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Groups the new entities after those already shown, then redraws; onSelectFirstAddress may
     * fire before the redraw.
     */
    public void add(List<SelectAddressEntity> addressEntities) {
        initAddressArray(addressEntities);
        notifyDataSetChanged();
    }

    /**
     * Clears only the group lists and the tapped index, and the passed id and first-row flag keep
     * their values. The next add counts as a first batch because both groups are empty. It redraws
     * only if something was removed.
     */
    public void reset() {
        boolean needReset = false;
        mCurrentSelected = -1;
        if(mEnabledAddresses != null && mEnabledAddresses.size() > 0) {
            mEnabledAddresses.clear();
            needReset = true;
        }
        if(mDisabledAddresses != null && mDisabledAddresses.size() > 0) {
            mDisabledAddresses.clear();
            needReset = true;
        }
        if(needReset) {
            notifyDataSetChanged();
        }
    }
}
