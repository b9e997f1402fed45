/*
 * Shows addresses on a pick-one screen, split by region into a selectable group and a greyed-out
 * group. initAddressArray sorts each incoming entity into the enabled or disabled list by matching
 * the current province and city, either by name or by code, as held in ConsumerApplication. It
 * also decides whether the first enabled row starts checked. The visible list is the enabled rows,
 * followed by one title row and the disabled rows when any disabled rows exist. getItemCount,
 * getItemViewType and getAddressEntity all derive positions from the two list sizes. A tap on an
 * enabled row marks it selected, drops the initial selection rules and reports it through
 * SelectAddressListener.
 */
package com.evrinex.talvario.consumer.material.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.address.entity.SelectAddressEntity;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择收货地址列表适配器
 */
public class SelectAddressAdapter extends RecyclerView.Adapter {

    Context mContext;
    // 项目默认地址名称，用来区分置灰地址内容
    private String mLocationProvince;
    /**
     * Both names are read once in the constructor, whereas the region codes are read from
     * ConsumerApplication each time a batch is sorted.
     */
    private String mLocationCity;
    /**
     * Both lists stay null until a batch adds to them, so counts go through getEnabledAddressCount
     * and getDisabledAddressCount.
     */
    private List<SelectAddressEntity> mEnabledAddresses;    // 地址范围有效的地址列表
    private List<SelectAddressEntity> mDisabledAddresses;   // 地址范围无效的置灰地址列表
    /**
     * Index into mEnabledAddresses of the last row chosen by a tap; it equals the adapter position
     * because enabled rows come first. -1 means no tap since construction or reset.
     */
    private int mCurrentSelected = -1;                      // 选择地址列表当前选中的选项
    private String mPassedAddressId = null;         // 传递进来的收货地址索引id (字符串形式)
    private boolean mNeedSelectedFirst = false;     // 是否需要默认选择第一项
    private SelectAddressListener mListener;

    /**
     * View types returned by getItemViewType; the title row uses its own holder and has no bound
     * data.
     */
    private final static int ADDRESS_ENABLED_TYPE = 0;
    private final static int ADDRESS_DISABLE_TYPE = 1;
    private final static int ADDRESS_DISABLE_GROUP_TITLE_TYPE = -1;

    /**
     * 构造器
     *
     * @param context
     * @param addresses         地址集合
     * @param providedAddressId 初始选中的收货地址id
     */
    public SelectAddressAdapter(Context context, List<SelectAddressEntity> addresses, String providedAddressId) {
        mContext = context;
        mLocationProvince = ConsumerApplication.province;
        mLocationCity = ConsumerApplication.city;
        mPassedAddressId = providedAddressId;
        // mListener is still null here, so the constructor's batch can set mNeedSelectedFirst but
        // sends no onSelectFirstAddress call. Only batches passed to add after
        // setSelectAddressListener can notify.
        initAddressArray(addresses);
    }

    /**
     * 设置选择地址监听器
     *
     * @param listener
     */
    public void setSelectAddressListener(SelectAddressListener listener) {
        mListener = listener;
    }

    /**
     * 初始化地址对象 - 收货地址列表
     *
     * @param addresses 收货地址列表
     */
    private void initAddressArray(List<SelectAddressEntity> addresses) {
        // 传递进来了有效的id, 可以匹配对应的收货地址
        boolean haveProvidedId = false;
        // Measured before this batch is sorted in, so it is true for the constructor's batch and
        // for the first add after reset or after an empty start.
        boolean firstBatch = getRealItemCount() == 0;
        if (addresses == null || addresses.size() <= 0) {
            if (mListener != null) {
                mListener.onSelectFirstAddress(null);               // 通知地址列表为空
            }
        } else {
            for (int i = 0; i < addresses.size(); i++) {
                SelectAddressEntity selectAddressEntity = addresses.get(i);
                AddressEntity addressEntity = selectAddressEntity.address;
                // 尝试匹配有效的、待匹配的收货地址的id
                if (!StringUtils.isEmpty(mPassedAddressId) && mPassedAddressId.equals(addressEntity.addressId)) {
                    haveProvidedId = true;
                }

                // 简单的区分(根据名称) 地址是否属于项目支持地址 返回值为ture 视为用户地址有效 设此地址为可选项地址 反之 置灰此项
                boolean isLocalAddress1 = addressEntity.province.equals(mLocationProvince)
                        && addressEntity.city.equals(mLocationCity);
                //  根据地区编码区分地址是否属于项目支持地址 返回值为ture 视为用户地址有效
                boolean isLocalAddress2 = (!StringUtils.isEmpty(addressEntity.provinceCode)
                        && !StringUtils.isEmpty(ConsumerApplication.privinceCode)
                        && addressEntity.provinceCode.equals(ConsumerApplication.privinceCode))
                        && (!StringUtils.isEmpty(addressEntity.cityCode)
                        && !StringUtils.isEmpty(ConsumerApplication.citycode)
                        && addressEntity.cityCode.equals(ConsumerApplication.citycode));

                // An address is enabled if either the names or both codes match; an empty code
                // never matches, so a missing code leaves only the name test. Example: the names
                // differ but the province and city codes both equal the application's codes, so
                // the address is enabled.
                if (isLocalAddress1 || isLocalAddress2) {
                    if (mEnabledAddresses == null) {
                        mEnabledAddresses = new ArrayList<>();
                    }
                    // Each group keeps the incoming order and later batches append to it, so
                    // position 0 stays the first enabled address that was added.
                    mEnabledAddresses.add(selectAddressEntity);
                } else {
                    if (mDisabledAddresses == null) {
                        mDisabledAddresses = new ArrayList<>();
                    }
                    mDisabledAddresses.add(selectAddressEntity);
                }
            }

            // 没有传需要被选中的id 选择第一个（包括传入收货地址无效的情况）
            if (!haveProvidedId && (firstBatch || mNeedSelectedFirst) && mListener != null) {
                // This reports the first enabled address, which is the checked row, or null when
                // no address is enabled.
                mListener.onSelectFirstAddress(getEnabledAddressCount() > 0 ? mEnabledAddresses.get(0).address : null);
            }
        }

        // A first batch sets this when no id matched, an empty one included. Later batches can
        // only keep or clear it.
        mNeedSelectedFirst = !haveProvidedId && (firstBatch || mNeedSelectedFirst);
    }

    /**
     * 创建指定类型ViewHolder
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case ADDRESS_ENABLED_TYPE:              // 地址范围有效的地址
                view = LayoutInflater.from(mContext).inflate(R.layout.item_select_address, viewGroup, false);
                viewHolder = new ViewHolder(view, viewType);
                break;
            case ADDRESS_DISABLE_GROUP_TITLE_TYPE:      // 地址范围无效的地址 title
                view = LayoutInflater.from(mContext).inflate(R.layout.item_select_address_title, viewGroup, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case ADDRESS_DISABLE_TYPE:             // 地址范围无效的地址
                view = LayoutInflater.from(mContext).inflate(R.layout.item_select_disabled_address, viewGroup, false);
                viewHolder = new ViewHolder(view, viewType);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * 绑定地址的AddressViewHolder ViewHolder
     *
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Title positions map to a null entity, so the cast to ViewHolder below is never reached
        // for a TitleViewHolder.
        SelectAddressEntity selectAddressEntity = getAddressEntity(position);
        if (selectAddressEntity != null) {
            AddressEntity addressEntity = selectAddressEntity.address;
            if (addressEntity != null) {
                ViewHolder realViewHolder = (ViewHolder) viewHolder;
                // Cleared before setChecked so that binding a recycled row does not run an old
                // listener; no new checked-change listener is attached afterwards, and taps go
                // through the row's click listener.
                realViewHolder.cbxSelected.setOnCheckedChangeListener(null);
                realViewHolder.tvUsername.setText(addressEntity.name);
                realViewHolder.tvPhoneNumber.setText(addressEntity.phone);
                realViewHolder.tvDetail.setText(addressEntity.province
                        + " " + addressEntity.city
                        + " " + addressEntity.district
                        + " " + addressEntity.addressInfo);
                realViewHolder.tvPrimaryMark.setVisibility(addressEntity.isPrimary ? View.VISIBLE : View.GONE);
                // With no id match, mNeedSelectedFirst checks position 0, which is the first
                // enabled row; when there are no enabled rows, position 0 is the title and nothing
                // is checked. After a tap the id and the flag are cleared, so only isSelected
                // decides.
                boolean needSelect = selectAddressEntity.isSelected ||             // 标识选择的地址
                        (mNeedSelectedFirst && position == 0) ||  // 未匹配到传入的id时默认选中第一项
                        addressEntity.addressId.equals(mPassedAddressId);// 传入的收货地址id对应的地址

                realViewHolder.cbxSelected.setChecked(needSelect);
                //最后可用条目和最后一项时，需要隐藏分割线
                if (position == (getEnabledAddressCount() - 1) ||
                        position == (getEnabledAddressCount() + getDisabledAddressCount())) {
                    realViewHolder.mDivider.setVisibility(View.GONE);
                } else {
                    realViewHolder.mDivider.setVisibility(View.VISIBLE);
                }
                realViewHolder.addCheckBoxListener();
            }
        }
    }

    /**
     * 获取列表显示的条目数
     *
     * @return UI显示的收货地址数量，有置灰地址时包括置灰地址的分组标题
     */
    @Override
    public int getItemCount() {
        int count;
        if (mEnabledAddresses == null && mDisabledAddresses == null) {
            count = 0;
        } else {
            int validCount = getEnabledAddressCount();
            int disableCount = getDisabledAddressCount();
            // The title row is counted only when a disabled row exists: 2 enabled and 0 disabled
            // gives 2, 2 and 3 gives 6, and 0 and 3 gives 4.
            count = (validCount + disableCount > 0) ? (validCount + disableCount + (disableCount == 0 ? 0 : 1))
                    : 0;
        }
        return count;
    }

    /**
     * 获取真实收货地址数量
     *
     * @return
     */
    public int getRealItemCount() {
        // Counts entities only, without the title row; initAddressArray uses it to tell whether a
        // batch is the first.
        int count;
        if (mEnabledAddresses == null && mDisabledAddresses == null) {
            count = 0;
        } else {
            int validCount = getEnabledAddressCount();
            int disableCount = getDisabledAddressCount();
            count = (validCount + disableCount);
        }
        return count;
    }

    /**
     * 获取不同类型的Item ViewType
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (mEnabledAddresses == null || mEnabledAddresses.size() == 0) {
            // With no enabled rows, the title sits at position 0 and every later position is a
            // disabled row.
            viewType = position == 0 ? ADDRESS_DISABLE_GROUP_TITLE_TYPE : ADDRESS_DISABLE_TYPE;
        } else {
            int enabledSize = getEnabledAddressCount();
            int disableSize = getDisabledAddressCount();
            // Positions below enabledSize are enabled rows, enabledSize itself is the title, and
            // anything above it is disabled.
            if (position >= enabledSize && disableSize >= 0) {
                if (position == enabledSize) {
                    viewType = ADDRESS_DISABLE_GROUP_TITLE_TYPE;
                } else if ((position > enabledSize)) {
                    viewType = ADDRESS_DISABLE_TYPE;
                } else {
                    viewType = ADDRESS_ENABLED_TYPE;
                }
            } else {
                viewType = ADDRESS_ENABLED_TYPE;
            }
        }
        return viewType;
    }

    /**
     * 根据索引获取指定 SelectAddressEntity
     *
     * @param position
     * @return
     */
    private SelectAddressEntity getAddressEntity(int position) {
        SelectAddressEntity selectAddressEntity = null;
        int enabledSize = getEnabledAddressCount();
        int disableSize = getDisabledAddressCount();
        if (enabledSize <= 0 && disableSize <= 0) {
            selectAddressEntity = null;
        } else {
            // The disabled index is the position minus the title row, and minus the enabled rows
            // when there are any. With 2 enabled, position 3 maps to index 0; with none enabled,
            // position 1 maps to index 0. The title position stays null.
            if (enabledSize == 0) {
                if (position != 0) {
                    selectAddressEntity = mDisabledAddresses.get(position - 1);
                }
            } else {
                if (position < enabledSize) {
                    selectAddressEntity = mEnabledAddresses.get(position);
                } else if (position > enabledSize && disableSize > 0) {
                    selectAddressEntity = mDisabledAddresses.get(position - enabledSize - 1);
                }
            }
        }
        return selectAddressEntity;
    }

    /**
     * 获取可用收货地址数
     *
     * @return 可用收货地址数
     */
    private int getEnabledAddressCount() {
        return mEnabledAddresses == null ? 0 : mEnabledAddresses.size();
    }

    /**
     * 获取禁用收货地址数
     *
     * @return 禁用收货地址数
     */
    private int getDisabledAddressCount() {
        return mDisabledAddresses == null ? 0 : mDisabledAddresses.size();
    }

    /**
     * 增加新的地址
     *
     * @param addresses
     */
    public void add(List<SelectAddressEntity> addresses) {
        // Sorts the batch into the existing groups, which may notify the listener, then redraws
        // every row.
        initAddressArray(addresses);
        notifyDataSetChanged();
    }

    /**
     * ViewHolder持有的Item
     */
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
            mDivider = (LinearLayout) itemView.findViewById(R.id.divider);
            this.viewType = viewType;
            // Only enabled rows take taps; disabled rows get no click listener, so they cannot be
            // chosen.
            if (viewType == ADDRESS_ENABLED_TYPE) {
                cbxSelected.setEnabled(true);
                itemView.setOnClickListener(this);
            }
        }

        /**
         * Called on every bind; for enabled rows it sets the same row click listener again, and
         * other types are left without one.
         */
        public void addCheckBoxListener() {
            if (viewType == ADDRESS_ENABLED_TYPE) {
                this.itemView.setOnClickListener(this);
            }
        }

        private void refreshCheckBox() {
            // Clearing the id and the first-row flag leaves isSelected as the only reason a row is
            // checked after the refresh below.
            mPassedAddressId = null;    // 移除默认选中的收货地址id
            mNeedSelectedFirst = false; // 移除默认选中第一项
            if (-1 != mCurrentSelected) {
                mEnabledAddresses.get(mCurrentSelected).isSelected = false;
            }
            // getAdapterPosition indexes mEnabledAddresses directly. This holds because enabled
            // rows occupy positions 0 up to their count minus one, and only enabled rows have this
            // click listener.
            mEnabledAddresses.get(getAdapterPosition()).isSelected = true;
            mListener.onAddressSelected(mEnabledAddresses.get(getAdapterPosition()).address, getAdapterPosition());
            mCurrentSelected = getAdapterPosition();
            // A full refresh binds every row again, so the previously checked box is unchecked.
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Checks the box at once, then refreshCheckBox updates the entities, informs the
            // listener and redraws.
            cbxSelected.setChecked(true);
            refreshCheckBox();
        }
    }

    /**
     * ViewHolder持有的title Item
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 重置Adapter
     */
    public void reset() {
        boolean hasDataShow = false;
        // The lists are emptied but kept, and mPassedAddressId and mNeedSelectedFirst are left as
        // they are. The next batch counts as a first batch because the real count is now 0.
        mCurrentSelected = -1;
        if (mEnabledAddresses != null && mEnabledAddresses.size() > 0) {
            mEnabledAddresses.clear();
            hasDataShow = true;
        }
        if (mDisabledAddresses != null && mDisabledAddresses.size() > 0) {
            mDisabledAddresses.clear();
            hasDataShow = true;
        }
        if (hasDataShow) {
            notifyDataSetChanged();
        }
    }

    /**
     * 选择收货地址监听器
     */
    public interface SelectAddressListener {

        /**
         * 没有匹配到传递进来的收货地址id时，通知默认选中第一项（列表为空时为null）
         *
         * @param addressEntity 地址Entity
         */
        void onSelectFirstAddress(AddressEntity addressEntity);

        /**
         * Called after a tap with the chosen address and its adapter position, which is also its
         * index among the enabled addresses.
         */
        void onAddressSelected(AddressEntity addressEntity, int position);

    }
}
